package de.draderel.iofly.android;

import static de.draderel.iofly.android.AdapterApp.shows;
import static de.draderel.iofly.android.AdapterApp.text;
import static de.draderel.iofly.android.AdapterApp.view;
import static de.draderel.iofly.android.AdapterApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.widget.TextView;

import ioflyadapter.AdapterProtocol;
import ioflyadapter.BleAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Bluetooth LE tab, from the app's start: with a generation 1 and a generation 2
 * adapter stand-in and another device in range, the tab asks for the Bluetooth permissions, scans
 * for the adapters' service UUIDs and lists them; with Bluetooth off it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class BleTabTest {

    private BleAdapter gen1;
    private BleAdapter gen2;

    @After
    public void close() {
        gen1.close();
        gen2.close();
    }

    @Test
    public void bleTabAsksPermissionsScansAndListsAdapters() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        gen1 = new BleAdapter(new AdapterProtocol(1, 2, "P-1", 4, 1, 12), 1, "00:11:22:33:44:01", "iO-Fly 1", "SN-0001");
        gen2 = new BleAdapter(new AdapterProtocol(1, 2, "P-1", 4, 1, 192), 2, "00:11:22:33:44:02", "iO-Fly 2", "SN-0002");
        // A heart rate monitor: the 16-bit service 0x180D and the name "Other".
        shadowOf(bluetooth.getBluetoothLeScanner()).addScanResult(new ScanResult(bluetooth.getRemoteDevice("00:11:22:33:44:03"),
                ScanRecord.parseFromBytes(new byte[] {3, 0x03, 0x0D, 0x18, 6, 0x09, 'O', 't', 'h', 'e', 'r'}), -60, 0));

        Activity start = AppStart.launch();
        PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(6, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, request.requestedPermissions);

        // The user allows; the system answers the activity. (Robolectric's scanner does not check
        // BLUETOOTH_SCAN, so the scan of the activity's onResume has already run: see README.)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        start.onRequestPermissionsResult(6, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor("the adapters with the serials read from them", () -> shows(start, "SN-0001") && shows(start, "SN-0002"));
        assertTrue(shows(start, "iO-Fly 1"));
        assertTrue(shows(start, "iO-Fly 2"));
        assertFalse(shows(start, "Other"));
        assertEquals("Adapters found: 2", text(start, R.id.bleListFoundText));

        shadowOf(bluetooth).setEnabled(false);
        Activity again = AppStart.launch();
        assertTrue(view(again, R.id.bleListNoBleText).isShown());
        assertEquals(again.getString(R.string.dialog_info_no_bluetooth_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTextView)).getText().toString());
    }
}
