/*
 * Network setting that turns its current raw value into the command that writes it back to the
 * device; getModifiedNetworkSettings returns these for sending.
 */
package de.draderel.iofly.android.models.communication.ioflySettings;

import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgCommandBase;
import de.draderel.iofly.android.models.communication.ISensorValue;

public class IoFlySettingNetwork<T extends WfCfgCommandBase> extends IoFlySetting<T> {

    public IoFlySettingNetwork(T command, ISensorValue sensorValue) {
        super(command, sensorValue);
    }

    public ICommand getWriteCommand() {
        return command.getWriteCommand(getCurrentValue().getRawValueString());
    }
}
