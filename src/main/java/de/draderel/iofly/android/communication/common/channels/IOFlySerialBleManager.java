/*
 * Reads one string from a device in a single connect, read and disconnect cycle. readName connects
 * to the device given at construction and, once connected, queues a read of nameCharacteristic. It
 * decodes the bytes as UTF-8 and passes them, with the device address, to an ISerialReceiver. The
 * connection is closed after the read finishes or fails. isRequiredServiceSupported accepts the
 * device only if that characteristic exists and can be read.
 */
package de.draderel.iofly.android.communication.common.channels;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.data.Data;

import timber.log.Timber;

public class IOFlySerialBleManager extends BleManager
{
    private static final UUID IOFLY_NAME_SERVICE_UUID = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private static final UUID IOFLY_SERIAL_CHARACTERISTIC_UUID = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");

    private BluetoothGattCharacteristic nameCharacteristic;
    private IOFly2NameBleCallback callback;
    /**
     * Fixed at construction, so one manager always talks to the same device.
     */
    private BluetoothDevice bluetoothDevice;

    public IOFlySerialBleManager(@NonNull Context context, @NonNull BluetoothDevice bluetoothDevice)
    {
        super(context);
        this.bluetoothDevice = bluetoothDevice;
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback()
    {
        if (callback == null)
            callback = new IOFly2NameBleCallback();

        return callback;
    }

    @Override
    public void log(int priority, @NonNull String message)
    {
        Timber.log(priority, message);
    }

    /**
     * Specialized content of the GATT-Callbacks, to read Data From IOFly Properties
     */
    private class IOFly2NameBleCallback extends BleManagerGattCallback
    {
        @Override
        public boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt)
        {
            final BluetoothGattService ioFlyService = gatt.getService(IOFLY_NAME_SERVICE_UUID);

            if (ioFlyService != null)
            {
                nameCharacteristic = ioFlyService.getCharacteristic(IOFLY_SERIAL_CHARACTERISTIC_UUID);
            }

            boolean commandReadable = false;

            if (nameCharacteristic != null && (nameCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0)
                commandReadable = true;

            // false makes the library reject the device as unsupported, so the connect in readName
            // fails and the receiver is never called.
            return nameCharacteristic != null && commandReadable;
        }

        @Override
        protected boolean isOptionalServiceSupported(@NonNull final BluetoothGatt gatt)
        {
            return super.isOptionalServiceSupported(gatt);
        }

        /**
         * Nothing is prepared here: the characteristic is read only once, so no notifications or
         * MTU change are requested.
         */
        @Override
        protected void initialize()
        {
        }

        @Override
        protected void onServicesInvalidated()
        {
            nameCharacteristic = null;
        }
    }

    public void readName(@NonNull ISerialReceiver receiver)
    {
        // The connect makes up to 20 retries, 200 ms apart, with no timeout set here. The read is
        // queued only inside done, after the service check has set nameCharacteristic. If the
        // connection fails, no read or disconnect is queued and the receiver is never called.
        connect(bluetoothDevice)
            .retry(10 * 2, 200)
            .useAutoConnect(false)
            .done(device -> readCharacteristic(nameCharacteristic).with((readDevice, data) -> {
                // handle data received
                receiver.receiveSerial(readDevice.getAddress(), new String(data.getValue(), Charset.forName("UTF-8")));
            }).done(finishDevice -> {
                // handle finish event
                disconnect().enqueue();
            }).fail((failDevice, status1) -> {
                // handle failure
                disconnect().enqueue();
            }).enqueue())
            .enqueue();
    }

    public void abort()
    {
        // Cancels requests still waiting in the queue, such as a pending connect or read.
        cancelQueue();
    }

}
