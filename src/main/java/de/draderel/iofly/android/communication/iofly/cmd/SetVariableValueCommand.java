/*
 * Writes a parameter value with dl_isdu_transport by filling bytesToWrite before the superclass
 * builds the requests. When built from a parameter, it keeps the parameter's bytes as lastBytes
 * and merges the converted value into them or into fresh bytes. After a successful run it pushes
 * the written bytes back with updateByteValue.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.utils.ArrayUtils;

import java.util.List;

@IoFlyCommandProperties(commandCode = CommandCode.dl_isdu_transport, idxLength = 1, dataIdxBegin = 8, idxError = 2, idxPayload_len = 7, idxPayload_offset = 6, respMinLength = 6)
public class SetVariableValueCommand extends DLIsduTransport {
	IParameter parameterToChange;
	ISensorValue valueToSet;
	/**
	 * Snapshot of the parameter's bytes taken at construction; null means there is nothing to
	 * merge into.
	 */
	byte[] lastBytes;

	public SetVariableValueCommand(int protocol, int index, IByteDatatypeConverter datatypeB) {
		super(protocol, index, datatypeB);
		// Clears the read flag that each request carries.
		this.read = 0;
	}

	public SetVariableValueCommand(IParameter parameterToChange, ISensorValue valueToSet) {
		super(parameterToChange);
		this.read = 0;
		this.parameterToChange = parameterToChange;
		this.lastBytes = parameterToChange.getByteArray();

		this.valueToSet = valueToSet;
	}

	@Override
	public List<IIoFlyMessage> getRequestMessages(int packetType) {
		// Built by index, the command has no parameter: bytesToWrite goes out as it is.
		if (this.parameterToChange == null) {
			return super.getRequestMessages(packetType);
		}
		byte[] bytes = this.datatypeB.getBytesFromValue(valueToSet);

		// With subindex access or no snapshot, the value stands alone: with bitLength 0 the
		// converted bytes are sent whole, and otherwise bitLength 12 gives two zeroed bytes with
		// the value placed from bit 0.
		if (this.parameterToChange.hasSubindexAccess() || this.lastBytes == null) {
			if (this.parameterToChange.getBitLength() == 0) {
				bytesToWrite = bytes;
			}
			else {
				byte[] oldBytes = new byte[(int) Math.ceil((double) parameterToChange.getBitLength() / 8)];
				bytesToWrite = ArrayUtils.replaceArrayPart(oldBytes, bytes, 0, parameterToChange.getBitLength());
			}
		}
		else {
			// Otherwise the value is merged into the snapshot at the parameter's full bit offset,
			// which keeps the bits around it.
			bytesToWrite = ArrayUtils.replaceArrayPart(lastBytes, bytes, parameterToChange.getBitOffset(),
					parameterToChange.getBitLength());
		}

		return super.getRequestMessages(packetType);
	}

	@Override
	public void executionSucceeded() {
		// This class assigns bytesToWrite only in getRequestMessages, so this relies on that
		// having run; without a parameter nothing is stored.
		if (parameterToChange != null) {
			parameterToChange.updateByteValue(bytesToWrite);
		}
	}
}
