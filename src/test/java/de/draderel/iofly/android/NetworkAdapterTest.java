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

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import de.draderel.iofly.android.activities.IODDDeviceActivity;
import de.draderel.iofly.android.activities.IODDLoadingActivity;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.iofly.IOFlyDevice;
import de.draderel.iofly.android.communication.iofly.IOFlyUdpService;
import de.draderel.iofly.android.communication.iofly2.IOFly2Device;
import de.draderel.iofly.android.communication.iofly2.IOFly2UdpService;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The online jobs, each from the app's start, against the adapter stand-in of generation 1 and of
 * generation 2 (both speak the same UDP protocol; the app wraps them in IOFlyDevice and
 * IOFly2Device). The sensor is the device of src/test/resources/iodd/iodd11.xml.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = ShadowTimerWrapper.class)
public class NetworkAdapterTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "gen {0}")
    public static Collection<Object[]> generations() {
        return Arrays.asList(new Object[][] {{1}, {2}});
    }

    private final int generation;
    private AdapterApp app;

    public NetworkAdapterTest(int generation) {
        this.generation = generation;
    }

    @Before
    public void adapter() throws Exception {
        app = new AdapterApp(generation);
        // Mode 1 selects the process data with the 32-bit record; device status 0 shows the
        // diagnosis menu under observation.
        app.sensor.setIsdu(64, 0, new byte[] {1});
        app.sensor.setIsdu(36, 0, new byte[] {0});
    }

    @After
    public void close() {
        app.close();
    }

    /** The Wi-Fi tab lists both adapters; a tap shows the connecting dialog, connects and opens the loading screen. */
    @Test
    public void wifiTabListsAdaptersAndTapConnects() throws Exception {
        Activity start = app.start();
        waitFor("both adapters listed", () -> shows(start, "iO-Fly gen 1") && shows(start, "iO-Fly gen 2"));
        assertEquals(start.getString(R.string.network_devices_found, "2"), text(start, R.id.networkListFoundText));
        waitFor("the serial from the TXT entry", () -> shows(start, "SN-000" + generation + " (127.0.0.1)"));

        clickText(start, app.name);
        assertEquals(start.getString(R.string.dialog_device_try_connection), dialogText());
        next(IODDLoadingActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(generation == 2 ? IOFly2UdpService.class : IOFlyUdpService.class, MainApplication.iOLinkService.getClass());
        assertEquals(generation == 2 ? IOFly2Device.class : IOFlyDevice.class, MainApplication.getCommunicationDevice().getClass());
        // The loading screen's lookups end before the stand-ins do; one still running would report into the next test.
        next(IODDDeviceActivity.class);
    }

    /** The loading screen reads the sensor's ids, downloads its IODD from the repository and opens the device screen on it. */
    @Test
    public void loadingScreenIdentifiesSensorAndOpensDevice() throws Exception {
        IODDLoadingActivity loading = (IODDLoadingActivity) app.connect();
        IODDDeviceActivity screen = next(IODDDeviceActivity.class);
        assertTrue(loading.isFinishing());
        assertTrue(new File(screen.getFilesDir(), "cache/127.0.0.1:" + app.repository.getAddress().getPort() + "/1.1/1/2/V1.00/2.xml").isFile());
        assertEquals(2, MainApplication.getIODevice().getProfileBody().getDeviceIdentity().getDeviceId());
        assertEquals("Example Vendor", text(screen, R.id.deviceActivityVendor));
        assertEquals("Example product", text(screen, R.id.deviceActivityProduct));
        assertTrue(shows(screen, "Identification"));
    }

    /**
     * A parameter is read from the sensor and written; the value the view refuses is not
     * sent; the sensor's ISDU error shows the error message.
     */
    @Test
    public void parameterIsReadAndWritten() throws Exception {
        app.sensor.setIsdu(64, 0, new byte[] {0});
        IODDDeviceActivity screen = app.openDevice();
        role(screen, "Specialist");
        clickText(screen, "Parameters");
        clickText(screen, "Percent");
        pass(Duration.ofMillis(250));
        waitFor("the ISDU error", () -> ShadowDialog.getLatestDialog().isShowing()
                && "ISDU error\nInvalid Response\nisduError (errorCode: -9)".equals(dialogText()));
        ShadowDialog.getLatestDialog().dismiss();
        click(screen, R.id.ioddDeviceBackButton);

        // The IODD's default is 1, "On".
        openVariable(screen, "Mode");
        assertEquals("Off", text(screen, R.id.variableFragmentValue));
        EditText input = AdapterApp.view(screen, R.id.integerInputView);
        input.setText("x1");
        click(screen, R.id.variableFragmentApplyButton);
        assertEquals(screen.getString(R.string.dialog_value_wrong_format), dialogText());
        assertArrayEquals(new byte[] {0}, app.sensor.getIsdu(64, 0));

        input.setText("50");
        click(screen, R.id.variableFragmentApplyButton);
        waitFor("the write", () -> ShadowDialog.getLatestDialog().isShowing()
                && screen.getString(R.string.dialog_write_parameter_message).equals(dialogText()));
        assertArrayEquals(new byte[] {50}, app.sensor.getIsdu(64, 0));
        click(screen, R.id.ioddDeviceBackButton);
        openVariable(screen, "Mode");
        assertEquals("50", text(screen, R.id.variableFragmentValue));
    }

    /** The grid shows the process data the sensor pushes, and follows it. */
    @Test
    public void processDataInShowsLiveValues() throws Exception {
        IODDDeviceActivity screen = app.openDevice();
        click(screen, R.id.ioddDeviceTabProcessData);
        assertTrue(shows(screen, "Value"));
        String[] first = new String[1];
        waitFor("the sensor's value in the grid", () -> shows(screen, (first[0] = value(app.sensor.getProcessDataCounter()))));
        waitFor("the next value in the grid", () -> !first[0].equals(value(app.sensor.getProcessDataCounter()))
                && shows(screen, value(app.sensor.getProcessDataCounter())));
    }

    /** The grid's text for the counter in the record item "Value": gradient 0.1, Dec.1, °C. */
    private static String value(int counter) {
        return String.format("%.1f °C", (short) counter * 0.1);
    }

    /** Process data out is written; the switch shows the adapter's DL mode and switches it. */
    @Test
    public void processDataOutAndDlMode() throws Exception {
        app.sensor.setDlMode(0x98);
        IODDDeviceActivity screen = app.openDevice();
        click(screen, R.id.ioddDeviceTabProcessData);
        Switch mode = AdapterApp.view(screen, R.id.processDataOutSwitcher);
        waitFor("the adapter's mode on the switch", mode::isChecked);
        pass(Duration.ofMillis(300));
        assertEquals(0x98, app.sensor.getDlMode());
        assertFalse("no mode dialog while loading", ShadowDialog.getLatestDialog().isShowing());

        clickText(screen, "Enable");
        click(screen, R.id.booleanInputValue);
        click(screen, R.id.variableFragmentApplyButton);
        click(screen, R.id.processDataOutSendButton);
        waitFor("the process data sent", () -> ShadowDialog.getLatestDialog() != null
                && screen.getString(R.string.dialog_process_data_out_set).equals(dialogText()));
        assertArrayEquals(new byte[] {1}, app.sensor.getProcessDataOut());

        mode.performClick();
        waitFor("the mode switched", () -> screen.getString(R.string.dialog_process_data_out_deactivated).equals(dialogText()));
        assertEquals(0x99, app.sensor.getDlMode());
    }

    /** While the adapter answers the heart beat the screen stays; when it stops, the screen tells the user. */
    @Test
    public void heartbeatLossReachesDeviceScreen() throws Exception {
        IODDDeviceActivity screen = app.openDevice();
        staysConnected(screen);
        app.adapter.setAnswering(false);
        waitFor("the connection lost dialog", () -> lost(screen));
        assertEquals(screen.getString(R.string.dialog_device_lost_message), dialogText());
    }

    /** The device screen left, the next connection's screen sees no loss while its adapter answers. */
    @Test
    public void secondConnectionIsNotReportedLost() throws Exception {
        Activity start = app.start();
        app.tapAdapter(start);
        next(IODDLoadingActivity.class);
        next(IODDDeviceActivity.class).onBackPressed();
        clickText(start, app.name);
        next(IODDLoadingActivity.class);
        IODDDeviceActivity screen = next(IODDDeviceActivity.class);
        staysConnected(screen);
    }

    /**
     * An adapter that does not answer: the loading screen's first request times out, the
     * user reads the code's message and is back at the list, from where the next tap connects.
     */
    @Test
    public void silentAdapterEndsInFailureMessage() throws Exception {
        app.adapter.setAnswering(false);
        Activity start = app.start();
        app.tapAdapter(start);
        Activity loading = next(IODDLoadingActivity.class);
        for (int i = 0; i <= 5; i++) {
            pass(Duration.ofSeconds(3));
        }
        waitFor("the loading screen gives up", loading::isFinishing);
        assertEquals(start.getString(R.string.request_timeout), ShadowToast.getTextOfLatestToast());

        app.adapter.setAnswering(true);
        clickText(start, app.name);
        next(IODDLoadingActivity.class);
        next(IODDDeviceActivity.class);
    }

    // ------------------------------------------------------------------ screen helpers

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTextView)).getText().toString();
    }

    private static void role(Activity screen, String role) {
        click(screen, R.id.deviceActivityRoleButton);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(role)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        AdapterApp.layout(screen);
    }

    /** Opens the variable and waits until its value has been read from the sensor. */
    private static void openVariable(Activity screen, String name) throws InterruptedException {
        clickText(screen, name);
        pass(Duration.ofMillis(250));
        waitFor(name + " read", () -> !screen.findViewById(R.id.variableFragmentProgress).isShown());
    }
}
