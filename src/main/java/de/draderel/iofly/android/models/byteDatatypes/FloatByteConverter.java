/*
 * Converts IO-Link 32-bit floats between big-endian bytes, decimal text and display strings.
 * Parsing from text goes through BigDecimal, while encoding goes through Float.parseFloat. The
 * display string follows the display format in the conversion options and defaults to plain
 * decimal.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import de.draderel.iofly.android.models.parameters.EDisplayFormat;
import de.draderel.iofly.android.models.parameters.IConversionOptions;
import de.draderel.iofly.android.utils.ArrayUtils;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;

import timber.log.Timber;

@DatatypeConverterAnnotation(convertsDatatype = "IFloat32T")
class FloatByteConverter extends ByteDatatypeConverterBase<Float> {

    /**
     * Sets the maximum number of fraction digits shown in the plain decimal format.
     */
    private static final int MAX_ACCURACY = 8;

    public FloatByteConverter(IConversionOptions conversionOptions) {
        super(conversionOptions);
    }

    protected Float getValue(byte[] bytes) {
        // The input is passed through ArrayUtils.fillCropLeading with a length of 4, and the
        // result is read as a big-endian IEEE 754 float.
        ByteBuffer bb = ByteBuffer.wrap( ArrayUtils.fillCropLeading(bytes, 4));
        bb.order(ByteOrder.BIG_ENDIAN);
        return bb.getFloat();
    }

    @Override
    protected Float getValue(String str) {
        try {
            // BigDecimal rejects "NaN" and "Infinity", so such text returns null here even though
            // getBytesFromString accepts it.
            return new BigDecimal(str).floatValue();
        }
        catch (Exception e){
            Timber.e("Could not parse Float Value: %s", str);
            return null;
        }
    }

    @Override
    protected byte[] getBytesFromString(String str) {
        try {
            Float value = Float.parseFloat(str);
            return ByteBuffer.allocate(4)
                    .order(ByteOrder.BIG_ENDIAN)
                    .putFloat(value).array();
        }
        catch (Exception e){
            Timber.e("Could not parse Float Value: %s", str);
            return null;
        }
    }

    @Override
    protected Float getDefaultTypeValue() {
        return 0f;
    }

    @Override
    protected String getFormattedString(Float floatNumber) {
        if (floatNumber == null) {
            return null;
        }
        if(this.conversionOptions == null ) {
            return floatNumber.toString();
        }

        EDisplayFormat displayFormat = this.conversionOptions.getDisplayFormat();

        if (displayFormat == null) {
            displayFormat = EDisplayFormat.Dec;
        }

        // NaN and infinities cannot be converted to BigDecimal, so they bypass the formatter.
        if (floatNumber.isNaN() || floatNumber.isInfinite()) {
            return floatNumber.toString();
        }

        switch (displayFormat) {
            case Dec: {
                // valueOf widens to double through its decimal string, so 0.1f becomes
                // 0.10000000149011612. After rounding to 8 digits and dropping trailing zeros, it
                // prints as "0.1", with the default locale's decimal separator.
                BigDecimal bigDecimal = BigDecimal.valueOf(floatNumber);
                DecimalFormat formatter = new DecimalFormat();
                formatter.setGroupingUsed(false);
                formatter.setMaximumFractionDigits(MAX_ACCURACY);
                formatter.setMinimumFractionDigits(1);
                return formatter.format(bigDecimal);
            }
            case Dec_x: {
                int x = displayFormat.x;
                // The constructor takes the exact binary value, and exactly x fraction digits are
                // then shown, so 0.1f with x = 2 prints "0.10".
                BigDecimal bigDecimal = new BigDecimal(floatNumber);
                DecimalFormat formatter = new DecimalFormat();
                formatter.setMaximumFractionDigits(x);
                formatter.setMinimumFractionDigits(x);
                formatter.setGroupingUsed(false);
                return formatter.format(bigDecimal);
            }
            // Hex and any other format fall back to Float.toString.
            case Hex :
            default: {
                return floatNumber.toString();
            }
        }
    }
}
