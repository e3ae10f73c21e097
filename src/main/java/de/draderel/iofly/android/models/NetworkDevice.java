/*
 * Describes a device found on the network by host, port, serial, name and an IOFly2 flag. Equality
 * and hashing use only the host address. Entries that differ only in port, serial, name or flag
 * therefore count as the same device.
 */
package de.draderel.iofly.android.models;

import java.net.InetAddress;

public class NetworkDevice {

    private String deviceSerial;
    private String deviceName;
    private InetAddress deviceHost;
    /**
     * Kept for connecting to the device but not part of its identity.
     */
    private int devicePort;
    private boolean isIOFly2;

    public NetworkDevice(InetAddress deviceHost, int devicePort, String deviceSerial, String deviceName, boolean isIOFly2) {
        this.deviceHost = deviceHost;
        this.devicePort = devicePort;
        this.deviceSerial = deviceSerial;
        this.deviceName = deviceName;
        this.isIOFly2 = isIOFly2;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public InetAddress getDeviceHost() {
        return deviceHost;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public boolean isIOFly2() {
        return isIOFly2;
    }

    public void setIOFly2(boolean IOFly2) {
        isIOFly2 = IOFly2;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // The hash is 31 * 17 + deviceHost.hashCode(), matching equals. For example, two entries
        // at the same host with ports 80 and 8080 are equal and share this hash.
        result = 31 * result + deviceHost.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) { return true; }
        if (!(obj instanceof NetworkDevice)) { return false; }
        NetworkDevice bleDevice = (NetworkDevice) obj;
        return bleDevice.getDeviceHost() != null && bleDevice.getDeviceHost().equals(this.deviceHost);
    }
}
