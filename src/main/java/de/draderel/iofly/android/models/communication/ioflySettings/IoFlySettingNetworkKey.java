/*
 * Key setting whose write command also takes the SSID copied in by the device settings, and which
 * empties itself once saved.
 */
package de.draderel.iofly.android.models.communication.ioflySettings;

import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgKey;
import de.draderel.iofly.android.models.communication.ISensorValue;

public class IoFlySettingNetworkKey extends IoFlySettingNetwork<WfCfgKey> {
    private String ssid;

    public IoFlySettingNetworkKey(WfCfgKey wfCfgKey, ISensorValue sensorValue) {
        super(wfCfgKey, sensorValue);
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public ICommand getWriteCommand() {
        return command.getWriteCommand(getCurrentValue().getRawValueString(), ssid);
    }

    /**
     * Both values become the command's empty value instead of the written key, so after a save the
     * key reads as empty and unchanged.
     */
    @Override
    public void changesSaved() {
        sensorValue = origSensorValue = command.getEmptySensorValue();
    }
}
