/*
 * Reads the DL mode without sending anything, since getRequestMessages returns an empty list.
 * getResponse turns the collected responses into one byte each, taken at dataIdxBegin (5) and read
 * as an unsigned integer. The annotation declares no payload length or offset index (-1).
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
import de.draderel.iofly.android.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class describes the DLMode command in cyclic and acyclic mode
 */
@IoFlyCommandProperties(respMinLength = 6, commandCode = CommandCode.dl_mode,
        idxLength = 1,
        idxError = 2,
        idxPayload_len = -1,
        idxPayload_offset = -1,
        dataIdxBegin = 5)

public class DLMode extends IOFlyCmdBase {

    public DLMode() {
    }

    @Override
    public ICommandResponse getResponse(CommandRequestHandler cmdRequest) {
        // A recorded error takes precedence over any responses and becomes a client error.
        if (cmdRequest.error != null)
            return new ClientErrorResponse(cmdRequest.error, cmdRequest.errorMsg, cmdRequest.errorCode);

        List<byte[]> responses = cmdRequest.clearGetResponses();
        if(responses != null && responses.size() > 0)
        {
            byte[] data = new byte[0];
            // Three responses yield a three-byte value built from byte 5 of each. respMinLength 6
            // is the smallest size at which that index exists. A null or empty list ends in the
            // NoAnswer error.
            for(byte[] response : responses)
                data = ArrayUtils.append(data, response[commandProperties.dataIdxBegin()]);
            return new CommandResponse(new UIntegerByteConverter(null), data);
        }
        return new ClientErrorResponse(ResponseErrorMessages.NoAnswer, "No Answer was received", null);
    }

    @Override
    public List<IIoFlyMessage> getRequestMessages(int maxLength) {
        // No request bytes are produced, and maxLength is unused.
        List<IIoFlyMessage> msgs = new ArrayList<IIoFlyMessage>();
        return msgs;
    }
}
