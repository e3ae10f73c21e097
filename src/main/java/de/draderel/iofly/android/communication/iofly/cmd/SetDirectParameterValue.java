/*
 * Writes a bit-field parameter byte by byte. As in GetDirectParameterValue, the constructor
 * derives the first subindex, the bit offset inside the first byte and the byte count.
 * getRequestMessages merges the new value into those bytes and sends one write request per byte.
 * Answers are matched by the subindex echoed at byte 5, and after success the inherited
 * executionSucceeded stores bytesToWrite in the parameter.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.communication.IoFlyMessageOfBytes;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

@IoFlyCommandProperties(commandCode = CommandCode.dl_isdu_transport, idxLength = 1, dataIdxBegin = 8, idxError = 2, idxPayload_len = 7, idxPayload_offset = 6, respMinLength = 6)
public class SetDirectParameterValue extends SetVariableValueCommand {

	/**
	 * Bit position inside the first byte where the new value is merged.
	 */
	int remainingBitoffset;
	/**
	 * Number of bytes, and so of write requests, covering the field.
	 */
	int byteCount;

	public SetDirectParameterValue(IParameter parameterToChange, ISensorValue valueToSet) {
		super(parameterToChange, valueToSet);
		// Same arithmetic as the read: bitOffset 12 and bitLength 8 give subindex (128 - 20) / 8 +
		// 1 = 14, remainingBitoffset 4 and byteCount ceil(12 / 8) = 2.
		this.subindex = ((128 - parameterToChange.getBitOffset() - parameterToChange.getBitLength()) / 8) + 1;
		this.remainingBitoffset = parameterToChange.getBitOffset() % 8;
		double bytesNeeded = Math.ceil((double) (remainingBitoffset + parameterToChange.getBitLength()) / 8);
		byteCount = (int) bytesNeeded;
	}

	@Override
	public List<IIoFlyMessage> getRequestMessages(int packetType) {
		byte[] bytes = this.datatypeB.getBytesFromValue(valueToSet);

		if (lastBytes == null) {
			bytesToWrite = ArrayUtils.replaceArrayPart(new byte[byteCount], bytes, remainingBitoffset, parameterToChange.getBitLength());
		}
		else {
			// The new bits are merged into the last known bytes at remainingBitoffset. Without
			// lastBytes the new bits are merged into zeroed bytes of length byteCount.
			bytesToWrite = ArrayUtils.replaceArrayPart(lastBytes, bytes, remainingBitoffset, parameterToChange.getBitLength());
		}

		List<IIoFlyMessage> result = new ArrayList<>();
		byte byteLength = (byte) 9;
		byte indexHighByte = (byte) (this.index >> 8);
		byte indexLowByte = (byte) (this.index & 0xFF);

		// at least one request is always sent
		int i = this.subindex;
		do {
			// bytesToWrite must hold at least byteCount bytes; byte k goes out with the first
			// subindex plus k.
			byte payload = bytesToWrite[i - this.subindex];

			// Nine bytes: command code, length 9, index low and high, subindex, read flag (0 from
			// the write constructor), 0, 1 and the single payload byte.
			IoFlyMessageOfBytes msg = new IoFlyMessageOfBytes(new byte[] {
					CommandCode.dl_isdu_transport.getValue(),
					byteLength,
					indexLowByte,
					indexHighByte,
					(byte) i,
					this.read,
					0,
					(byte) 1,
					payload
			});

			result.add(msg);
			i++;
		} while (i - this.subindex < byteCount);

		return result;
	}

	@Override
	public boolean isResponseComplete(List<byte[]> responses) {
		// Same rule as the read: each subindex from the first to first + byteCount - 1 needs an
		// answer, and extra or repeated answers are accepted.
		if (responses.size() >= 1 && responses.get(0).length >= 8 && responses.size() >= byteCount) {
			//check that we have answers for all bytes we want
			boolean[] gotAnswerForByte = new boolean[byteCount];

			for (byte[] response : responses) {
				int subindex = response[5];
				gotAnswerForByte[subindex - this.subindex] = true;
			}

			for (boolean gotAnswer : gotAnswerForByte) {
				if (!gotAnswer) {
					return false;
				}
			}

			return true;
		}

		return false;
	}

	@Override
	public boolean isRequestAnswerComplete(IIoFlyMessage request, List<byte[]> responses) {
		for (byte[] response : responses) {
			if (request.getBytes() != null && request.getBytes().size() > 0) {
				byte[] requestAsBytes = request.getBytes().getFirst();

				// Request byte 4 is the subindex, which the answer echoes at byte 5.
				if (requestAsBytes[4] == response[5]) {
					return true;
				}
			}
		}

		return false;
	}
}
