/*
 * A BLE channel for iO-Fly devices that wraps IOFlyBleManager, which uses one characteristic for
 * both writes and notifications. connect queues an asynchronous connection and reports the outcome
 * through the IConnectionCallback. send writes raw byte arrays to that characteristic, and
 * incoming notifications go to the IDataHandler handed to the manager.
 */
package de.draderel.iofly.android.communication.common.channels;

import android.bluetooth.BluetoothDevice;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.IConnectionCallback;
import de.draderel.iofly.android.communication.common.IDataHandler;
import de.draderel.iofly.android.utils.IoFlyUtils;

import timber.log.Timber;

/**
 * Bluetooth LE Channel (iO-Fly).
 */
public class RxBluetoothLEChannel<T> implements ICommunicationChannel<byte[]>
{
    protected String deviceAddress;
    /**
     * Protected so that IOFly2RxBluetoothLEChannel can use the device, handler and callback with
     * its own manager.
     */
    protected BluetoothDevice bluetoothDevice;
    private IOFlyBleManager bleManager;

    protected boolean connected = false;
    protected IDataHandler dataHandler;
    protected IConnectionCallback connectionCallback;

    public RxBluetoothLEChannel(BluetoothDevice bluetoothDevice)
    {
        // getAddress is called on the argument directly, so the constructor needs a non-null
        // device.
        this.deviceAddress = bluetoothDevice.getAddress();
        this.bluetoothDevice = bluetoothDevice;
        bleManager = new IOFlyBleManager(MainApplication.getAppContext());
    }

    @Override
    public boolean connect(IConnectionCallback connectionCallback)
    {
        this.connectionCallback = connectionCallback;

        //	If the device has been connected, there is no need for connecting.
        if (isConnected()) {
            connectionCallback.onConnectionSuccessful();
            return true;
        }

        // The handler is forwarded again here, so the manager holds the current handler before the
        // connection starts.
        bleManager.setDataHandler(dataHandler);
        // The connect makes up to 40 retries, 200 ms apart, within a 60000 ms timeout. The method
        // returns true at once, and a failure is reported only through onConnectionFailed.
        bleManager.connect(bluetoothDevice)
                .retry(40, 200)
                .useAutoConnect(false)
                .done(device -> connectionCallback.onConnectionSuccessful())
                .fail((device, status) -> connectionCallback.onConnectionFailed())
                .timeout(60000)
                .enqueue();

        return true;
    }

    @Override
    public void disconnect()
    {
        Timber.d("Disconnect BLE triggered.");
        bleManager.disconnect().enqueue();
    }

    @Override
    public void send(byte[] message)
    {
        Timber.d("Try to send data to BLE characteristic [%s]", IoFlyUtils.byteArrayToHex(message));
        // A message sent while disconnected is dropped after logging.
        if (isConnected()) {
            bleManager.writeCommand(message);
        }
    }

    @Override
    public int getMessageSize()
    {
        // 20 bytes is the payload of one write under the default 23-byte ATT MTU less 3 header
        // bytes, so the size still fits if the MTU request in IOFlyBleManager fails.
        return 20;
    }

    @Override
    public void setDataHandler(IDataHandler dataHandler)
    {
        this.dataHandler = dataHandler;
        bleManager.setDataHandler(dataHandler);
    }

    public boolean isConnected()
    {
        return bleManager.isConnected();
    }

    @Override
    public String getDescription()
    {
        return "iO-Fly - Bluetooth";
    }
}
