/*
 * Variant of the device settings whose completeness is judged against a different command set: the
 * two version commands plus mode, name, SSID, auth, channel and password, with no key command.
 * Answers still flow through the inherited setState; only the list of codes checked before the
 * completion callback changes.
 */
package de.draderel.iofly.android.models.communication.ioflySettings;

import de.draderel.iofly.android.communication.common.cmd.ICallback;
import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgAuth;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgChannel;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgCommandBase;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgMode;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgName;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgPassword;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgSSID;
import de.draderel.iofly.android.utils.ArrayUtils;

public class IoFly2DeviceSettings extends IoFlyDeviceSettings {

    private static WfCfgCommandBase[] networkCommands = new WfCfgCommandBase[]{new WfCfgMode(null), new WfCfgName(null), new WfCfgSSID(null), new WfCfgAuth(null), new WfCfgChannel(null), new WfCfgPassword(null)};


    public IoFly2DeviceSettings(ICallback<IoFlyDeviceSettings> completeCallback) {
        super(completeCallback);
    }

    /**
     * Overridden because static methods are not dispatched virtually: the inherited isComplete
     * calls the parent's getSettingCommands and would wait for a key answer this set never
     * requests.
     */
    @Override
    protected boolean isComplete() {
        for (ICommand cmd : getSettingCommands()) {
            if (getSetting(cmd.getCommandProperties().commandCode()) == null)
                return false;
        }
        return true;
    }


    public static ICommand[] getSettingCommands() {
        return ArrayUtils.merge(versionCommands, networkCommands);
    }
}
