/*
 * Holds a gateway's hardware and firmware version strings as a mutable pair, which
 * ICommunicationGateway.getVersionInfo returns. The constructor takes the hardware version first
 * and the firmware version second.
 */
package de.draderel.iofly.android.communication.common;

public class DeviceVersionInfo {

    private String hardewareVersion;
    private String firmwareVersion;

    public DeviceVersionInfo(String hardewareVersion, String firmwareVersion)
    {
        this.firmwareVersion = firmwareVersion;
        this.hardewareVersion = hardewareVersion;
    }

    public String getHardewareVersion() {
        return hardewareVersion;
    }

    public void setHardewareVersion(String hardewareVersion) {
        this.hardewareVersion = hardewareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
}
