/*
 * Base for commands that move a parameter's bytes in several acyclic sub-requests and put the
 * replies back together. Subclasses supply only the chunk header through getCmdRequestBytes.
 * getRequestMessages slices bytesToWrite into chunks that fit maxLength and packs them into a
 * single ChunkedMessage. Each reply carries the total payload length and its own offset.
 * isResponseComplete uses these to decide when every byte has arrived, and getResponse uses them
 * to copy each chunk into place before converting with datatypeB.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorMessages;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.communication.iofly.responses.CommandResponse;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.ChunkedMessage;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.utils.ArrayUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * This class can be used to send or receive large amounts of data to/from a sensor in a serie
 * of acyclic requests
 */
abstract class ChunkedMessageParameterCommand extends IOFlyCmdBase {
    /**
     * The bytes to send
     */
    protected byte[] bytesToWrite;
    /**
     * The index in the close relationship of the parameter
     */
    protected int index;
    /**
     * The subindex in the close relationship of the parameter
     */
    protected int subindex;

    /**
     * The datatype of the parameter
     */
    protected IByteDatatypeConverter datatypeB;


    public ChunkedMessageParameterCommand(int index, int subIdx, IByteDatatypeConverter datatypeByte) {
        // Starts with nothing to write, so a subclass that never fills bytesToWrite sends
        // header-only requests.
        this.bytesToWrite = new byte[0];
        this.index = index;
        this.subindex = subIdx;
        this.datatypeB = datatypeByte;
    }

    public ChunkedMessageParameterCommand(IParameter param) {
        // Takes index, subindex and converter from the parameter; a subclass may overwrite
        // subindex afterwards.
        this(param.getIndex(), param.getSubindex(), param.getDatatypeConverter());
    }



    /**
     * A special request message which is split up in several sub-requests
     */
    @Override
    public List<IIoFlyMessage> getRequestMessages(int maxLength) {
        ChunkedMessage msg = new ChunkedMessage();
        int offset = 0;

        // Calls the header builder with dummy values only to learn the header size. A subclass
        // header must therefore have the same length whatever its arguments.
        int cmdlength = this.getCmdRequestBytes(0, 0, (byte) 0, (byte) 0, (byte) 0).length;
        int writtenlength = 0;

        // A do-while loop, so an empty bytesToWrite still yields one header-only chunk whose
        // length equals the header size and whose data_length is 0. Example: with an 8-byte
        // header, maxLength 20 and 30 bytes, the chunks carry 12 bytes at offset 0, 12 at offset
        // 12 and 6 at offset 24, with length bytes 20, 20 and 14.
        do {
            int bytestosend = Math.min(bytesToWrite.length - offset, maxLength - cmdlength);
            int length = cmdlength + bytestosend;
            // The total size is repeated in every chunk. The byte casts keep only the low 8 bits
            // of length, offset and total.
            byte data_length = (byte) bytesToWrite.length;
            byte[] bcmd = this.getCmdRequestBytes(index, subindex, (byte) length, (byte) offset, data_length);
            msg.addBytes(ArrayUtils.merge(bcmd,
                    Arrays.copyOfRange(bytesToWrite, offset, offset + bytestosend)));
            offset += bytestosend;
            writtenlength += bytestosend;
        } while (writtenlength < bytesToWrite.length);

        // All chunks travel as one message in a single list entry.
        return new LinkedList<IIoFlyMessage>() {{
            add(msg);
        }};
    }

    @Override
    public boolean isRequestAnswerComplete(IIoFlyMessage request, List<byte[]> responses) {
        // The request counts as answered only once the whole payload has arrived.
        return this.isResponseComplete(responses);
    }

    @Override
    public ICommandResponse getResponse(CommandRequestHandler cmdRequest) {
        if (cmdRequest.error != null)
            return new ClientErrorResponse(cmdRequest.error, cmdRequest.errorMsg, cmdRequest.errorCode);

        List<byte[]> responses = cmdRequest.clearGetResponses();
        if (responses != null && responses.size() > 0) {
            byte[] first = responses.get(0);
            // The total payload size is read unsigned from the first response only. If that
            // response is too short to hold it, the result is an empty array.
            int datalength = first.length > commandProperties.idxPayload_len() ?
                    first[commandProperties.idxPayload_len()] & 0xFF : 0;
            byte[] responseData = new byte[datalength];

            for (byte[] response : responses) {
                // Responses too short to carry an offset are skipped.
                if (response.length <= commandProperties.idxPayload_offset())
                    continue;
                int offset = response[commandProperties.idxPayload_offset()] & 0xFF;
                int length = response.length - commandProperties.dataIdxBegin();

                // Clamps the copy to the declared total. Example: total 20, offset 12 and a
                // 26-byte response give 18 available bytes, but only 8 are copied.
                if (offset + length > datalength)
                    length = datalength - offset;
                for (int i = 0; i < length; i++) {
                    responseData[offset + i] = response[getCommandProperties().dataIdxBegin() + i];
                }
            }
            // Without a converter the data is treated as a string.
            IByteDatatypeConverter datatype = datatypeB == null ?
                    new StringByteConverter() : datatypeB;

            return createCommandResponse(datatype, responseData);
        }
        return new ClientErrorResponse(ResponseErrorMessages.NoAnswer, "No Answer was received", null);
    }

    /**
     * Hook for subclasses that need a different response type for the assembled bytes.
     */
    protected ICommandResponse createCommandResponse(IByteDatatypeConverter datatype, byte[] responseData) {
        return new CommandResponse(datatype, responseData);
    }


    @Override
    public boolean isResponseComplete(List<byte[]> responses) {
        // Needs a first response of at least 8 bytes before the total length is read.
        if (responses.size() < 1 || responses.get(0).length < 8) {
            return false;
        }
        if (responses.get(0).length <= getCommandProperties().idxPayload_len()) {
            return false;
        }
        int datalength = responses.get(0)[getCommandProperties().idxPayload_len()] & 0xFF;
        // One flag per payload byte, so overlapping or repeated chunks are counted once. A
        // declared total of 0 is complete as soon as a first response passes the checks above.
        boolean[] bytesReceived = new boolean[datalength];

        int received = 0;
        for (byte[] response : responses) {
            if (response.length <= getCommandProperties().idxPayload_offset())
                continue;
            int offset = response[getCommandProperties().idxPayload_offset()] & 0xFF;
            // Here length is an exclusive end position, not a count. Offset 12 in a 20-byte
            // response marks bytes 12 to 23, limited to the total.
            int length = offset + response.length - commandProperties.dataIdxBegin();

            if (length > datalength)
                length = datalength;
            for (int i = offset; i < length; i++) {
                if (!bytesReceived[i]) {
                    received++;
                    bytesReceived[i] = true;
                }
            }
        }
        return datalength == received;
    }

    /**
     * Builds the fixed header for one chunk; its size must not depend on the argument values.
     */
    protected abstract byte[] getCmdRequestBytes(int index, int subindex, byte length, byte offset,
                                                 byte data_length);
}
