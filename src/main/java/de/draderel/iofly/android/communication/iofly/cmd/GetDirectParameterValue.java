/*
 * Reads a parameter that occupies a bit field by fetching each byte that holds it with its own
 * dl_isdu_transport request, one subindex per byte. The constructor derives the first subindex,
 * the bit offset inside the first byte and the byte count. getRequestMessages emits byteCount
 * requests starting at that subindex, and isRequestAnswerComplete and isResponseComplete match
 * answers by the subindex echoed at byte 5. getResponse places each data byte by its subindex and
 * hands the bytes and the bit offset to DirectParameterResponse.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorMessages;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.communication.iofly.responses.DirectParameterResponse;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.communication.IoFlyMessageOfBytes;
import de.draderel.iofly.android.models.parameters.IParameter;

import java.util.ArrayList;
import java.util.List;

@IoFlyCommandProperties(commandCode = CommandCode.dl_isdu_transport, idxLength = 1, dataIdxBegin = 8, idxError = 2, idxPayload_len = 7, idxPayload_offset = 6, respMinLength = 6)
public class GetDirectParameterValue extends GetVariableValueCommand {

	/**
	 * Shift of the field inside the first byte read; it is passed on to DirectParameterResponse.
	 */
	int remainingBitoffset;
	/**
	 * Number of consecutive subindices, and so of requests and answers, needed to cover the field.
	 */
	int byteCount;

	public GetDirectParameterValue(IParameter parameter) {
		super(parameter);
		this.subIndexSupported = false;
		// Counts bytes down from the top of a 128-bit span. For bitOffset 6 and bitLength 4,
		// subindex is (128 - 10) / 8 + 1 = 15, remainingBitoffset is 6 and byteCount is ceil(10 /
		// 8) = 2, so subindices 15 and 16 are read.
		this.subindex = ((128 - parameter.getBitOffset() - parameter.getBitLength()) / 8) + 1;
		this.remainingBitoffset = parameter.getBitOffset() % 8;
		double bytesNeeded = Math.ceil((double) (remainingBitoffset + parameter.getBitLength()) / 8);

		byteCount = (int) bytesNeeded;
	}

	@Override
	public List<IIoFlyMessage> getRequestMessages(int packetType) {
		List<IIoFlyMessage> result = new ArrayList<>();
		byte byteLength = (byte) 8;
		// The index is sent low byte first: index 0x1234 goes out as 0x34, 0x12.
		byte indexHighByte = (byte) (this.index >> 8);
		byte indexLowByte = (byte) (this.index & 0xFF);

		// at least one request is always sent
		int i = this.subindex;
		do {
			// Byte 4 carries the subindex, which the device echoes at byte 5 of its answer.
			byte[] bytes = {
					CommandCode.dl_isdu_transport.getValue(),
					byteLength,
					indexLowByte,
					indexHighByte,
					(byte) i,
					this.read,
					0,
					0};

			result.add(new IoFlyMessageOfBytes(bytes));
			i++;
		} while (i - this.subindex < byteCount);

		return result;
	}

	@Override
	public ICommandResponse getResponse(CommandRequestHandler cmdHandler) {
		if (cmdHandler.error != null) {
			return new ClientErrorResponse(cmdHandler.error, cmdHandler.errorMsg, cmdHandler.errorCode);
		}

		List<byte[]> completeResponse = cmdHandler.clearGetResponses();
		if (completeResponse != null && completeResponse.size() > 0) {
			byte[] responseBytes = new byte[byteCount];

			for (byte[] response : completeResponse) {
				// Answers may arrive in any order, because each data byte lands at its subindex
				// minus the first subindex; an answer whose subindex falls outside the requested
				// range throws ArrayIndexOutOfBoundsException.
				responseBytes[response[5] - this.subindex] = response[getCommandProperties().dataIdxBegin()];
			}

			// Falls back to a string converter when no converter was set.
			IByteDatatypeConverter datatypesB = this.datatypeB != null ? this.datatypeB : new StringByteConverter();
			return new DirectParameterResponse(datatypesB, responseBytes, remainingBitoffset);
		}

		return new ClientErrorResponse(ResponseErrorMessages.NoAnswer, "No Answer was received", null);

	}

	@Override
	public boolean isResponseComplete(List<byte[]> responses) {
		// Needs at least byteCount answers and a first answer of at least eight bytes before it
		// looks at subindices; extra or repeated answers are accepted as long as every subindex is
		// covered.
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

				if (requestAsBytes[4] == response[5]) {
					return true;
				}
			}
		}

		return false;
	}
}
