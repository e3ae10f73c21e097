/*
 * Sets the DL mode by sending one three-byte message that carries the mode value. A reply without
 * a recorded error counts as success with an empty payload.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.communication.iofly.responses.CommandResponse;
import de.draderel.iofly.android.models.byteDatatypes.IntegerByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.communication.IoFlyMessageOfBytes;
import de.draderel.iofly.android.models.communication.IoFlyMode;

import java.util.ArrayList;
import java.util.List;

/**
 * This class describes the command that sets the DL mode
 */
@IoFlyCommandProperties(respMinLength = 8, commandCode = CommandCode.al_mode_dl,
        idxLength = 1,
        idxError = 2,
        idxPayload_len = 7,
        idxPayload_offset = 6,
        dataIdxBegin = 8)

public class ALModeDL extends IOFlyCmdBase {

    /**
     * Mode value captured at construction and sent as the third request byte.
     */
    byte byteToWrite;

    public ALModeDL(IoFlyMode mode) {
        this.byteToWrite = mode.getValue();
    }

    @Override
    public ICommandResponse getResponse(CommandRequestHandler cmdRequest) {
        // The response bytes are never inspected; only the handler's error decides the outcome.
        if (cmdRequest.error != null)
            return new ClientErrorResponse(cmdRequest.error, cmdRequest.errorMsg, cmdRequest.errorCode);

        return new CommandResponse(new IntegerByteConverter(), new byte[0]);
    }

    @Override
    public List<IIoFlyMessage> getRequestMessages(int maxLength) {
        List<IIoFlyMessage> msgs = new ArrayList<>();
        // Byte 1 holds the message length 3, matching idxLength = 1; maxLength is ignored.
        msgs.add(new IoFlyMessageOfBytes(
                new byte[]{CommandCode.al_mode_dl.getValue(), 3, byteToWrite}));
        return msgs;
    }
}
