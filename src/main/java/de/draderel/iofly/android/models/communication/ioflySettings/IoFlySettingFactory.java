/*
 * Chooses the setting class for a command. Key commands are also WfCfgCommandBase, as the key sits
 * in a WfCfgCommandBase array, so the key check must come first to get the SSID-aware subclass;
 * version commands fall through to a plain setting.
 */
package de.draderel.iofly.android.models.communication.ioflySettings;

import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgCommandBase;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgKey;
import de.draderel.iofly.android.models.communication.ISensorValue;

public class IoFlySettingFactory {
    public static IoFlySetting initSetting(ICommand currentCommand, ISensorValue sensorValue) {
        if(currentCommand instanceof WfCfgKey)
            return  new IoFlySettingNetworkKey((WfCfgKey)currentCommand, sensorValue);
        if(currentCommand instanceof WfCfgCommandBase)
            return new IoFlySettingNetwork<>((WfCfgCommandBase)currentCommand, sensorValue);
        return new IoFlySetting<>(currentCommand, sensorValue);
    }
}
