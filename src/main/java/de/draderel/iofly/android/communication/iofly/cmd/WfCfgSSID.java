/*
 * Builds the Wi-Fi configuration command for the network SSID, a string setting. The constructor
 * parses the given string with the string converter. When the result is neither null nor an error
 * value, it stores the bytes and sets the write flag. getWriteCommand creates a new instance per
 * value and leaves the current one unchanged.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;

@IoFlyCommandProperties(commandCode = CommandCode.wf_cfg_ssid, dataIdxBegin = 8, respMinLength = 8, idxError = 2, idxLength = 1, idxPayload_len = 7, idxPayload_offset = 6)
public class WfCfgSSID extends WfCfgCommandBase {

    private static final IByteDatatypeConverter DATATYPE_CONVERTER = new StringByteConverter();
    public static final String COMMAND_NAME = "SSID";

    public WfCfgSSID(String value) {
        super(DATATYPE_CONVERTER);
        ISensorValue testValue = datatypeB.getSensorValueByRawString(value);
        if (testValue != null && !testValue.isErrorValue()) {
            write = 1;
            // The SSID bytes are sent as converted; WfCfgKey takes the SSID separately as text to
            // derive its key.
            bytesToWrite = datatypeB.getBytesFromValue(testValue);
        }
    }

    @Override
    public WfCfgCommandBase getWriteCommand(String value) {
        return new WfCfgSSID(value);
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

}
