/*
 * Builds the Wi-Fi configuration key command, whose write payload EncryptionHelper derives from
 * both the SSID and the password rather than from one string. Because of that, the single-argument
 * getWriteCommand returns null and callers must use the two-argument overload. isReadable returns
 * false, unlike the other config commands.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.utils.EncryptionHelper;

@IoFlyCommandProperties(commandCode = CommandCode.wf_cfg_key, dataIdxBegin = 8, respMinLength = 8, idxError = 2, idxLength = 1, idxPayload_len = 7, idxPayload_offset = 6)
public class WfCfgKey extends WfCfgCommandBase {

    private static final IByteDatatypeConverter DATATYPE_CONVERTER = new StringByteConverter();
    public static final String COMMAND_NAME = "Password";

    public WfCfgKey() {
        super(DATATYPE_CONVERTER);
    }

    public WfCfgKey(String ssid, String password) {
        super(DATATYPE_CONVERTER);
        byte[] newBytes = EncryptionHelper.getKeyWpaPskForPassword(ssid, password);
        // write and bytesToWrite are set only if the helper returns at least one byte. Otherwise
        // the instance behaves like one built with the no-argument constructor.
        if (newBytes.length > 0) {
            write = 1;
            bytesToWrite = newBytes;
        }
    }

    public WfCfgCommandBase getWriteCommand(String ssid, String password) {
        // A null password yields no command at all, so callers must check the result before
        // sending.
        if (password == null) return null;
        return new WfCfgKey(ssid, password);
    }

    @Override
    public WfCfgCommandBase getWriteCommand(String value) {
        return null;
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

    @Override
    public boolean isReadable() {
        return false;
    }

}
