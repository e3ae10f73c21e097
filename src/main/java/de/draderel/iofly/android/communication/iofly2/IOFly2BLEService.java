/*
 * Talks to a device over Bluetooth LE by wrapping it in an IOFly2RxBluetoothLEChannel and handing
 * that channel to the base service. An outgoing message may consist of several byte arrays; each
 * one is logged in hex and then sent in order. Message size and description come straight from the
 * channel.
 */
package de.draderel.iofly.android.communication.iofly2;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import de.draderel.iofly.android.communication.common.channels.IOFly2RxBluetoothLEChannel;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iofly.android.utils.LogBleString;

import java.util.UUID;

import timber.log.Timber;

public class IOFly2BLEService extends IOFly2ServiceBase {

    public static final ParcelUuid SERIAL_SERVICE_UUID = ParcelUuid.fromString("82d3bd6c-e61e-4c82-f343-77126cdcf903");
    private static final UUID IOFLY_PD_CHARACTERISTIC_UUID = UUID.fromString("35163022-af20-20ae-164a-c8d66593bf13");
    private static final UUID IOFLY_COMMAND_CHARACTERISTIC_UUID = UUID.fromString("309bafc8-8203-4782-0d4a-7f33a3d1dbc9");
    private static final UUID IOFLY_HEARTBEAT_CHARACTERISTIC_UUID = UUID.fromString("6e1d9f38-ba08-94a1-3646-176c4a8bf6e4");

    public IOFly2BLEService(BluetoothDevice device) {
        super(new IOFly2RxBluetoothLEChannel<>(device));
    }

    @Override
    protected void sendToChannel(IIoFlyMessage request) {
        // Each array is written to logcat and to the shared BLE log before it is sent. The logs
        // therefore show exactly the chunks that went out, in the same order.
        for (byte[] bytes : request.getBytes()) {
            Timber.d("outgoing ble message: [%s]", IoFlyUtils.byteArrayToHex(bytes, " "));
            LogBleString.getInstance().addAttribute(String.format("Output - [%s]", IoFlyUtils.byteArrayToHex(bytes, " ")));
            channel.send(bytes);
        }
    }

    @Override
    public int getMessageSize() {
        return channel.getMessageSize();
    }

    @Override
    public String getDescription() {
        return channel.getDescription();
    }

    @Override
    protected void validResponseReceived() {
    }
}
