/*
 * Base for datatype converters that turn raw bytes or text into sensor values and turn text back
 * into bytes. Subclasses supply parsing from bytes and from strings, a default value, string
 * encoding and, optionally, a formatted string. The public methods wrap a parsed value in a
 * SensorValue or, when parsing yields null, in a SensorValueError that describes the input.
 * Encoding from a value goes through the value's raw string.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.SensorValue;
import de.draderel.iofly.android.models.communication.SensorValueError;
import de.draderel.iofly.android.models.parameters.IConversionOptions;
import de.draderel.iofly.android.utils.ArrayUtils;
import de.draderel.iofly.android.utils.IoFlyUtils;

public abstract class ByteDatatypeConverterBase<T> implements IByteDatatypeConverter {
    protected IConversionOptions conversionOptions;

    protected abstract T getValue(byte[] bytes);
    protected abstract T getValue(String str);

    protected abstract T getDefaultTypeValue();
    protected abstract byte[] getBytesFromString(String str);

    /**
     * Returns null by default, so values from subclasses that do not override it carry no
     * formatted string.
     */
    protected String getFormattedString(T t) {
        return null;
    }

    public ByteDatatypeConverterBase(IConversionOptions conversionOptions) {
        this.conversionOptions = conversionOptions;
    }

    public ByteDatatypeConverterBase() {
        this(null);
    }

    public ISensorValue getSensorValueByBytes(byte[] bytes) {
        T t = getValue(bytes);
        if (t != null) {
            String formattedString = getFormattedString(t);
            return new SensorValue<>(t, formattedString);
        }
        else {
            // A null from getValue is the failure signal, and the message shows the input bytes in
            // hex.
            return new SensorValueError("byte array in wrong format (" + IoFlyUtils.byteArrayToHex(bytes)+")");
        }
    }

    public ISensorValue getSensorValueByRawString(String str) {
        T t = getValue(str);
        if (t != null) {
            return getSensorValue(t);
        }
        else {
            return new SensorValueError("Value in wrong format (" + str +")");
        }
    }

    private ISensorValue getSensorValue(T t) {
        String formattedString = getFormattedString(t);
        return new SensorValue<>(t, formattedString);
    }

    /**
     * The caller's string is kept as the formatted text rather than being regenerated from the
     * parsed value.
     */
    public ISensorValue getSensorValueByFormattedString(String str) {
        T t = getValueByFormattedString(str);
        if (t != null) {
            return new SensorValue<>(t, str);
        }
        else {
            return new SensorValueError("Value in wrong format (" + str + ")");
        }
    }

    @Override
    public ISensorValue getDefaultSensorValue() {
        return getSensorValue(getDefaultTypeValue());
    }

    /**
     * Defaults to the raw-string parser, and subclasses whose display text differs can override
     * it.
     */
    protected T getValueByFormattedString(String str){
        return getValue(str);
    }

    /**
     * Round-trips through the raw value string, so encoding depends on the subclass accepting the
     * text that its own values produce.
     */
    public byte[] getBytesFromValue(ISensorValue t) {
        return getBytesFromString(t.getRawValueString());
    }

    protected byte[] cutToBitLength(byte[] bytes)
    {
        if(this.conversionOptions == null || this.conversionOptions.getBitLength() < 1)
            return bytes;

        if(bytes == null)
            return null;

        // The target length is the bit length rounded up to whole bytes; for example, 12 bits
        // gives 2 bytes.
        byte[] result = ArrayUtils.fillCropLeading(bytes, (int) Math.ceil(this.conversionOptions.getBitLength() / 8f));

        return result;
    }
}
