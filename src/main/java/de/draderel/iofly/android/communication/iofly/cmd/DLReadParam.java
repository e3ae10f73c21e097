/*
 * Reads device parameters one index at a time: getRequestMessages turns each entry of indices into
 * its own three-byte request, and isRequestAnswerComplete pairs an answer with a request by the
 * index byte. isResponseComplete ends the exchange once there is one answer per index. getResponse
 * then joins the data byte of each answer into one unsigned-integer response.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorMessages;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.communication.iofly.responses.CommandResponse;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.UIntegerByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.communication.IoFlyMessageOfBytes;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

/**
 * Read back through getCommandProperties; dataIdxBegin 8 is the same offset that getResponse reads
 * by hand.
 */
@IoFlyCommandProperties(commandCode = CommandCode.dl_read_param, dataIdxBegin = 8, idxError = 2, idxLength = 1, idxPayload_len = -1, idxPayload_offset = -1, respMinLength = 8)
public class DLReadParam extends IOFlyCmdBase {
	/**
	 * Stored without copying, so its length decides how many answers isResponseComplete waits for.
	 */
	private int[] indices;

	public DLReadParam(int[] indices) {
		this.indices = indices;
	}

	@Override
	public ICommandResponse getResponse(CommandRequestHandler cmdHandler) {
		if (cmdHandler.error != null) {
			return new ClientErrorResponse(cmdHandler.error, cmdHandler.errorMsg, cmdHandler.errorCode);
		}

		List<byte[]> completeResponse = cmdHandler.clearGetResponses();
		IByteDatatypeConverter datatypeB = new UIntegerByteConverter(null);
		List<Byte> responseBytes = new LinkedList<>();

		if (completeResponse != null && completeResponse.size() > 0) {
			for (byte[] response : completeResponse) {
				// Answers of eight bytes or fewer carry no data byte and are skipped, so the
				// result can hold fewer bytes than there are indices; the bytes keep the order of
				// the answers.
				if (response.length > 8) {
					responseBytes.add(response[8]);
				}
			}

			return new CommandResponse(datatypeB, IoFlyUtils.byteListToArray(responseBytes));
		}

		return new ClientErrorResponse(ResponseErrorMessages.NoAnswer, "No Answer was received", null);
	}

	@Override
	public boolean isResponseComplete(List<byte[]> responses) {
		Timber.d("response not complete");
		return responses.size() == indices.length;
	}

	@Override
	public boolean isCompleteResponseValid(List<byte[]> responses) {
		// True as soon as any byte of any answer is positive. Bytes are signed, so 0x80 to 0xFF do
		// not count as positive, and an empty list or all-zero answers give false.
		for (byte[] response : responses) {
			for (byte b : response) {
				if (b > 0) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean isRequestAnswerComplete(IIoFlyMessage request, List<byte[]> responses) {
		for (byte[] response : responses) {
			byte[] requestAsBytes = request.getBytes().getFirst();

			// Byte 2 of the request is the index, which the answer echoes at byte 3; only the
			// first byte array of the request is compared.
			if (requestAsBytes[2] == response[3]) {
				return true;
			}
		}

		return false;
	}

	@Override
	public List<IIoFlyMessage> getRequestMessages(int packetType) {
		List<IIoFlyMessage> result = new LinkedList<>();

		for (int idx : indices) {
			// The cast keeps the low eight bits, so index 300 is sent as 44.
			byte[] bytes = { 1, 3, (byte) idx };
			result.add(new IoFlyMessageOfBytes(bytes));
		}

		return result;
	}
}
