package de.draderel.iofly.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import de.draderel.iofly.android.communication.common.channels.IOFly2BleManager;
import de.draderel.iofly.android.communication.iofly.IOFlyBLEService;
import de.draderel.iofly.android.communication.iofly.cmd.DLPdinputTransport;
import de.draderel.iofly.android.communication.iofly.responses.DLPdinputTransportResponse;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import ioflyadapter.BleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The rules only Bluetooth LE has: generation 1 reads its notifications as a stream of 20-byte
 * frames and realigns on SYNC; generation 2 accepts an adapter by its three characteristics.
 */
@RunWith(RobolectricTestRunner.class)
public class BleRulesTest {

    private static BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    }

    /** One process data frame as a generation 1 adapter sends it: 5 header bytes, 4 data bytes, padded to 20. */
    private static byte[] frame(int... data) {
        byte[] frame = new byte[20];
        frame[0] = 0x03;
        frame[1] = 9;
        frame[4] = 4;
        for (int i = 0; i < data.length; i++) {
            frame[5 + i] = (byte) data[i];
        }
        return frame;
    }

    private static byte[] join(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            int length = all.length;
            all = Arrays.copyOf(all, length + part.length);
            System.arraycopy(part, 0, all, length, part.length);
        }
        return all;
    }

    @Test
    public void gen1FramesOfTwentyBytesAndSync() {
        IOFlyBLEService service = new IOFlyBLEService(device());
        DLPdinputTransport command = new DLPdinputTransport();
        List<byte[]> received = new ArrayList<>();
        service.setResponseOnlyRequest(new CommandRequestHandler(command, 20),
                request -> received.add(((DLPdinputTransportResponse) command.getResponse(request)).getBytes()));
        byte[] sync = BleAdapter.SYNC;

        // A frame cut over two notifications is read once the 20 bytes are there.
        byte[] first = frame(0x11, 0x22, 0x33, 0x44);
        service.handleData(Arrays.copyOfRange(first, 0, 7));
        assertEquals(0, received.size());
        service.handleData(Arrays.copyOfRange(first, 7, 20));
        assertArrayEquals(new byte[] {0x11, 0x22, 0x33, 0x44}, received.get(0));

        // Stray bytes that would shift the frames are dropped at a SYNC.
        service.handleData(new byte[] {1, 2, 3, 4, 5});
        service.handleData(join(sync, frame(0x55, 0x66, 0x77, 0x08)));
        assertArrayEquals(new byte[] {0x55, 0x66, 0x77, 0x08}, received.get(1));

        // So they are when the SYNC itself is cut over two notifications.
        service.handleData(join(new byte[] {10, 11, 12}, Arrays.copyOfRange(sync, 0, 8)));
        service.handleData(join(Arrays.copyOfRange(sync, 8, 20), frame(0x09, 0x0A, 0x0B, 0x0C)));
        assertArrayEquals(new byte[] {0x09, 0x0A, 0x0B, 0x0C}, received.get(2));
        assertEquals(3, received.size());
    }

    /**
     * An adapter with the generation 2 service and these characteristics: command (write and
     * notify), process data and heartbeat (notify); a null UUID leaves one out.
     */
    private static boolean gen2Accepts(UUID command, int commandProperties, UUID processData, UUID heartbeat) throws Exception {
        BluetoothGattService service = new BluetoothGattService(BleAdapter.GEN2_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        UUID[] uuids = {command, processData, heartbeat};
        int[] properties = {commandProperties, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY};
        for (int i = 0; i < uuids.length; i++) {
            if (uuids[i] != null) {
                service.addCharacteristic(new BluetoothGattCharacteristic(uuids[i], properties[i], 0));
            }
        }
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(device());
        shadowOf(gatt).addDiscoverableService(service);
        gatt.discoverServices();

        Method getCallback = IOFly2BleManager.class.getDeclaredMethod("getGattCallback");
        getCallback.setAccessible(true);
        Object callback = getCallback.invoke(new IOFly2BleManager(RuntimeEnvironment.getApplication()));
        Method check = callback.getClass().getMethod("isRequiredServiceSupported", BluetoothGatt.class);
        check.setAccessible(true);
        return (Boolean) check.invoke(callback, gatt);
    }

    @Test
    public void gen2AcceptsTheThreeCharacteristics() throws Exception {
        int writeNotify = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        assertTrue(gen2Accepts(BleAdapter.GEN2_COMMAND, writeNotify, BleAdapter.GEN2_PROCESS_DATA, BleAdapter.GEN2_HEARTBEAT));
        // Without the process data characteristic (the command's own NOTIFY bit is read).
        assertFalse(gen2Accepts(BleAdapter.GEN2_COMMAND, writeNotify, null, BleAdapter.GEN2_HEARTBEAT));
        assertFalse(gen2Accepts(BleAdapter.GEN2_COMMAND, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BleAdapter.GEN2_PROCESS_DATA, BleAdapter.GEN2_HEARTBEAT));
        assertFalse(gen2Accepts(BleAdapter.GEN2_COMMAND, writeNotify, BleAdapter.GEN2_PROCESS_DATA, null));
    }
}
