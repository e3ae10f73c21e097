/*
 * Converts IO-Link boolean values. Bytes are read as an integer, and any nonzero value is true.
 * Text is parsed as "true"/"false" or "1"/"0", with failures logged and turned into null or an
 * error value, and encoding produces a single byte of 1 or 0.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.SensorValue;
import de.draderel.iofly.android.models.communication.SensorValueError;
import de.draderel.iofly.android.models.parameters.IConversionOptions;

import timber.log.Timber;

@DatatypeConverterAnnotation(convertsDatatype = "IBooleanT")
public class BooleanByteConverter extends ByteDatatypeConverterBase<Boolean> {

    static final int max_bitLength = 1;

    public BooleanByteConverter(IConversionOptions conversionOptions) {
        super(conversionOptions);
    }

    @Override
    protected Boolean getValue(byte[] bytes) {
        // Reuses an IntegerByteConverter built without options, so {0x00, 0x02} reads as 2 and
        // gives true, and only a value of 0 gives false.
        IntegerByteConverter integerByteConverter = new IntegerByteConverter();
        return integerByteConverter.getValue(bytes).longValue() != 0L;
    }

    @Override
    protected Boolean getValue(String str) {
        try {
            // Accepts "true"/"false" in any case and "1"/"0". Anything else is an error.
            return parseBooleanValue(str);
        }
        catch (Exception e) {
            Timber.d("Could not parse boolean Value (" + str + ")");
            // Returning null makes the base class report the value as being in the wrong format.
            return null;
        }
    }

    @Override
    public ISensorValue getSensorValueByRawString(String str) {
        try {
            // Same rule as getValue(String), so "1" yields true here.
            boolean value = parseBooleanValue(str);
            return new SensorValue<>(value);
        }
        catch (Exception e) {
            Timber.d("Could not parse boolean Value (" + str + ")");
            return new SensorValueError("Could not parse boolean Value (" + str + ")");
        }
    }

    @Override
    protected Boolean getDefaultTypeValue() {
        return false;
    }

    private static boolean parseBooleanValue(String str) {
        if ("true".equalsIgnoreCase(str) || "1".equals(str)) {
            return true;
        }
        if ("false".equalsIgnoreCase(str) || "0".equals(str)) {
            return false;
        }
        throw new IllegalArgumentException("Not a boolean value: " + str);
    }

    @Override
    protected byte[] getBytesFromString(String str) {
        // Matching here is case-sensitive, unlike parseBooleanValue, so "TRUE" and null both fall
        // through to the logged zero byte.
        if(str != null) {
            if (str.equals("true") || str.equals("1")) {
                return new byte[]{1};
            }
            else if (str.equals("false") || str.equals("0")) {
                return new byte[]{0};
            }
        }
        Timber.e("Could not parse boolean value (%s), returning false", str);
        return new byte[]{0};
    }
}
