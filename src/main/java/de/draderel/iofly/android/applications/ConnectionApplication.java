/*
 * Application that remembers how the app should connect: to a BLE device, to a network device or
 * in browser mode. Each connectWith method stores its target, sets the other device to null and
 * sets the connecting type. As a result, at most one device is non-null, and it always matches
 * getConnectingType.
 */
package de.draderel.iofly.android.applications;

import android.app.Application;

import de.draderel.iofly.android.models.BLEDevice;
import de.draderel.iofly.android.models.NetworkDevice;

public class ConnectionApplication extends Application
{
    public static final int CONNECTING_STATE_BLE = 0;
    public static final int CONNECTING_STATE_NETWORK = 1;
    public static final int CONNECTING_STATE_BROWSER = 2;

    private BLEDevice mBleDevice;
    private NetworkDevice mNetworkDevice;
    /**
     * Defaults to BLE, so getBleDevice can return null even while the type says BLE.
     */
    private int mConnectingType = CONNECTING_STATE_BLE;

    public ConnectionApplication()
    {
    }

    public void connectWithBle(BLEDevice bleDevice)
    {
        mBleDevice = bleDevice;
        mNetworkDevice = null;

        mConnectingType = CONNECTING_STATE_BLE;
    }

    public void connectWithNetwork(NetworkDevice networkDevice)
    {
        mNetworkDevice = networkDevice;
        mBleDevice = null;

        mConnectingType = CONNECTING_STATE_NETWORK;
    }

    public void connectWithBrowser()
    {
        mNetworkDevice = null;
        mBleDevice = null;

        mConnectingType = CONNECTING_STATE_BROWSER;
    }

    public BLEDevice getBleDevice()
    {
        return mBleDevice;
    }

    public NetworkDevice getNetworkDevice()
    {
        return mNetworkDevice;
    }

    public int getConnectingType()
    {
        return mConnectingType;
    }
}
