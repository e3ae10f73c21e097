/*
 * Reads a parameter value through DLIsduTransport and adds a subindex flag and a default value.
 * getDefaultResponse overrides the base class's offline-mode error.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.responses.CommandResponse;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.parameters.IParameter;

@IoFlyCommandProperties(commandCode = CommandCode.dl_isdu_transport, idxLength = 1, dataIdxBegin = 8, idxError = 2, idxPayload_len = 7, idxPayload_offset = 6, respMinLength = 6)
public class GetVariableValueCommand extends DLIsduTransport {

	public GetVariableValueCommand(int protocol, int index, IByteDatatypeConverter datatypeB) {
		super(protocol, index, datatypeB);
	}

	/**
	 * Taken from the parameter's hasSubindexAccess; the index-based constructor leaves it true.
	 */
	boolean subIndexSupported = true;
	/**
	 * Stays null when the command is built by index, since only the parameter constructor sets it.
	 */
	ISensorValue defaultValue;

	public GetVariableValueCommand(IParameter parameter) {
		super(parameter);
		this.subIndexSupported = parameter.hasSubindexAccess();
		this.defaultValue = parameter.getDefaultSensorValue();
	}

	@Override
	public ICommandResponse getDefaultResponse() {
		// Converts the parameter's default sensor value to bytes with the same converter a read
		// would use.
		return new CommandResponse(datatypeB, datatypeB.getBytesFromValue(this.defaultValue));
	}
}
