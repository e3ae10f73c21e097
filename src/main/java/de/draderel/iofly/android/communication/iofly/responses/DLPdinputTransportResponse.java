/*
 * Response for process-data input transport. The single-argument constructor keeps only the bytes
 * and passes a null converter; the BLE process-data path in IOFly2Device uses that constructor.
 */
package de.draderel.iofly.android.communication.iofly.responses;

import de.draderel.iofly.android.models.byteDatatypes.IntegerByteConverter;

public class DLPdinputTransportResponse extends CommandResponse {
    public DLPdinputTransportResponse(IntegerByteConverter datatype, byte[] dataBytes) {
        super(datatype, dataBytes);
    }

    public DLPdinputTransportResponse(byte[] commandResponse) {
        this(null, commandResponse);
    }
}
