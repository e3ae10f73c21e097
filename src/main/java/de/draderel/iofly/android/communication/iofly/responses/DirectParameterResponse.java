/*
 * Command response that also carries a bit offset supplied at construction and read back through
 * getBitOffset. This class itself does not apply the offset when decoding.
 */
package de.draderel.iofly.android.communication.iofly.responses;

import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;

public class DirectParameterResponse extends CommandResponse {
    private int bitOffset;

    public DirectParameterResponse(IByteDatatypeConverter datatype, byte[] dataBytes, int bitOffset) {
        super(datatype, dataBytes);
        this.bitOffset = bitOffset;
    }

    public int getBitOffset() {
        return bitOffset;
    }
}
