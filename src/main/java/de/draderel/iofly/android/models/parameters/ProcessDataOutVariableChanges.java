/*
 * Collects edits to one process-data-out byte image built around a parameter. The buffer starts
 * zero-filled, sized by IoFlyUtils.getByteLength from the parameter's bit length, or setBytes
 * replaces it with a device reply. Each setValue call encodes one value and splices it into the
 * buffer at that value's bit position. It then hands the whole buffer to the value's parameter and
 * caches the decoded result for getValue.
 */
package de.draderel.iofly.android.models.parameters;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.utils.ArrayUtils;
import de.draderel.iofly.android.utils.IndexSubindexKey;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.util.HashMap;
import java.util.Map;

public class ProcessDataOutVariableChanges {
    private byte[] bytes;
    private IParameter mParameter;
    private Map<IndexSubindexKey, ISensorValue> values;

    public ProcessDataOutVariableChanges(IParameter mParameter) {
        this.mParameter = mParameter;
        this.bytes = new byte[IoFlyUtils.getByteLength(this.mParameter.getBitLength())];
        this.values = new HashMap<>();
    }

    public void setBytes(ICommandResponse result) {
        this.bytes = result.getBytes();
    }

    public void setValue(IParameter parameter, ISensorValue value) {
        // Null inputs, a missing converter or a value that does not encode leave the buffer
        // unchanged.
        if (parameter == null || value == null) {
            return;
        }

        if (parameter.getDatatypeConverter() != null) {
            byte[] tmpPart = parameter.getDatatypeConverter().getBytesFromValue(value);
            if (tmpPart == null) {
                return;
            }

            tmpPart = getCorrectByteOrder(tmpPart, value);

            bytes = ArrayUtils.replaceArrayPart(bytes, tmpPart, parameter.getBitOffset(), parameter.getBitLength());
            // Passes the whole image; a Parameter decodes its own slice and pushes the result to
            // the condition collection.
            parameter.updateByteValue(bytes);
            values.put(parameter.getIndexSubIndex(), parameter.getSensorValue());
        }
    }

    public byte[] getBytes() {
        return bytes;
    }

    public IParameter getParameter() {
        return mParameter;
    }

    public ISensorValue getValue(IParameter parameter) {
        return values.get(parameter.getIndexSubIndex());
    }

    public byte[] getCorrectByteOrder(byte[] byteArray, ISensorValue value) {
        // Only a 28-byte array is rotated. With a raw value string of length 10, n is 5, and the
        // result is bytes 23 to 27 followed by bytes 0 to 22. Any other length is returned
        // unchanged.
        if (byteArray.length == 28) {
            byte[] bytesWithCorrectOrder = new byte[byteArray.length];
            // move the trailing value bytes to the front, followed by the leading bytes
            for (int i = 0; i < value.getRawValueString().length() / 2; i++) {
                bytesWithCorrectOrder[i] = byteArray[byteArray.length - value.getRawValueString().length() / 2 + i];
            }
            for (int i = 0; i < byteArray.length - value.getRawValueString().length() / 2; i++) {
                bytesWithCorrectOrder[value.getRawValueString().length() / 2 + i] = byteArray[i];
            }
            return bytesWithCorrectOrder;
        }

        return byteArray;
    }
}
