/*
 * Response to a configuration command that decodes like any command response and then attaches the
 * command's single values to the result.
 */
package de.draderel.iofly.android.communication.iofly.responses;

import de.draderel.iofly.android.communication.iofly.cmd.WfCfgCommandBase;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.communication.ISensorValue;

public class WfCfgResponse extends CommandResponse {

    WfCfgCommandBase cfgCommand;
    
    public WfCfgResponse(WfCfgCommandBase cfgCommand, IByteDatatypeConverter datatype, byte[] dataBytes) {
        super(datatype, dataBytes);
        this.cfgCommand = cfgCommand;
    }


    @Override
    public ISensorValue getSensorValue() {
        // The converter builds the value first. The originating command's single values are then
        // set on that same object, which requires cfgCommand to be non-null.
        ISensorValue value = super.getSensorValue();
        value.setSingleValues(this.cfgCommand.getSingleValues());
        return value;
    }
}
