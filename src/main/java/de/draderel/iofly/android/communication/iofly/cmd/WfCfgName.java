/*
 * Builds the Wi-Fi configuration command for the device name, a string setting. When the given
 * string parses without error, the constructor stores its bytes and sets the write flag; otherwise
 * write stays 0. getWriteCommand returns a fresh instance for each new value.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;

@IoFlyCommandProperties(commandCode = CommandCode.wf_cfg_name, dataIdxBegin = 8, respMinLength = 8, idxError = 2, idxLength = 1, idxPayload_len = 7, idxPayload_offset = 6)
public class WfCfgName extends WfCfgCommandBase {

    private static final IByteDatatypeConverter DATATYPE_CONVERTER = new StringByteConverter();
    public static final String COMMAND_NAME = "IoFly Name";

    public WfCfgName(String value) {
        super(DATATYPE_CONVERTER);
        ISensorValue testValue = datatypeB.getSensorValueByRawString(value);
        if (testValue != null && !testValue.isErrorValue()) {
            write = 1;
            // Unlike WfCfgChannel, the converted bytes are stored as returned with no length
            // check, so write is 1 whenever parsing succeeds.
            bytesToWrite = datatypeB.getBytesFromValue(testValue);
        }
    }

    @Override
    public WfCfgCommandBase getWriteCommand(String value) {
        return new WfCfgName(value);
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

}
