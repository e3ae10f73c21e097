package de.draderel.iofly.android;

import static de.draderel.iofly.android.AdapterApp.click;
import static de.draderel.iofly.android.AdapterApp.clickText;
import static de.draderel.iofly.android.AdapterApp.lost;
import static de.draderel.iofly.android.AdapterApp.next;
import static de.draderel.iofly.android.AdapterApp.pass;
import static de.draderel.iofly.android.AdapterApp.shows;
import static de.draderel.iofly.android.AdapterApp.staysConnected;
import static de.draderel.iofly.android.AdapterApp.text;
import static de.draderel.iofly.android.AdapterApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import de.draderel.iofly.android.activities.IODDDeviceActivity;
import de.draderel.iofly.android.activities.IODDLoadingActivity;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.iofly.IOFlyBLEService;
import de.draderel.iofly.android.communication.iofly.IOFlyDevice;
import de.draderel.iofly.android.communication.iofly2.IOFly2BLEService;
import de.draderel.iofly.android.communication.iofly2.IOFly2Device;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

import ioddrepository.IoddRepositoryServer;
import ioflyadapter.AdapterProtocol;
import ioflyadapter.BleAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 2 and 3 over Bluetooth LE, from the app's start, against the adapter stand-in of generation
 * 1 and of generation 2 in Robolectric's Bluetooth. The sensor is the device of
 * src/test/resources/iodd/iodd11.xml, its IODD in the app's cache as in the network tests.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = ShadowTimerWrapper.class)
public class BleAdapterTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "gen {0}")
    public static Collection<Object[]> generations() {
        return Arrays.asList(new Object[][] {{1}, {2}});
    }

    private final int generation;
    private final String name;
    private AdapterProtocol sensor;
    private BleAdapter adapter;
    private HttpServer repository;

    public BleAdapterTest(int generation) {
        this.generation = generation;
        this.name = "iO-Fly " + generation;
    }

    /** Bluetooth on, the permissions given, the adapter in range; generation 1 frames carry 12 payload bytes. */
    @Before
    public void adapter() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        sensor = new AdapterProtocol(1, 2, "P-1", 4, 1, generation == 1 ? 12 : 192);
        // Mode 1 selects the process data with the 32-bit record; device status 0.
        sensor.setIsdu(64, 0, new byte[] {1});
        sensor.setIsdu(36, 0, new byte[] {0});
        adapter = new BleAdapter(sensor, generation, "00:11:22:33:44:0" + generation, name, "SN-000" + generation);
    }

    /** Ends the app, which ends its connection, and the stand-ins. */
    @After
    public void close() {
        AppStart.end();
        adapter.close();
        if (repository != null) {
            repository.stop(0);
        }
    }

    /** The app with the repository stand-in serving the sensor's IODD as current repository, on the Bluetooth tab, with the adapter listed. */
    private Activity start() throws Exception {
        File zips = new File("target/adapter-iodd");
        zips.mkdirs();
        IoddRepositoryTest.zip(zips, "example-2-IODD1.1", new String(Files.readAllBytes(Paths.get(AdapterApp.IODD)), StandardCharsets.UTF_8), "text11-de.xml");
        repository = IoddRepositoryServer.start(zips, 0);
        Activity start = AppStart.launch();
        IoddRepositoryTest.addRepository(start, "http://127.0.0.1:" + repository.getAddress().getPort());
        click(start, R.id.connectionsTabBle);
        waitFor(name + " listed with its serial", () -> shows(start, "SN-000" + generation));
        return start;
    }

    /** Taps the adapter; the host's clock runs on while the link comes up. */
    private void tap(Activity start) {
        clickText(start, name);
        pass(Duration.ofSeconds(1));
    }

    /** A tap connects through the generation's service and opens the loading screen, which identifies the sensor and opens its device screen. */
    @Test
    public void tapConnectsAndOpensDevice() throws Exception {
        Activity start = start();
        clickText(start, name);
        assertEquals(start.getString(R.string.dialog_device_try_connection), dialogText());
        pass(Duration.ofSeconds(1));
        IODDLoadingActivity loading = next(IODDLoadingActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(generation == 2 ? IOFly2BLEService.class : IOFlyBLEService.class, MainApplication.iOLinkService.getClass());
        assertEquals(generation == 2 ? IOFly2Device.class : IOFlyDevice.class, MainApplication.getCommunicationDevice().getClass());

        IODDDeviceActivity screen = next(IODDDeviceActivity.class);
        assertTrue(loading.isFinishing());
        assertEquals(2, MainApplication.getIODevice().getProfileBody().getDeviceIdentity().getDeviceId());
        assertEquals("Example Vendor", text(screen, R.id.deviceActivityVendor));
        assertEquals("Example product", text(screen, R.id.deviceActivityProduct));
    }

    /**
     * The process data in follows the sensor's notifications; a parameter is read and
     * written; while heart beats come the link stays, when they stop the screen tells the user.
     */
    @Test
    public void parameterProcessDataAndHeartbeat() throws Exception {
        Activity start = start();
        tap(start);
        next(IODDLoadingActivity.class);
        IODDDeviceActivity screen = next(IODDDeviceActivity.class);

        click(screen, R.id.ioddDeviceTabProcessData);
        String[] first = new String[1];
        waitFor("the sensor's value in the grid", () -> shows(screen, (first[0] = value(sensor.getProcessDataCounter()))));
        waitFor("the next value in the grid", () -> !first[0].equals(value(sensor.getProcessDataCounter()))
                && shows(screen, value(sensor.getProcessDataCounter())));

        click(screen, R.id.ioddDeviceTabMenu);
        click(screen, R.id.deviceActivityRoleButton);
        ListView roles = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < roles.getAdapter().getCount(); i++) {
            if (roles.getAdapter().getItem(i).toString().equals("Specialist")) {
                roles.performItemClick(roles.getAdapter().getView(i, null, roles), i, i);
            }
        }
        clickText(screen, "Parameters");
        clickText(screen, "Mode");
        pass(Duration.ofMillis(250));
        waitFor("Mode read", () -> !screen.findViewById(R.id.variableFragmentProgress).isShown());
        assertEquals("On", text(screen, R.id.variableFragmentValue));
        EditText input = AdapterApp.view(screen, R.id.integerInputView);
        input.setText("50");
        click(screen, R.id.variableFragmentApplyButton);
        waitFor("the write", () -> ShadowDialog.getLatestDialog().isShowing()
                && screen.getString(R.string.dialog_write_parameter_message).equals(dialogText()));
        assertArrayEquals(new byte[] {50}, sensor.getIsdu(64, 0));
        ShadowDialog.getLatestDialog().dismiss();

        staysConnected(screen);
        adapter.setAnswering(false);
        waitFor("the connection lost dialog", () -> lost(screen));
        assertEquals(screen.getString(R.string.dialog_device_lost_message), dialogText());
    }

    /** The grid's text for the counter in the record item "Value": gradient 0.1, Dec.1, °C. */
    private static String value(int counter) {
        return String.format("%.1f °C", (short) counter * 0.1);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTextView)).getText().toString();
    }
}
