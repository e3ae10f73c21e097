/*
 * Pairs a process data item with its parameter so a list can show a name and a current value.
 * setBytes pushes new raw bytes into the parameter, and getValue reads the parameter's display
 * string once bytes are present.
 */
package de.draderel.iofly.android.models;

import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IRecordItemT;

public class ProcessDataKeyValue {

    private IDatatypeT datatype;
    private byte[] bytes;
    private IRecordItemT dataItem;
    private IParameter mParameter;

    public ProcessDataKeyValue(IDatatypeT datatype, byte[] bytes, IRecordItemT dataItem, IParameter parameter) {
        this.datatype = datatype;
        this.bytes = bytes;
        this.dataItem = dataItem;
        this.mParameter = parameter;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        this.mParameter.updateByteValue(bytes);
    }

    public String getKey() {
        return this.mParameter.getName();
    }

    public String getValue() {
        // Shows "..." until bytes have been set.
        return bytes == null ? "..." :  this.mParameter.getSensorValue().getDisplayString();
    }
}
