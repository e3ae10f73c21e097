/*
 * Sends the activate command as a write-only member of the WfCfgCommandBase family: the request is
 * fixed, and the command can be neither read nor rebuilt with a value.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;

/**
 * dataIdxBegin is 6 here, where the other commands use 8.
 */
@IoFlyCommandProperties(
		commandCode = CommandCode.wf_cfg_activate,
		idxLength = 1,
		dataIdxBegin = 6,
		idxError = 2,
		idxPayload_len = 7,
		idxPayload_offset = 6,
		respMinLength = 6
)
public class WfCfgActivate extends WfCfgCommandBase {
	/**
	 * One converter shared by all instances.
	 */
	private static final IByteDatatypeConverter DATATYPE_CONVERTER = new StringByteConverter();

	public WfCfgActivate() {
		super(DATATYPE_CONVERTER);
	}

	@Override
	protected byte[] getCmdRequestBytes(int direction, int pdType, byte length, byte payloadOffset, byte payloadLength) {
		// Every argument is ignored: the request is always the command code followed by 2.
		return new byte[] { CommandCode.wf_cfg_activate.getValue(), (byte) 2 };
	}

	@Override
	public String getName() {
		return "Activate";
	}

	@Override
	public boolean isReadable() {
		return false;
	}

	@Override
	public WfCfgCommandBase getWriteCommand(String value) {
		// No write variant exists, so callers get null.
		return null;
	}

}
