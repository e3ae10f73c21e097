/*
 * Sends changed process output data in chunks. Index, subindex and converter come from the changed
 * parameter, and the bytes to send come from the change set.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.parameters.ProcessDataOutVariableChanges;

/**
 * This class describes the DLPdoutputUpdate command a request to update the ProcessDataOut
 */
@IoFlyCommandProperties(commandCode = CommandCode.dl_pdoutputupdate,
        idxLength = 1,
        idxError = 2,
        idxPayload_len = 7,
        idxPayload_offset = 6,
        dataIdxBegin = 8,
        respMinLength = 8)
public class DLPdoutputUpdate extends ChunkedMessageParameterCommand {


    public DLPdoutputUpdate(ProcessDataOutVariableChanges changes) {
        super(changes.getParameter());
        this.bytesToWrite = changes.getBytes();
    }

    @Override
    protected byte[] getCmdRequestBytes(int index, int subIdx, byte length, byte offset, byte data_length) {
        // The 4-byte header holds code, chunk length, offset and total length, and ignores index
        // and subindex. With maxLength 16, each chunk therefore carries up to 12 data bytes.
        byte[] bcmd = {CommandCode.dl_pdoutputupdate.getValue(),
                length,
                offset,
                data_length};
        return bcmd;
    }

}
