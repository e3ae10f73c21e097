/*
 * Builds the Wi-Fi configuration command for the channel setting, and lists the selectable
 * channels 1 to 13 as Setting entries tied to string resources. Passing a string that the string
 * converter accepts turns the instance into a write: the parsed value is turned into bytes and the
 * write flag, which WfCfgCommandBase puts in the request header, is set. If the string fails to
 * parse or gives an error value, the header carries write 0. getWriteCommand builds a new instance
 * for each value, so the current instance is never changed.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.views.Setting;
import de.draderel.iofly.android.utils.ArrayUtils;

import java.util.ArrayList;

/**
 * Response layout shared by these Wi-Fi config commands: the length is at byte 1 and the error
 * code at byte 2. The payload offset and length are at bytes 6 and 7, and data starts at byte 8,
 * which is also the minimum response length.
 */
@IoFlyCommandProperties(commandCode = CommandCode.wf_cfg_channel, dataIdxBegin = 8, respMinLength = 8, idxError = 2, idxLength = 1, idxPayload_len = 7, idxPayload_offset = 6)
public class WfCfgChannel extends WfCfgCommandBase {

    private static final IByteDatatypeConverter DATATYPE_CONVERTER = new StringByteConverter();
    public static final String COMMAND_NAME = "Channel";
    /**
     * Each Setting id is the channel number itself, so id 6 is paired with the channel 6 label.
     */
    public static final ArrayList<Setting> channels = new ArrayList<Setting>() {{
        add(new Setting(1, R.string.settings_command_channel_1));
        add(new Setting(2, R.string.settings_command_channel_2));
        add(new Setting(3, R.string.settings_command_channel_3));
        add(new Setting(4, R.string.settings_command_channel_4));
        add(new Setting(5, R.string.settings_command_channel_5));
        add(new Setting(6, R.string.settings_command_channel_6));
        add(new Setting(7, R.string.settings_command_channel_7));
        add(new Setting(8, R.string.settings_command_channel_8));
        add(new Setting(9, R.string.settings_command_channel_9));
        add(new Setting(10, R.string.settings_command_channel_10));
        add(new Setting(11, R.string.settings_command_channel_11));
        add(new Setting(12, R.string.settings_command_channel_12));
        add(new Setting(13, R.string.settings_command_channel_13));
    }};

    public WfCfgChannel(String value) {
        super(DATATYPE_CONVERTER);
        ISensorValue testValue = datatypeB.getSensorValueByRawString(value);
        if (testValue != null && !testValue.isErrorValue()) {
            // The converted bytes are placed into a fresh empty array through
            // ArrayUtils.replaceArrayPart with positions 0 and 8, rather than used as they are.
            bytesToWrite = ArrayUtils.replaceArrayPart(new byte[0], datatypeB.getBytesFromValue(testValue), 0, 8);
            // write is set only when that step yields at least one byte, so a value that converts
            // to nothing leaves write at 0.
            if (bytesToWrite.length > 0) {
                write = 1;
            }
        }
    }

    @Override
    public WfCfgCommandBase getWriteCommand(String value) {
        return new WfCfgChannel(value);
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

}
