/*
 * Converts a fixed-count array by applying an inner element converter to each slot. Bytes are
 * split into count slices of innerBitLength bits each, and strings use the form "[a][b][c]".
 * Encoding writes each element's bytes back at successive bit offsets.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import de.draderel.iofly.android.models.communication.SensorValue;
import de.draderel.iofly.android.models.parameters.IConversionOptions;
import de.draderel.iofly.android.utils.ArrayUtils;
import de.draderel.iofly.android.utils.IOFlyArrayList;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.util.List;

public class ArrayByteConverter<T> extends ByteDatatypeConverterBase<List<T>> {

    ByteDatatypeConverterBase<T> innerConverter;
    int count;
    /**
     * Read from the inner converter's options at construction, so those options must already be
     * set when the inner converter is wrapped.
     */
    int innerBitLength;

    public ArrayByteConverter(IConversionOptions conversionOptions, ByteDatatypeConverterBase<T> innerConverter, int count) {
        super(conversionOptions);
        this.innerConverter=innerConverter;
        this.count = count;
        this.innerBitLength=innerConverter.conversionOptions.getBitLength();
    }

    /**
     * Leaves conversionOptions null through the base no-argument constructor.
     */
    public ArrayByteConverter(ByteDatatypeConverterBase<T> innerConverter, int count) {
        this.innerConverter=innerConverter;
        this.count = count;
        this.innerBitLength=innerConverter.conversionOptions.getBitLength();
    }

    @Override
    protected List<T> getValue(byte[] bytes) {
        List<T> result = new IOFlyArrayList<>();
        // Here i is a bit offset: with count 3 and innerBitLength 8 it takes 0, 8 and 16, handing
        // each 8-bit slice to the inner converter.
        for(int i =0; i < count * innerBitLength; i +=innerBitLength){
            byte[] curBytes = ArrayUtils.getBytesOfInterest(bytes,i, innerBitLength);
            result.add(innerConverter.getValue(curBytes));
        }
        return result;
    }

    @Override
    protected List<T> getValue(String str) {
        List<T> result = new IOFlyArrayList<>();
        // Strips the outer brackets and splits on "][", so "[1][2]" gives "1" and "2". The input
        // "[]", anything shorter, and null all give an empty list.
        if (str != null && str.length() > 2) {
            String[] values = str.substring(1, str.length() - 1).split("\\]\\[");

            for (String v : values) {
                result.add(innerConverter.getValue(v));
            }
        }
        return result;
    }

    @Override
    protected List<T> getDefaultTypeValue() {
        List<T> result = new IOFlyArrayList<>();
        if (innerConverter != null) {
            for (int i = 0; i < count; i++) {
                result.add(innerConverter.getDefaultTypeValue());
            }
        }
        return result;
    }

    @Override
    protected byte[] getBytesFromString(String str) {
        List<T> values = this.getValue(str);
        int bitLength = conversionOptions.getBitLength();
        // A bit length below 1 means no explicit size, so the buffer fits count * innerBitLength
        // bits. For example, 4 elements of 16 bits size it for 64 bits.
        byte[] result = new byte[IoFlyUtils.getByteLength(bitLength < 1 ? count * innerBitLength : bitLength)];
        int i = 0;
        for (T v : values) {
            byte[] curBytes = innerConverter.getBytesFromValue(new SensorValue<>(v));
            result = ArrayUtils.replaceArrayPart(result, curBytes, i, innerBitLength);
            i += innerBitLength;
        }
        return result;
    }
}
