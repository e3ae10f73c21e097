/*
 * Manages one BLE connection to an iO-Fly2 device through the Nordic BleManager, which calls back
 * into the inner GATT callback while connecting. After services are discovered,
 * isRequiredServiceSupported looks up three characteristics of one service and accepts the device
 * only if all exist and the property checks pass. initialize then raises the MTU and turns on
 * notifications for each characteristic. Notifications from the process data, command and
 * heartbeat characteristics go to separate methods of the shared IDataHandler. Outgoing commands
 * are queued as writes to the command characteristic, and onServicesInvalidated clears the
 * characteristic references when the link drops or services change.
 */
package de.draderel.iofly.android.communication.common.channels;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import de.draderel.iofly.android.communication.common.IDataHandler;
import de.draderel.iofly.android.communication.iofly2.IOFly2BLEService;

import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

import timber.log.Timber;

public class IOFly2BleManager extends BleManager
{
    /**
     * These characteristics are looked up inside the service named by
     * IOFly2BLEService.SERIAL_SERVICE_UUID.
     */
    private static final UUID IOFLY_PD_CHARACTERISTIC_UUID = UUID.fromString("35163022-af20-20ae-164a-c8d66593bf13");
    private static final UUID IOFLY_COMMAND_CHARACTERISTIC_UUID = UUID.fromString("309bafc8-8203-4782-0d4a-7f33a3d1dbc9");
    private static final UUID IOFLY_HEARTBEAT_CHARACTERISTIC_UUID = UUID.fromString("6e1d9f38-ba08-94a1-3646-176c4a8bf6e4");

    /**
     * Set by isRequiredServiceSupported and cleared by onServicesInvalidated; they stay null until
     * a device has been connected and checked.
     */
    private BluetoothGattCharacteristic processDataCharacteristic;
    private BluetoothGattCharacteristic commandCharacteristic;
    private BluetoothGattCharacteristic heartbeatCharacteristic;
    private IOFly2BleCallback callback;
    /**
     * The listeners read this field on every notification rather than capturing it, so a handler
     * replaced through setDataHandler applies from the next notification on.
     */
    private IDataHandler dataHandler = null;

    public IOFly2BleManager(@NonNull Context context)
    {
        super(context);
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback()
    {
        // Created once and reused, so every connection made by this manager shares the same
        // callback and its three listeners.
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
        /**
         * Each listener passes only the raw byte payload of a notification to its own IDataHandler
         * method and ignores the sending device.
         */
        private DataReceivedCallback commandReceivedCallback = new DataReceivedCallback()
        {
            @Override
            public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data)
            {
                dataHandler.handleData(data.getValue());
            }
        };

        private DataReceivedCallback heartbeatReceivedCallback = new DataReceivedCallback()
        {
            @Override
            public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data)
            {
                dataHandler.handleHeartbeat(data.getValue());
            }
        };

        private DataReceivedCallback processDataReceivedCallback = new DataReceivedCallback()
        {
            @Override
            public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data)
            {
                dataHandler.handleProcessData(data.getValue());
            }
        };

        @Override
        public boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt)
        {
            // When the service is missing, the three fields are left as they are, which is null on
            // first use or after onServicesInvalidated.
            final BluetoothGattService ioFlyService = gatt.getService(IOFly2BLEService.SERIAL_SERVICE_UUID.getUuid());

            if (ioFlyService != null)
            {
                processDataCharacteristic = ioFlyService.getCharacteristic(IOFLY_PD_CHARACTERISTIC_UUID);
                commandCharacteristic = ioFlyService.getCharacteristic(IOFLY_COMMAND_CHARACTERISTIC_UUID);
                heartbeatCharacteristic = ioFlyService.getCharacteristic(IOFLY_HEARTBEAT_CHARACTERISTIC_UUID);
            }

            boolean processDataAvailable = false;
            boolean commandWritable = false;

            // All three checks set the same flag, so the flag is true when at least one of the
            // three characteristics advertises notifications.
            if (processDataCharacteristic != null && (processDataCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                processDataAvailable = true;

            if (commandCharacteristic != null && (commandCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                processDataAvailable = true;

            if (heartbeatCharacteristic != null && (heartbeatCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                processDataAvailable = true;

            if (commandCharacteristic != null)
            {
                final int properties = commandCharacteristic.getProperties();
                commandWritable = (properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
                // Writes to the command characteristic are sent without response, so a queued
                // writeCommand does not wait for a per-packet acknowledgement from the device.
                commandCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }

            // Returning false makes the library reject the device as unsupported. Returning true
            // needs all three characteristics, at least one notifying characteristic and a command
            // characteristic with PROPERTY_WRITE.
            return processDataCharacteristic != null && commandCharacteristic != null && heartbeatCharacteristic != null &&
                            processDataAvailable && commandWritable;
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
                    .add(enableNotifications(processDataCharacteristic))
                    .add(enableNotifications(commandCharacteristic))
                    .add(enableNotifications(heartbeatCharacteristic))
                    .done(device -> log(Log.INFO, "Target initialized"))
                    .enqueue();

            // Each characteristic is bound to its own listener here; without these bindings,
            // enabled notifications would arrive but reach no IDataHandler method.
            setNotificationCallback(processDataCharacteristic).with(processDataReceivedCallback);
            setNotificationCallback(commandCharacteristic).with(commandReceivedCallback);
            setNotificationCallback(heartbeatCharacteristic).with(heartbeatReceivedCallback);
        }

        @Override
        protected void onServicesInvalidated()
        {
            // This method is called when the services get invalidated, i.e. when the device
            // disconnects, or when characteristics have changed (e.g. just before Service Changed
            // indication is received, if the services have been supported by the BluetoothDevice before).
            // References to characteristics should be nullified here.
            processDataCharacteristic = null;
            // Until the next successful service check, these fields stay null, so writeCommand has
            // no command characteristic to write to.
            commandCharacteristic = null;
            heartbeatCharacteristic = null;
        }
    }

    /**
     * The listeners read the handler when data is delivered; IOFly2RxBluetoothLEChannel calls this
     * just before each connect.
     */
    public void setDataHandler(IDataHandler dataHandler)
    {
        this.dataHandler = dataHandler;
    }

    public void writeCommand(byte[] data)
    {
        // This only queues the write, behind earlier requests such as pending initialization, and
        // returns before the write completes.
        writeCharacteristic(commandCharacteristic, data).enqueue();
    }

    public void abort()
    {
        // Cancels requests still waiting in the manager's queue, such as a pending connect or
        // write.
        cancelQueue();
    }

}
