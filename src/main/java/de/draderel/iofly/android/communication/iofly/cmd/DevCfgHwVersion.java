/*
 * Requests the device's hardware version as a string; ChunkedMessageParameterCommand does the
 * sending and assembling, and this class supplies only the request bytes.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;

@IoFlyCommandProperties(commandCode = CommandCode.dev_cfg_hw_version, idxLength = 1, dataIdxBegin = 8, idxError = 2, idxPayload_len = 7, idxPayload_offset = 6, respMinLength = 9)
public class DevCfgHwVersion extends ChunkedMessageParameterCommand {

	public DevCfgHwVersion() {
		super(0, 0, new StringByteConverter());
	}

	@Override
	protected byte[] getCmdRequestBytes(int direction, int pdType, byte length, byte payloadOffset, byte payloadLength) {
		return new byte[] { CommandCode.dev_cfg_hw_version.getValue(), (byte) 2 };
	}
}
