/*
 * Runs each settings job twice, on a generation 1 and a generation 2 adapter, going through the
 * app's screens from the start. Every test opens DeviceSettingsActivity from a menu, reads or
 * edits its pages, and checks both the screen and the values the adapter holds, read back through
 * app.sensor. Adapter answers arrive from other threads, so results are awaited with waitFor
 * before they are asserted. Dialogs are inspected through ShadowDialog's latest dialog, which
 * choose and dialogText share.
 */
package de.draderel.iofly.android;

import static de.draderel.iofly.android.AdapterApp.click;
import static de.draderel.iofly.android.AdapterApp.clickText;
import static de.draderel.iofly.android.AdapterApp.next;
import static de.draderel.iofly.android.AdapterApp.shows;
import static de.draderel.iofly.android.AdapterApp.text;
import static de.draderel.iofly.android.AdapterApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.draderel.iofly.android.activities.DeviceSettingsActivity;
import de.draderel.iofly.android.activities.IODDDeviceActivity;
import de.draderel.iofly.android.activities.IODDLoadingActivity;
import de.draderel.iofly.android.repositories.RepositoryManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The adapter's settings (DeviceSettingsActivity), each job from the app's start against the
 * adapter stand-in of generation 1 and of generation 2.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = ShadowTimerWrapper.class)
public class AdapterSettingsTest {

    /**
     * Each row becomes one constructor argument; the name pattern labels the runs "gen 1" and "gen
     * 2".
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "gen {0}")
    public static Collection<Object[]> generations() {
        return Arrays.asList(new Object[][] {{1}, {2}});
    }

    /**
     * Fixed per run by the parameterized runner and passed to AdapterApp in adapter().
     */
    private final int generation;
    private AdapterApp app;

    public AdapterSettingsTest(int generation) {
        this.generation = generation;
    }

    @Before
    public void adapter() throws Exception {
        app = new AdapterApp(generation);
        // The values the device screen reads when it opens: process data selection and device status.
        app.sensor.setIsdu(64, 0, new byte[] {1});
        app.sensor.setIsdu(36, 0, new byte[] {0});
    }

    @After
    public void close() {
        app.close();
    }

    /**
     * From the loading screen's menu the settings show the adapter, its versions, the
     * repository and the app version; from the device screen's menu also the role and the
     * language, which are stored for the device and reach the open device screen.
     */
    @Test
    public void settingsOpenFromLoadingAndDeviceScreen() throws Exception {
        Activity start = app.start();
        app.tapAdapter(start);
        Activity loading = next(IODDLoadingActivity.class);
        shadowOf(loading).clickMenuItem(R.id.action_device_settings);
        DeviceSettingsActivity adapterOnly = next(DeviceSettingsActivity.class);
        // Opening the settings from the loading screen finishes that screen.
        assertTrue(loading.isFinishing());
        // Without an opened device, the role and language container stays hidden.
        assertFalse(adapterOnly.findViewById(R.id.deviceSettingsApplicationDataContainer).isShown());
        assertEquals(RepositoryManager.getInstance(adapterOnly).getCurrentRepositoryConfiguration().getUrl(), text(adapterOnly, R.id.deviceSettingsRepositoryName));
        assertEquals(adapterOnly.getString(R.string.settings_version_label, "1.0.0"), text(adapterOnly, R.id.deviceSettingsRepositoryVersion));
        // The adapter's name arrives asynchronously, so it is polled until it reads "iO-Fly".
        waitFor("the adapter's name", () -> text(adapterOnly, R.id.deviceSettingsConnectedDeviceName).equals("iO-Fly"));
        // Tapping the adapter's container shows its page with the hardware and software versions.
        click(adapterOnly, R.id.deviceSettingsConnectedDeviceContainer);
        assertEquals("HW 1.0", text(adapterOnly, R.id.deviceSettingsHardwareName));
        assertEquals("SW 1.0", text(adapterOnly, R.id.deviceSettingsSoftwareName));
        adapterOnly.finish();

        // Tapping the adapter by its name starts the loading screen again, this time followed by
        // the device screen.
        clickText(start, app.name);
        next(IODDLoadingActivity.class);
        IODDDeviceActivity screen = next(IODDDeviceActivity.class);
        shadowOf(screen).clickMenuItem(R.id.action_device_settings);
        DeviceSettingsActivity settings = next(DeviceSettingsActivity.class);
        // Observer and English are what the settings show before any change.
        assertEquals("Observer", text(settings, R.id.deviceSettingsRoleName));
        assertEquals("English", text(settings, R.id.deviceSettingsLanguageName));
        click(settings, R.id.deviceSettingsRoleContainer);
        choose(settings, "Specialist");
        click(settings, R.id.deviceSettingsLanguageContainer);
        choose(settings, "Deutsch");
        settings.finish();
        // The device screen is laid out again so the role it got from the settings shows on it.
        AdapterApp.layout(screen);
        assertEquals("Specialist", text(screen, R.id.deviceActivityRole));
        // With German chosen, the parameter tab shows German labels, such as "Betriebsart".
        clickText(screen, "Parameter");
        assertTrue(shows(screen, "Betriebsart"));
    }

    /**
     * The network page shows what the adapter holds; Apply with nothing changed writes
     * nothing and leaves the page usable; changed values are written and activated, and the
     * settings read again show them.
     */
    @Test
    public void networkSettingsAreWrittenActivatedAndReadAgain() throws Exception {
        IODDDeviceActivity screen = app.openDevice();
        DeviceSettingsActivity settings = openNetworkPage(screen);
        assertEquals(settings.getString(R.string.networkmode_infrastructure), text(settings, R.id.deviceSettingsNetworkModeName));
        assertEquals("iO-Fly", text(settings, R.id.deviceSettingsNetworkName));
        assertEquals("iofly-net", text(settings, R.id.deviceSettingsNetworkSSID));
        // Generation 1 shows an empty password field, generation 2 the password it holds as text.
        assertEquals(generation == 2 ? "secret" : "", text(settings, R.id.deviceSettingsNetworkPassword));

        // Apply with nothing changed still shows the saved dialog, and the values the adapter
        // holds stay as they were.
        click(settings, R.id.deviceSettingsNetworkSettingsApplyButton);
        assertEquals(settings.getString(R.string.dialog_settings_saved), dialogText());
        assertEquals("6", setting(0x17));
        assertEquals("3", setting(0x16));
        click(settings, R.id.deviceSettingsConnectedDeviceContainer);
        // After a save, the Apply button can still be tapped.
        assertTrue(AdapterApp.view(settings, R.id.deviceSettingsNetworkSettingsApplyButton).isClickable());

        click(settings, R.id.deviceSettingsNetworkModeContainer);
        choose(settings, settings.getString(R.string.networkmode_soft_ap));
        ((EditText) AdapterApp.view(settings, R.id.deviceSettingsNetworkName)).setText("Hall 2");
        ((EditText) AdapterApp.view(settings, R.id.deviceSettingsNetworkSSID)).setText("hall-net");
        ((EditText) AdapterApp.view(settings, R.id.deviceSettingsNetworkPassword)).setText("newpass1");
        if (generation == 2) {
            Spinner channel = AdapterApp.view(settings, R.id.deviceSettingsNetworkChannel);
            assertEquals("Channel 6", channel.getSelectedItem());
            // Index 8 selects "Channel 9", which the adapter then holds as "9".
            channel.setSelection(8);
        }
        // The stand-in takes written Wi-Fi settings as its own only at the activation.
        click(settings, R.id.deviceSettingsNetworkSettingsApplyButton);
        // Writes and the activation run in the background; the test waits for the saved dialog and
        // for the new name to be held by the adapter.
        waitFor("the settings saved", () -> ShadowDialog.getLatestDialog().isShowing()
                && settings.getString(R.string.dialog_settings_saved).equals(dialogText()) && "Hall 2".equals(setting(0x11)));
        // Soft AP mode is stored as the single byte 3.
        assertArrayEquals(new byte[] {3}, app.sensor.getSetting(0x10));
        assertEquals("hall-net", setting(0x12));
        // Generation 2 keeps the password as text and keeps auth mode 3.
        if (generation == 2) {
            assertEquals("newpass1", setting(0x15));
            assertEquals("9", setting(0x17));
            assertEquals("3", setting(0x16));
        } else {
            // Generation 1 holds the 32-byte PBKDF2 key derived from the new password and the new
            // SSID "hall-net".
            assertArrayEquals(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                    new PBEKeySpec("newpass1".toCharArray(), "hall-net".getBytes(StandardCharsets.UTF_8), 4096, 256)).getEncoded(), app.sensor.getSetting(0x13));
        }

        settings.finish();
        // A second settings screen reads the adapter again, so the assertions show the stored
        // values rather than what the first screen kept.
        DeviceSettingsActivity again = openNetworkPage(screen);
        assertEquals(settings.getString(R.string.networkmode_soft_ap), text(again, R.id.deviceSettingsNetworkModeName));
        assertEquals("Hall 2", text(again, R.id.deviceSettingsNetworkName));
        assertEquals("hall-net", text(again, R.id.deviceSettingsNetworkSSID));
        if (generation == 2) {
            assertEquals("newpass1", text(again, R.id.deviceSettingsNetworkPassword));
            assertEquals("Channel 9", ((Spinner) AdapterApp.view(again, R.id.deviceSettingsNetworkChannel)).getSelectedItem());
        }
    }

    /**
     * A read the adapter refuses ends in the settings' read error with the code's message;
     * writing the refused setting ends in the change error, and the adapter keeps its value.
     */
    @Test
    public void refusedReadAndWriteEndInErrorMessages() throws Exception {
        // The adapter refuses setting 0x12, the SSID, with error code -3, for reads and writes
        // alike.
        app.sensor.refuse(0x12, -3);
        IODDDeviceActivity screen = app.openDevice();
        shadowOf(screen).clickMenuItem(R.id.action_device_settings);
        DeviceSettingsActivity settings = next(DeviceSettingsActivity.class);
        // The read error comes from a background read, so the test waits until a dialog is
        // showing.
        waitFor("the read error", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(settings.getString(R.string.error_settings_get), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // The message is three lines: the code's text, the response verdict, and the code's name
        // with its number.
        assertEquals("Value is out of range\nInvalid Response\nvalueOutOfRange (errorCode: -3)", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        click(settings, R.id.deviceSettingsConnectedDeviceContainer);
        // The settings that were read are still shown; only the refused one is missing.
        assertEquals("iO-Fly", text(settings, R.id.deviceSettingsNetworkName));
        ((EditText) AdapterApp.view(settings, R.id.deviceSettingsNetworkSSID)).setText("hall-net");
        click(settings, R.id.deviceSettingsNetworkSettingsApplyButton);
        waitFor("the write error", () -> ShadowDialog.getLatestDialog().isShowing()
                && settings.getString(R.string.dialog_change_settings).equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
        // The write error dialog joins the error message, the saved-with-errors text and two line
        // breaks.
        assertEquals("Value is out of range\nInvalid Response\nvalueOutOfRange (errorCode: -3)" + settings.getString(R.string.dialog_settings_saved_with_errors) + "\n\n", dialogText());
        // The refused write leaves the adapter's SSID at its old value.
        assertEquals("iofly-net", setting(0x12));
    }

    /** Opens the settings from the device screen's menu and their network page, once the adapter's settings are in. */
    private static DeviceSettingsActivity openNetworkPage(IODDDeviceActivity screen) throws InterruptedException {
        shadowOf(screen).clickMenuItem(R.id.action_device_settings);
        DeviceSettingsActivity settings = next(DeviceSettingsActivity.class);
        // The network page has nothing to show until the adapter's settings are read, so the
        // container is tapped only after getDeviceSettings is set.
        waitFor("the adapter's settings", () -> settings.getDeviceSettings() != null);
        click(settings, R.id.deviceSettingsConnectedDeviceContainer);
        return settings;
    }

    /**
     * Reads the adapter's stored value for a setting code as UTF-8 text.
     */
    private String setting(int code) {
        return new String(app.sensor.getSetting(code), StandardCharsets.UTF_8);
    }

    private static void choose(Activity activity, String item) {
        // Searches the latest dialog's list by item text, taps the match, and lays out the
        // activity so the choice shows.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(item)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AdapterApp.layout(activity);
                return;
            }
        }
        // Fails the test if the list has no item with that text.
        throw new AssertionError("no item " + item);
    }

    /**
     * The text sits in the dialog's dialogTextView, the view both saved and error dialogs use.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTextView)).getText().toString();
    }
}
