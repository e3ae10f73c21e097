/*
 * Collects the device's answers to configuration queries into one setting per command code, tells
 * the owner once every expected code has an answer, and then lets the caller edit network values
 * and pull out only what changed. The first answer for a code adds a setting, refreshes the key's
 * copy of the SSID and checks completeness against getSettingCommands. The setters only replace
 * the current value of a setting that already exists, so they do nothing before the matching
 * answer arrives. changesSaved turns the current values into the new baseline.
 */
package de.draderel.iofly.android.models.communication.ioflySettings;

import de.draderel.iofly.android.communication.common.cmd.ICallback;
import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.iofly.cmd.DevCfgHwVersion;
import de.draderel.iofly.android.communication.iofly.cmd.DevCfgSwVersion;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgCommandBase;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgKey;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgMode;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgName;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgSSID;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.utils.ArrayUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class IoFlyDeviceSettings {

    /**
     * Queried set for this model is key, mode, SSID and name; the auth, channel and password
     * getters and setters find nothing unless an answer for those codes reaches setState anyway.
     */
    private static WfCfgCommandBase[] networkCommands = new WfCfgCommandBase[]{new WfCfgKey(), new WfCfgMode(null), new WfCfgSSID(null), new WfCfgName(null)};
    /**
     * Package-visible so the subclass can merge the same version commands into its own list.
     */
    static ICommand[] versionCommands = new ICommand[]{new DevCfgHwVersion(), new DevCfgSwVersion()};
    /**
     * Holds at most one entry per command code, as kept by setState; every lookup is a linear
     * scan.
     */
    private List<IoFlySetting> currentState = new ArrayList<>();
    private ICallback<IoFlyDeviceSettings> completeCallback;

    public IoFlyDeviceSettings(ICallback<IoFlyDeviceSettings> completeCallback) {
        this.completeCallback = completeCallback;
    }

    public ISensorValue getHardwareVersion() {
        return getCurrentValue(CommandCode.dev_cfg_hw_version);
    }

    public ISensorValue getSoftwareVersion() {
        return getCurrentValue(CommandCode.dev_cfg_sw_version);
    }

    public ISensorValue getNetworkMode() {
        return getCurrentValue(CommandCode.wf_cfg_mode);
    }

    public ISensorValue getNetworkName() {
        return getCurrentValue(CommandCode.wf_cfg_name);
    }

    public ISensorValue getPasswordKey() {
        return getCurrentValue(CommandCode.wf_cfg_key);
    }

    public ISensorValue getNetworkPassword() {
        return getCurrentValue(CommandCode.wf_cfg_password);
    }

    public ISensorValue getNetworkChannel() {
        return getCurrentValue(CommandCode.wf_cfg_channel);
    }

    public ISensorValue getNetworkAuth() {
        return getCurrentValue(CommandCode.wf_cfg_auth_mode);
    }

    public ISensorValue getNetworkSSID() {
        return getCurrentValue(CommandCode.wf_cfg_ssid);
    }

    /**
     * Null both when no answer for the code has arrived and when the stored answer is itself null.
     */
    private ISensorValue getCurrentValue(CommandCode commandId) {
        IoFlySetting setting = getSetting(commandId);
        return setting == null ? null : setting.getCurrentValue();
    }

    /**
     * Runs after each newly added code, so the callback fires when the last expected code arrives,
     * and again for any further new code, since isComplete then stays true.
     */
    private void callbackIfComplete() {
        if (isComplete() && completeCallback != null)
            completeCallback.onComplete(this);
    }

    /**
     * Only presence counts, not the value: two version codes plus key, mode, SSID and name make
     * six distinct codes that must be in the state.
     */
    protected boolean isComplete() {
        for (ICommand cmd : getSettingCommands()) {
            if (getSetting(cmd.getCommandProperties().commandCode()) == null)
                return false;
        }
        return true;
    }

    /**
     * A code already present only gets setValue and returns. That changes the current value but
     * not the saved one, so hasChanged can turn true, and neither the SSID sync nor the callback
     * runs. Answers arrive on the channel's thread while the caller's thread sets the write-only
     * values, hence synchronized.
     */
    public synchronized void setState(ICommand currentCommand, ISensorValue sensorValue) {
        IoFlySetting setting = IoFlySettingFactory.initSetting(currentCommand, sensorValue);
        for (IoFlySetting ioFlySetting : currentState) {
            if (ioFlySetting.getCommandId().equals(currentCommand.getCommandProperties().commandCode())) {
                ioFlySetting.setValue(sensorValue);
                return;
            }
        }
        currentState.add(setting);
        updateSSID();
        callbackIfComplete();
    }

    /**
     * The key setting keeps its own copy of the SSID text for its write command; does nothing
     * until both the key and SSID answers are present.
     */
    private void updateSSID() {
        IoFlySettingNetworkKey setting = (IoFlySettingNetworkKey) getSetting(CommandCode.wf_cfg_key);
        ISensorValue sensorValue = getNetworkSSID();
        if (setting != null && sensorValue != null) {
            setting.setSSID(sensorValue.getRawValueString());
        }
    }

    /**
     * Static, so calls from inside this class use this list even on a subclass instance.
     */
    public static ICommand[] getSettingCommands() {
        return ArrayUtils.merge(versionCommands, networkCommands);
    }

    /**
     * Null is ignored but an empty string is applied.
     */
    public void setSSID(String ssid) {
        if (ssid == null)
            return;
        IoFlySetting setting = getSetting(CommandCode.wf_cfg_ssid);
        if (setting != null)
            setting.setValue(new StringByteConverter().getSensorValueByRawString(ssid));
        // The key is derived from the SSID it is written with.
        updateSSID();
    }

    public void setNetworkName(String name) {
        if (name == null)
            return;
        IoFlySetting setting = getSetting(CommandCode.wf_cfg_name);
        if (setting != null)
            setting.setValue(new StringByteConverter().getSensorValueByRawString(name));
    }

    /**
     * Null and empty keys are both ignored, so the key cannot be cleared through this method.
     */
    public void setPasswordKey(String key) {
        if (key != null && key.length() > 0) {
            IoFlySetting setting = getSetting(CommandCode.wf_cfg_key);
            if (setting != null)
                setting.setValue(new StringByteConverter().getSensorValueByRawString(key));
        }
    }

    /**
     * Zero and negative channels are skipped; the number is stored as decimal text, e.g. 11
     * becomes "11".
     */
    public void setChannel(int channel) {
        if (channel > 0) {
            IoFlySetting setting = getSetting(CommandCode.wf_cfg_channel);
            if (setting != null)
                setting.setValue(new StringByteConverter().getSensorValueByRawString(String.valueOf(channel)));
        }
    }

    /**
     * Zero is accepted here, unlike for the channel; only negative modes are skipped.
     */
    public void setAuthMode(int authMode) {
        if (authMode >= 0) {
            IoFlySetting setting = getSetting(CommandCode.wf_cfg_auth_mode);
            if (setting != null) {
                setting.setValue(new StringByteConverter().getSensorValueByRawString(String.valueOf(authMode)));
            }
        }
    }

    public void setNetworkPassword(String password) {
        IoFlySetting setting = getSetting(CommandCode.wf_cfg_password);
        if (setting != null)
            setting.setValue(new StringByteConverter().getSensorValueByRawString(password));
    }

    public void setNetworkMode(BigInteger networkMode) {
        if (networkMode != null) {
            IoFlySetting setting = getSetting(CommandCode.wf_cfg_mode);
            if (setting != null) {
                setting.setValue(WfCfgMode.getSensorValue(networkMode));
            }
        }
    }

    /**
     * Synchronized with setState so a lookup does not walk the list while an answer is being
     * added.
     */
    synchronized IoFlySetting getSetting(CommandCode commandId) {
        for (IoFlySetting ioFlySetting : currentState) {
            if (ioFlySetting.getCommandId().equals(commandId))
                return ioFlySetting;
        }
        return null;
    }

    /**
     * Only network-typed settings count, so version answers never appear; each returned setting
     * supplies its own write command.
     */
    public List<IoFlySettingNetwork> getModifiedNetworkSettings() {
        List<IoFlySettingNetwork> changes = new ArrayList<>();
        for (IoFlySetting ioFlySetting : currentState) {
            if (ioFlySetting instanceof IoFlySettingNetwork) {
                if (ioFlySetting.hasChanged()) {
                    changes.add((IoFlySettingNetwork) ioFlySetting);
                }
            }
        }
        return changes;
    }

    public boolean hasStateChanged() {
        for (IoFlySetting ioFlySetting : currentState) {
            if (ioFlySetting.hasChanged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Current values become the baseline so hasChanged reads false again; the key setting instead
     * resets both to its empty value.
     */
    public void changesSaved() {
        for (IoFlySetting ioFlySetting : currentState) {
            ioFlySetting.changesSaved();
        }
    }

    public interface IDeviceSettingsCallback extends ICallback<IoFlyDeviceSettings> {
        void onError(String msg);
    }
}
