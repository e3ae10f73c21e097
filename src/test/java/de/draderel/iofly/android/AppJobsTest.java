/*
 * Runs the launcher's jobs from AppStart.launch with no adapter: the tabs of ConnectionsActivity
 * with their scans and lists, the settings tab, and the repositories screen. The file's own
 * helpers click a view, read its text, and idle the main looper, so every UI step completes before
 * the next assertion; waitFor polls for results that other threads deliver. Repository changes are
 * stored, so the last test launches again to read them back.
 */
package de.draderel.iofly.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.activities.ConnectionsActivity;
import de.draderel.iofly.android.activities.RepositoriesActivity;
import de.draderel.iofly.android.fragments.ConnectionsNetworkFragment;
import de.draderel.iofly.android.repositories.RepositoryManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * The jobs of the launcher, the settings and the repositories screen, each run from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * The only repository listed before any is added.
     */
    private static final String DEFAULT_URL = "https://ioddfinder.io-link.com";

    @Test
    public void tabsShowTheirListsAndStartAndStopDiscovery() throws Exception {
        // Bluetooth on and scan and connect permissions granted let the BLE tab start a scan, seen
        // as one scan callback.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        FragmentActivity activity = (FragmentActivity) AppStart.launch();
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        ShadowWifiManager wifi = shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        String none = activity.getString(R.string.non);

        assertTrue(activity instanceof ConnectionsActivity);
        assertEquals(activity.getString(R.string.ble_devices_found, none), text(activity, R.id.bleListFoundText));
        assertEquals(1, scanner.getScanCallbacks().size());

        click(activity, R.id.connectionsTabWifi);
        // Leaving the BLE tab stops its scan.
        assertEquals(0, scanner.getScanCallbacks().size());
        assertTrue(activity.findViewById(R.id.networkList).isShown());
        assertEquals(activity.getString(R.string.network_devices_found, none), text(activity, R.id.networkListFoundText));
        // Discovery starts on the fragment's own thread.
        Field discovery = ConnectionsNetworkFragment.class.getDeclaredField("discoveryThread");
        discovery.setAccessible(true);
        ((Thread) discovery.get(activity.getSupportFragmentManager().findFragmentByTag("ConnectionsWifi"))).join(20000);
        // Once discovery's thread has ended, one lock is held on the Wi-Fi manager while the Wi-Fi
        // tab is shown; leaving the tab releases it.
        assertEquals(1, wifi.getActiveLockCount());

        // No host name resolves in the test run, so the vendors come from the bundled table.
        click(activity, R.id.connectionsTabIodd);
        assertEquals(0, wifi.getActiveLockCount());
        // The vendor count starts as "none" and changes once loading ends, so the test waits for
        // that change before checking 4.
        waitFor(() -> !text(activity, R.id.ioddVendorListFoundText).equals(activity.getString(R.string.iodd_vendors_found, none)));
        assertEquals(activity.getString(R.string.iodd_vendors_found, "4"), text(activity, R.id.ioddVendorListFoundText));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.ioddVendorList)).getAdapter().getItemCount());

        click(activity, R.id.connectionsTabSettings);
        assertTrue(activity.findViewById(R.id.settingsRepositoryName).isShown());
        click(activity, R.id.connectionsTabBle);
        // Coming back to the BLE tab starts a new scan.
        assertEquals(1, scanner.getScanCallbacks().size());
    }

    @Test
    public void settingsShowVersionAndRepositoryAndOpenRepositoriesAndLogs() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppStart.launch();
        click(activity, R.id.connectionsTabSettings);
        assertEquals(activity.getString(R.string.settings_version_label, "1.0.0"), text(activity, R.id.settingsRepositoryVersion));
        assertEquals(DEFAULT_URL, text(activity, R.id.settingsRepositoryName));

        // Ten taps on the version open the logs dialog, from a background task.
        for (int i = 0; i < 10; i++) {
            click(activity, R.id.settingsRepositoryVersion);
        }
        // The logs dialog is added from a background task, so the test waits until its fragment
        // exists.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Log") != null);
        assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Log")).getDialog().isShowing());

        click(activity, R.id.settingsRepositoryContainer);
        // Robolectric only records the started intent; openRepositories builds the screen from it.
        assertEquals(RepositoriesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void repositoriesAddSelectEditAndReadBackAfterRestart() throws Exception {
        Activity connections = AppStart.launch();
        Activity repositories = openRepositories(connections);
        assertEquals(List.of(DEFAULT_URL), rows(repositories));

        click(repositories, R.id.repositoriesListAddButton);
        ((EditText) repositories.findViewById(R.id.repositoryDetailsName)).setText("http://localhost:8080");
        click(repositories, R.id.repositoryDetailsApplyButton);
        assertEquals(List.of(DEFAULT_URL, "http://localhost:8080"), rows(repositories));

        // A tap selects a repository, a tap on the selected one opens it.
        tapRow(repositories, 0);
        assertEquals(DEFAULT_URL, RepositoryManager.getInstance(repositories).getCurrentRepositoryConfiguration().getUrl());
        // The first tap on row 1 selects it, the second opens its details with its URL.
        tapRow(repositories, 1);
        tapRow(repositories, 1);
        EditText url = repositories.findViewById(R.id.repositoryDetailsName);
        assertEquals("http://localhost:8080", url.getText().toString());
        url.setText("http://localhost:9090");
        click(repositories, R.id.repositoryDetailsApplyButton);
        assertEquals(List.of(DEFAULT_URL, "http://localhost:9090"), rows(repositories));

        repositories.finish();
        connections.finish();
        // A new launch reads the stored repositories, which kept the edited URL as current.
        Activity again = AppStart.launch();
        click(again, R.id.connectionsTabSettings);
        assertEquals("http://localhost:9090", text(again, R.id.settingsRepositoryName));
        assertEquals(List.of(DEFAULT_URL, "http://localhost:9090"), rows(openRepositories(again)));
    }

    /** Opens the repositories screen from the settings tab, as the intent the tap starts. */
    private static Activity openRepositories(Activity connections) {
        click(connections, R.id.connectionsTabSettings);
        click(connections, R.id.settingsRepositoryContainer);
        Intent intent = shadowOf(connections).getNextStartedActivity();
        // setup and visible take the activity through its start and make it shown, so its list
        // lays out rows.
        Activity repositories = Robolectric.buildActivity(RepositoriesActivity.class, intent).setup().visible().get();
        idle();
        return repositories;
    }

    private static List<String> rows(Activity repositories) {
        RecyclerView list = repositories.findViewById(R.id.repositoriesList);
        List<String> urls = new ArrayList<>();
        // Reads only the laid-out rows, which holds every row for these short lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            urls.add(((TextView) list.getChildAt(i).findViewById(R.id.repositoryListItemName)).getText().toString());
        }
        return urls;
    }

    private static void tapRow(Activity repositories, int row) {
        ((RecyclerView) repositories.findViewById(R.id.repositoriesList)).getChildAt(row).performClick();
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs all tasks queued on the main looper, so a click's effects are complete when the call
     * returns.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for results that come from other threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds; on timeout it returns without error and
        // the caller's next assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
