/*
 * Drives two settings pages through the app's UI on a generation 1 adapter, starting from the
 * launcher each time. The repository test adds a second configuration through RepositoryManager
 * before any screen opens, then reaches it through loading screen, device screen and device
 * settings. The Wi-Fi test stays on the start screen and walks the two guide fragments of
 * NetworkInfoActivity. Each test gets a fresh AdapterApp from adapter() and releases it in
 * close().
 */
package de.draderel.iofly.android;

import static de.draderel.iofly.android.AdapterApp.click;
import static de.draderel.iofly.android.AdapterApp.next;
import static de.draderel.iofly.android.AdapterApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.activities.DeviceSettingsActivity;
import de.draderel.iofly.android.activities.IODDDeviceActivity;
import de.draderel.iofly.android.activities.IODDLoadingActivity;
import de.draderel.iofly.android.activities.NetworkInfoActivity;
import de.draderel.iofly.android.repositories.RepositoryConfiguration;
import de.draderel.iofly.android.repositories.RepositoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settings' pages that do not depend on the adapter's generation, from the app's start with
 * the generation 1 stand-in: the repository page inside the device settings, and the Wi-Fi guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTimerWrapper.class)
public class AdapterSettingsPagesTest {

    /**
     * Created anew for every test in adapter(), so no adapter state carries over between tests.
     */
    private AdapterApp app;

    @Before
    public void adapter() throws Exception {
        // The argument is the adapter generation; only generation 1 is exercised here.
        app = new AdapterApp(1);
        // The values the device screen reads when it opens: process data selection and device status.
        app.sensor.setIsdu(64, 0, new byte[] {1});
        app.sensor.setIsdu(36, 0, new byte[] {0});
    }

    @After
    public void close() {
        app.close();
    }

    /** The repository page inside the settings makes the tapped repository the current one. */
    @Test
    public void repositoryPageChoosesCurrentRepository() throws Exception {
        // The configurations are changed after start() so the settings screen opened later reads
        // them from RepositoryManager.
        Activity start = app.start();
        Context context = RuntimeEnvironment.getApplication();
        RepositoryManager manager = RepositoryManager.getInstance(context);
        // Captured before the new configuration is saved, so it can be made current again and the
        // test starts from the usual repository.
        RepositoryConfiguration standIn = manager.getCurrentRepositoryConfiguration();
        RepositoryConfiguration local = manager.createConfiguration(RepositoryManager.REPOSITORY_TYPE.IODDFINDER);
        local.setUrl("http://127.0.0.1:8080");
        manager.saveRepositoryConfiguration(local);
        // Saving the new configuration does not leave it in use: the settings page must first show
        // the URL of standIn.
        manager.setCurrentRepositoryConfiguration(standIn);

        app.tapAdapter(start);
        next(IODDLoadingActivity.class);
        IODDDeviceActivity screen = next(IODDDeviceActivity.class);
        shadowOf(screen).clickMenuItem(R.id.action_device_settings);
        DeviceSettingsActivity settings = next(DeviceSettingsActivity.class);
        // The repository row shows the current configuration's URL, which is standIn's here.
        assertEquals(standIn.getUrl(), text(settings, R.id.deviceSettingsRepositoryName));
        click(settings, R.id.deviceSettingsRepositoryContainer);
        // Tapping the repository container swaps the settings to the repository list inside the
        // same activity, so the list is looked up on settings.
        RecyclerView list = AdapterApp.view(settings, R.id.repositoriesList);
        // Three rows, with the configuration saved above at index 2, which the tap on the next
        // line relies on.
        assertEquals(3, list.getChildCount());
        list.getChildAt(2).performClick();
        // A fresh getInstance shows the choice was stored in RepositoryManager, not only drawn on
        // screen.
        assertEquals("http://127.0.0.1:8080", RepositoryManager.getInstance(context).getCurrentRepositoryConfiguration().getUrl());

        // Home leaves the repository list for the settings' main page, still in the same activity,
        // whose repository container is visible again.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        AdapterApp.layout(settings);
        assertTrue(settings.findViewById(R.id.deviceSettingsRepositoryContainer).isShown());
    }

    /** The Wi-Fi tab's info button opens the guide, step 1 then step 2, whose button opens the system's Wi-Fi settings. */
    @Test
    public void wifiGuideStepsAndSystemSettings() throws Exception {
        Activity start = app.start();
        // The network tab's info button opens the guide as a new activity, fetched with next.
        click(start, R.id.connectionTabContentButtonNetwork);
        AppCompatActivity guide = next(NetworkInfoActivity.class);
        // Each step is a fragment found by its tag, so the assertions check which step is
        // attached.
        assertNotNull(guide.getSupportFragmentManager().findFragmentByTag("NetworkInfoStep1Fragment"));
        click(guide, R.id.networkInfo1NextButton);
        assertNotNull(guide.getSupportFragmentManager().findFragmentByTag("NetworkInfoStep2Fragment"));
        click(guide, R.id.networkInfo2SettingsButton);
        // The system settings are only requested as an intent; Robolectric records it instead of
        // opening anything.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        // Back on step 2 returns to step 1, shown by its Next button being visible again.
        click(guide, R.id.networkInfo2BackButton);
        assertTrue(AdapterApp.view(guide, R.id.networkInfo1NextButton).isShown());
    }
}
