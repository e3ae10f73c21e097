/*
 * Converts between byte arrays and non-negative BigInteger values, and between those values and
 * display text chosen by the conversion options: binary, hex, or decimal scaled by gradient and
 * offset. bytesToValue is also called statically by TimeByteConverter to read its unsigned halves.
 * Parse failures are logged and give null, and getBytesFromString rejects negative numbers the
 * same way.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import de.draderel.iofly.android.models.parameters.EDisplayFormat;
import de.draderel.iofly.android.models.parameters.IConversionOptions;
import de.draderel.iofly.android.utils.ArrayUtils;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import timber.log.Timber;

@DatatypeConverterAnnotation(convertsDatatype = "IUIntegerT")
public class UIntegerByteConverter extends ByteDatatypeConverterBase<BigInteger> {

    public UIntegerByteConverter(IConversionOptions conversionOptions) {
        super(conversionOptions);
    }

    @Override
    public BigInteger getValue(byte[] unsortedBytes) {
        return bytesToValue(unsortedBytes);
    }

    @Override
    protected BigInteger getValue(String value) {
        BigInteger integral = null;
        try {
            // Accepts any decimal integer text, including a minus sign; errors yield null.
            integral = new BigInteger(value);
        }
        catch (Exception ex) {
            Timber.e("Could not parse UInt Value (%s)", value);
        }
        return integral;
    }

    @Override
    protected byte[] getBytesFromString(String value) {
        BigInteger integer;
        try {
            integer = new BigInteger(value);
            // Negative numbers are rejected; the exception is caught below and null returned.
            if ( integer.compareTo(BigInteger.ZERO) < 0)
                throw new IllegalStateException("Value [%s] is negative!");
            // toByteArray is two's complement and may start with a zero sign byte, e.g. 255 gives
            // 00 FF, before cutToBitLength is applied.
            return cutToBitLength(integer.toByteArray());
        }
        catch (Exception ex) {
            Timber.e("Could not parse UInt Value (%s) to byte array", value);
        }
        return null;
    }

    private static final int MAX_ACCURACY = 8;

    @Override
    protected String getFormattedString(BigInteger value) {
        if (value == null)
            return null;

        if (conversionOptions == null)
            return value.toString();

        EDisplayFormat displayFormat = conversionOptions.getDisplayFormat();
        BigDecimal gradient = conversionOptions.getGradient();
        BigDecimal offset = conversionOptions.getOffset();

        if (displayFormat == null)
            displayFormat = EDisplayFormat.Dec;
        if (gradient == null)
            gradient = BigDecimal.valueOf(1);
        if (offset == null)
            offset = BigDecimal.valueOf(0);

        switch (displayFormat) {
            case Bin:
                // Bin and Hex ignore gradient and offset; 255 prints as 11111111b or ffh, without
                // leading zeros.
                return value.toString(2) + "b";
            case Hex:
                return value.toString(16) + "h";
            case Dec:
                // The same scaling as in IntegerByteConverter: raw * gradient + offset, with up to
                // eight fraction digits and no grouping.
                BigDecimal b = new BigDecimal(value).multiply(gradient).add(offset);
                DecimalFormat df = new DecimalFormat();
                df.setGroupingUsed(false);
                df.setMaximumFractionDigits(MAX_ACCURACY); // integers won't be affected by this
                df.setMinimumFractionDigits(0);
                return df.format(b);
            case Dec_x:
                b = new BigDecimal(value).multiply(gradient).add(offset);
                df = new DecimalFormat();
                df.setGroupingUsed(false);
                df.setMaximumFractionDigits(displayFormat.x);
                df.setMinimumFractionDigits(displayFormat.x);
                return df.format(b);
            default:
                return value.toString();
        }
    }

    @Override
    protected BigInteger getDefaultTypeValue() {
        return BigInteger.ZERO;
    }

    @Override
    protected BigInteger getValueByFormattedString(String formattedString) {
        if (formattedString == null)
            return null;

        if (conversionOptions == null)
            return getValue(formattedString);

        EDisplayFormat displayFormat = conversionOptions.getDisplayFormat();
        BigDecimal gradient = conversionOptions.getGradient();
        BigDecimal offset = conversionOptions.getOffset();

        if (displayFormat == null)
            displayFormat = EDisplayFormat.Dec;
        if (gradient == null)
            gradient = BigDecimal.valueOf(1);
        if (offset == null)
            offset = BigDecimal.valueOf(0);

        try {
            switch (displayFormat) {
                case Bin:
                    formattedString = formattedString.replaceAll("[^01]+", "");
                    return new BigInteger(formattedString, 2);
                case Hex:
                    // The suffix and all non-hex characters are stripped first, so 0x1f reads as
                    // 01f = 31; an empty remainder throws and yields null.
                    formattedString = formattedString.replaceAll("[^0123456789abcdefABCDEF]+", "");
                    return new BigInteger(formattedString, 16);
                case Dec:
                case Dec_x:
                    BigDecimal bigDec = new BigDecimal(formattedString.replace(',', '.'));
                    // Undoes the scaling and rounds half up straight to an integer: "0.55" with
                    // gradient 0.1 and offset 0 gives 5.5 and then 6. A zero gradient throws and
                    // yields null.
                    bigDec = (bigDec.subtract(offset)).divide(gradient, 0, RoundingMode.HALF_UP);
                    return bigDec.toBigInteger();
            }

            return getValue(formattedString);
        }
        catch (Exception ex) {
            Timber.e(ex, "String in wrong Number format (%s)", formattedString);
        }
        return null;
    }

    public static BigInteger bytesToValue(byte[] unsortedBytes) {
        if (unsortedBytes == null)
            return null;

        try {
            // Asking fillCropLeading for nine bytes with zero fill puts a zero in front of up to
            // eight data bytes. BigInteger's two's-complement reading therefore stays
            // non-negative, so FF gives 255, not -1.
            byte[] sortedByte = ArrayUtils.fillCropLeading(unsortedBytes, 9, (byte)0);
            BigInteger value = new BigInteger(sortedByte);
            return value;
        }
        catch (Exception ex) {
            Timber.e(ex, "byte array in wrong UInt format (%s)", IoFlyUtils.byteArrayToHex(unsortedBytes));
        }
        return null;
    }
}
