/*
 * Common base for the Wi-Fi configuration commands: it fixes the request header layout and wraps
 * replies in WfCfgResponse. It also holds the write flag, which subclasses set once their
 * constructor has valid bytes to send. Subclasses supply the converter, a display name and a
 * factory for write instances.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.responses.WfCfgResponse;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iolink.interfaces.ISingleValueT;

import java.util.ArrayList;
import java.util.List;

public abstract class WfCfgCommandBase extends ChunkedMessageParameterCommand {

    /**
     * 0 for a plain request and 1 once a subclass has prepared bytesToWrite; it is sent as the
     * third header byte.
     */
    byte write = 0;

    protected WfCfgCommandBase(IByteDatatypeConverter datatypeB) {
        super(0, 0, datatypeB);
    }

    public abstract WfCfgCommandBase getWriteCommand(String value);

    public abstract String getName();

    @Override
    protected byte[] getCmdRequestBytes(int startPos, int bytes, byte index, byte payloadLength, byte payloadOffset) {
        // The header is five bytes: command code, index, write flag, payload length and payload
        // offset. startPos and bytes are not used here.
        return new byte[]{commandProperties.commandCode().getValue(), index, write, payloadLength, payloadOffset};
    }

    @Override
    protected ICommandResponse createCommandResponse(IByteDatatypeConverter dataParser, byte[] data) {
        return new WfCfgResponse(this, dataParser, data);
    }

    public ISensorValue getEmptySensorValue() {
        return datatypeB.getDefaultSensorValue();
    }

    public boolean isReadable() {
        return true;
    }

    /**
     * Empty by default; WfCfgMode overrides it with its mode list.
     */
    public List<ISingleValueT> getSingleValues() {
        return new ArrayList<>();
    }

}
