/*
 * Reads the current DL mode by sending one two-byte request and reducing the reply to one byte per
 * received response. That byte is taken at dataIdxBegin (8) and read as an unsigned integer.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorMessages;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.communication.iofly.responses.CommandResponse;
import de.draderel.iofly.android.models.byteDatatypes.UIntegerByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.communication.IoFlyMessageOfBytes;
import de.draderel.iofly.android.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class describes the command that retrieves the DL mode
 */
@IoFlyCommandProperties(respMinLength = 8, commandCode = CommandCode.al_getmode_dl,
        idxLength = 1,
        idxError = 2,
        idxPayload_len = 7,
        idxPayload_offset = 6,
        dataIdxBegin = 8)

public class ALGetDLMode extends IOFlyCmdBase {

    public ALGetDLMode() {
    }

    @Override
    public ICommandResponse getResponse(CommandRequestHandler cmdRequest) {
        // An error recorded on the handler takes precedence over any collected responses and is
        // passed on as a client error.
        if (cmdRequest.error != null)
            return new ClientErrorResponse(cmdRequest.error, cmdRequest.errorMsg, cmdRequest.errorCode);

        List<byte[]> responses = cmdRequest.clearGetResponses();
        if(responses != null && responses.size() > 0)
        {
            byte[] data = new byte[0];
            // Each response adds only its byte at index 8, so two responses give a two-byte value.
            // A null or empty list falls through to the NoAnswer error below.
            for(byte[] response : responses)
                data = ArrayUtils.append(data, response[commandProperties.dataIdxBegin()]);
            return new CommandResponse(new UIntegerByteConverter(null), data);
        }
        return new ClientErrorResponse(ResponseErrorMessages.NoAnswer, "No Answer was received", null);
    }

    @Override
    public List<IIoFlyMessage> getRequestMessages(int maxLength) {
        List<IIoFlyMessage> msgs = new ArrayList<IIoFlyMessage>();
        // The second byte, 2, equals the total message length, matching idxLength = 1. maxLength
        // is ignored because the message is never split.
        msgs.add(new IoFlyMessageOfBytes(
                new byte[]{CommandCode.al_getmode_dl.getValue(),
                        2}));
        return msgs;
    }
}
