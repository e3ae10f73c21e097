/*
 * Reads or writes an IO-Link variable by index and subindex using the base class's chunked
 * transfer. It supplies an 8-byte chunk header and a readable dump of request messages. Both
 * constructors set the read flag to 1. Static factories pick the concrete get or set command from
 * the parameter's index.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.util.Arrays;
import java.util.List;

/**
 * This class can be used to read or write a Variable on an IO-Link device
 */
@IoFlyCommandProperties(commandCode = CommandCode.dl_isdu_transport,
        idxLength = 1,
        idxError = 2,
        idxPayload_len = 7,
        idxPayload_offset = 6,
        dataIdxBegin = 8,
        respMinLength = 6)
public class DLIsduTransport extends ChunkedMessageParameterCommand {

    /**
     * Flag placed in header byte 5; both constructors set it to 1.
     */
    protected byte read;

    public DLIsduTransport(int index, int subIdx, IByteDatatypeConverter datatypeB) {
        super(index, subIdx, datatypeB);
        this.read = 1;
    }

    public DLIsduTransport(IParameter param) {
        super(param);
        // Parameters without subindex access are addressed with subindex 0.
        if (!param.hasSubindexAccess())
            this.subindex = 0;
        this.read = 1;
    }


    @Override
    protected byte[] getCmdRequestBytes(int index, int subIdx, byte length, byte offset,
                                        byte data_length) {
        // Header order is code, chunk length, index low byte, index high byte, subindex, read
        // flag, payload offset and total payload length. For example, index 0x1234 is sent as 0x34
        // then 0x12.
        byte[] bcmd = {CommandCode.dl_isdu_transport.getValue(),
                length,
                (byte) (index & 0xFF),
                (byte) (index >> 8),
                (byte) subIdx,
                (byte) read,
                offset,
                data_length};
        return bcmd;
    }

    public boolean isValidResponse(byte[] message) {
        // Accepts messages of at least 6 bytes whose error byte at index 2 (idxError) is zero.
        return message.length >= 6 && message[2] == 0;
    }

    @Override
    public String requestMessageOutput(IIoFlyMessage message) {

        StringBuilder output = new StringBuilder();
        int msgnum = 1;
        for (byte[] msg : message.getBytes()) {
            // Messages shorter than the 8-byte header are left out and do not advance the counter.
            // Header bytes print as signed Java bytes, so values above 127 show as negative.
            if (msg.length < 8)
                continue;
            output.append("Message" + msgnum + " Content:" + "\n");
            output.append("command:" + CommandCode.dl_isdu_transport + "\n");
            output.append("indexLow:" + msg[2] + "\n");
            output.append("indexHigh:" + msg[3] + "\n");
            output.append("subIdx:" + msg[4] + "\n");
            output.append("read:" + msg[5] + "\n");
            output.append("payload_offset:" + msg[6] + "\n");
            output.append("payload_length:" + msg[7] + "\n");
            output.append("data:" + IoFlyUtils.byteArrayToHex(Arrays.copyOfRange(msg, 8, msg.length)) + "\n");
            msgnum++;
        }
        return output.toString();
    }

    public static ICommand createGetVariableCommand(IParameter param) {
        // Indexes 0 and 1 go to the direct-parameter command; any other index goes to the variable
        // value command.
        if (param.getIndex() != 0 && param.getIndex() != 1)
            return new GetVariableValueCommand(param);
        return new GetDirectParameterValue(param);
    }

    public static ICommand createSetVariableCommand(IParameter param, ISensorValue value) {
        // Uses the same index split as the get factory, passing the value to write along.
        if (param.getIndex() != 0 && param.getIndex() != 1)
            return new SetVariableValueCommand(param, value);
        return new SetDirectParameterValue(param, value);

    }

    @Override
    public boolean isCompleteResponseValid(List<byte[]> message) {
        // Accepts any complete response without checking it.
        return true;
    }
}
