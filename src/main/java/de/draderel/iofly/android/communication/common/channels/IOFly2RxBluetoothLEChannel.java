/*
 * A BLE channel for iO-Fly2 devices that reuses the fields of RxBluetoothLEChannel but drives its
 * own IOFly2BleManager, so connect, send, disconnect and isConnected all go to the iO-Fly2
 * manager. connect hands the stored data handler to that manager and queues an asynchronous
 * connection whose result arrives through the IConnectionCallback.
 */
package de.draderel.iofly.android.communication.common.channels;

import android.bluetooth.BluetoothDevice;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.IConnectionCallback;
import de.draderel.iofly.android.utils.IoFlyUtils;

import timber.log.Timber;

public class IOFly2RxBluetoothLEChannel<T> extends RxBluetoothLEChannel<T>
{
    private IOFly2BleManager bleManager;

    public IOFly2RxBluetoothLEChannel(BluetoothDevice bluetoothDevice)
    {
        super(bluetoothDevice);
        // This manager is separate from the one the superclass creates. The inherited
        // setDataHandler feeds only the superclass's manager, so the handler reaches this one only
        // in connect.
        bleManager = new IOFly2BleManager(MainApplication.getAppContext());
    }

    @Override
    public boolean connect(IConnectionCallback connectionCallback)
    {
        this.connectionCallback = connectionCallback;

        //	If the device has been connected, there is no need for connecting.
        if (isConnected())
        {
            connectionCallback.onConnectionSuccessful();
            return true;
        }
        else
        {
            if (bluetoothDevice == null)
            {
                connectionCallback.onConnectionFailed();
                return false;
            }

            bleManager.setDataHandler(dataHandler);
            // The connect makes up to 3 * 6 = 18 retries, 100 ms apart, with a 30000 ms timeout;
            // the outcome goes to done or fail.
            bleManager.connect(bluetoothDevice)
                    .retry(3 * 6, 100)
                    .useAutoConnect(false)
                    .done(device -> {
                        connectionCallback.onConnectionSuccessful();
                    })
                    .fail((device, status) -> {
                        connectionCallback.onConnectionFailed();
                    })
                    .timeout(30000)
                    .enqueue();
        }

        // true only means the attempt was queued; a later failure is reported through
        // onConnectionFailed.
        return true;
    }

    @Override
    public void send(byte[] message)
    {
        Timber.d("Try to send data to BLE characteristic [%s]", IoFlyUtils.byteArrayToHex(message));
        // A message sent while disconnected is logged and then dropped without any error.
        if (isConnected())
        {
            bleManager.writeCommand(message);
        }
    }

    @Override
    public void disconnect()
    {
        Timber.d("Disconnect BLE triggered.");
        bleManager.disconnect().enqueue();
    }

    @Override
    public boolean isConnected()
    {
        return bleManager.isConnected();
    }

    @Override
    public String getDescription()
    {
        return "iO-Fly2 - Bluetooth";
    }

    @Override
    public int getMessageSize()
    {
        return 20;
    }
}
