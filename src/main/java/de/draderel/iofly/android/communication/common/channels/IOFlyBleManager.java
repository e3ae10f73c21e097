package de.draderel.iofly.android.communication.common.channels;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import de.draderel.iofly.android.communication.common.IDataHandler;
import de.draderel.iofly.android.communication.iofly.IOFlyBLEService;

import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

import timber.log.Timber;

/**
 * Manager for an iO-Fly device where one characteristic is both the notification stream and the
 * command write target.
 */
public class IOFlyBleManager extends BleManager
{
    private static final UUID IOFLY_CHARACTERISTIC_UUID = UUID.fromString("2456e1b9-26e2-8f83-e744-f34f01e9d703");

    private BluetoothGattCharacteristic characteristic;
    private IOFly2BleCallback callback;
    private IDataHandler dataHandler;

    public IOFlyBleManager(@NonNull Context context)
    {
        super(context);
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback()
    {
        if (callback == null)
            callback = new IOFly2BleCallback();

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
    private class IOFly2BleCallback extends BleManagerGattCallback
    {
        private DataReceivedCallback dataReceivedCallback = new DataReceivedCallback()
        {
            @Override
            public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data)
            {
                // Every notification goes to handleData; dataHandler must already be set when one
                // arrives.
                dataHandler.handleData(data.getValue());
            }
        };

        @Override
        public boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt)
        {
            // The service UUID comes from IOFlyBLEService; characteristic is only assigned when
            // that service is present.
            final BluetoothGattService ioFlyService = gatt.getService(IOFlyBLEService.SERIAL_SERVICE_UUID.getUuid());

            if (ioFlyService != null)
            {
                characteristic = ioFlyService.getCharacteristic(IOFLY_CHARACTERISTIC_UUID);
            }

            boolean streamAvailable = false;
            boolean commandWritable = false;

            if (characteristic != null && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                streamAvailable = true;

            if (characteristic != null)
            {
                final int properties = characteristic.getProperties();
                commandWritable = (properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
                // Writes go out without response when the characteristic supports it, so a write
                // does not wait for a per-packet acknowledgement; otherwise they are acknowledged.
                characteristic.setWriteType((properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                        ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                        : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            }

            // The device is accepted only when the single characteristic supports both notify and
            // write.
            return characteristic != null && streamAvailable && commandWritable;
        }

        @Override
        protected boolean isOptionalServiceSupported(@NonNull final BluetoothGatt gatt)
        {
            return super.isOptionalServiceSupported(gatt);
        }

        @Override
        protected void initialize()
        {
            // Here we can enqueue initialization requests
            beginAtomicRequestQueue()
                    .add(requestMtu(247) // Remember, GATT needs 3 bytes extra. This will allow packet size of 244 bytes.
                            .with((device, mtu) -> log(Log.INFO, "MTU set to " + mtu))
                            .fail((device, status) -> log(Log.WARN, "Requested MTU not supported: " + status))
                    )
                    .add(enableNotifications(characteristic))
                    .done(device -> log(Log.INFO, "Target initialized"))
                    .enqueue();

            // Set directly rather than queued, so the callback is in place before the first
            // notification arrives.
            setNotificationCallback(characteristic).with(dataReceivedCallback);
        }

        @Override
        protected void onServicesInvalidated()
        {
            // This method is called when the services get invalidated, i.e. when the device
            // disconnects, or when characteristics have changed (e.g. just before Service Changed
            // indication is received, if the services have been supported by the BluetoothDevice before).
            // References to characteristics should be nullified here.
            characteristic = null;
        }
    }

    /**
     * Must be set before connecting; the receive callback calls the handler without a null check.
     */
    public void setDataHandler(IDataHandler dataHandler)
    {
        this.dataHandler = dataHandler;
    }

    public void writeCommand(byte[] data)
    {
        // Only enqueued, so this returns before the write happens.
        writeCharacteristic(characteristic, data).enqueue();
    }

    public void abort()
    {
        cancelQueue();
    }

}
