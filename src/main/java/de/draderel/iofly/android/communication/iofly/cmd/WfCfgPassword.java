/*
 * Builds the Wi-Fi configuration command that sends a password as string bytes, unlike WfCfgKey,
 * which derives its payload from both SSID and password. A parsable, non-error value makes the
 * instance a write. getName returns "Password", the same name WfCfgKey returns.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;

@IoFlyCommandProperties(commandCode = CommandCode.wf_cfg_password, dataIdxBegin = 8, respMinLength = 8, idxError = 2, idxLength = 1, idxPayload_len = 7, idxPayload_offset = 6)
public class WfCfgPassword extends WfCfgCommandBase {

    private static final IByteDatatypeConverter DATATYPE_CONVERTER = new StringByteConverter();
    public static final String COMMAND_NAME = "Password";

    public WfCfgPassword(String value) {
        super(DATATYPE_CONVERTER);
        ISensorValue testValue = datatypeB.getSensorValueByRawString(value);
        if (testValue != null && !testValue.isErrorValue()) {
            byte[] newBytes = datatypeB.getBytesFromValue(testValue);
            // write is set only when the converter returns an array, so a null result leaves write
            // at 0 and bytesToWrite untouched.
            if (newBytes != null) {
                write = 1;
                bytesToWrite = newBytes;
            }
        }
    }

    @Override
    public WfCfgCommandBase getWriteCommand(String value) {
        return new WfCfgPassword(value);
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

}
