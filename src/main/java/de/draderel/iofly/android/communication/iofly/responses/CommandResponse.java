/*
 * Pairs raw response bytes with the converter that decodes them. getSensorValue delegates decoding
 * to the converter on each call, and getBytes returns the stored array reference itself.
 */
package de.draderel.iofly.android.communication.iofly.responses;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.communication.ISensorValue;

public class CommandResponse implements ICommandResponse {

    /**
     * The converter decides what kind of sensor value is produced from dataBytes.
     */
    protected IByteDatatypeConverter datatype;
    protected byte[] dataBytes;

    public CommandResponse(IByteDatatypeConverter datatype, byte[] dataBytes) {
        this.datatype = datatype;
        this.dataBytes = dataBytes;
    }

    @Override
    public ISensorValue getSensorValue() {
        return this.datatype.getSensorValueByBytes(this.dataBytes);
    }

    @Override
    public byte[] getBytes() {
        return this.dataBytes;
    }
}
