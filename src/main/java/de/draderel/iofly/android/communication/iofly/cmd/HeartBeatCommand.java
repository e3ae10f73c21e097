/*
 * Heartbeat command that queues no request messages and always reports success.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.responses.CommandResponse;
import de.draderel.iofly.android.models.byteDatatypes.IntegerByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The negative indices go unused here because getResponse never reads an answer.
 */
@IoFlyCommandProperties(commandCode = CommandCode.heart_beat, idxLength = -1, dataIdxBegin = 0, idxError = -1, idxPayload_len = -1, idxPayload_offset = -1, respMinLength = 1)
public class HeartBeatCommand extends IOFlyCmdBase {

	@Override
	public ICommandResponse getResponse(CommandRequestHandler cmdHandler) {
		// Ignores the handler, its errors included, and always returns the single byte 1 as an
		// integer.
		return new CommandResponse(new IntegerByteConverter(), new byte[] { 1 });
	}

	@Override
	public List<IIoFlyMessage> getRequestMessages(int packageType) {
		// An empty list, so nothing is queued for sending.
		return new ArrayList<>();
	}

}
