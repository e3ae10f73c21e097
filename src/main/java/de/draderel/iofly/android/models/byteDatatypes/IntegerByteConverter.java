/*
 * Converts between raw byte arrays and signed long values, and between those longs and the text
 * shown to users. Bytes are read as a big-endian 64-bit number. Text is written in binary, in hex,
 * or in decimal scaled by gradient and offset, as the conversion options choose, and
 * getValueByFormattedString reverses each of those display forms. Without options, values are
 * shown and parsed as plain decimal. Errors in every path are logged and turned into a null result
 * rather than thrown.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import de.draderel.iofly.android.models.parameters.EDisplayFormat;
import de.draderel.iofly.android.models.parameters.IConversionOptions;
import de.draderel.iofly.android.utils.ArrayUtils;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;

import timber.log.Timber;

@DatatypeConverterAnnotation(convertsDatatype = "IIntegerT")
public class IntegerByteConverter extends ByteDatatypeConverterBase<Long> {
    public IntegerByteConverter(IConversionOptions conversionOptions) {
        super(conversionOptions);
    }

    public IntegerByteConverter() {
    }

    @Override
    protected Long getValue(byte[] unsortedBytes) {
        return readFromBytes(unsortedBytes);
    }

    /**
     * Used both statically and through getValue. ByteBuffer.getLong reads exactly eight bytes in
     * big-endian order; if fewer are available it throws, and the exception is logged and null
     * returned.
     */
    public static Long readFromBytes(byte[] unsortedBytes) {
        try {
            ByteBuffer buffy = ByteBuffer.wrap(ArrayUtils.fillCropLeading(unsortedBytes, 8));
            buffy.order(ByteOrder.BIG_ENDIAN);
            return buffy.getLong();
        }
        catch (Exception ex) {
            Timber.e("Could not parse Integer Value from byte array: %s", IoFlyUtils.byteArrayToHex(unsortedBytes));
        }
        return null;
    }

    @Override
    protected Long getValue(String value) {
        try {
            // Takes plain decimal text only; non-numeric text or a value outside the long range
            // throws and yields null.
            return Long.parseLong(value);
        }
        catch (Exception ex) {
            Timber.d("Could not parse int Value (" + value +")");
        }
        return null;
    }

    private static final int MAX_ACCURACY = 8;

    @Override
    protected String getFormattedString(Long value) {
        if (value == null)
            return null;

        if (conversionOptions == null)
            return value.toString();

        EDisplayFormat displayFormat = conversionOptions.getDisplayFormat();
        BigDecimal gradient = conversionOptions.getGradient();
        BigDecimal offset = conversionOptions.getOffset();

        // Missing options fall back to unscaled decimal: gradient 1 and offset 0 leave the value
        // unchanged.
        if (displayFormat == null)
            displayFormat = EDisplayFormat.Dec;
        if (gradient == null)
            gradient = BigDecimal.valueOf(1);
        if (offset == null)
            offset = BigDecimal.valueOf(0);

        switch (displayFormat) {
            case Bin:
                // A negative value gives all 64 two's-complement bits, e.g. -3 becomes 62 ones
                // followed by 01; with a bit length of 8 the check below keeps only 11111101.
                String binStr = java.lang.Long.toBinaryString(value);
                if (conversionOptions.getBitLength() > 0){
                    if (binStr.length() > conversionOptions.getBitLength() && binStr.startsWith("1"))// keep only the low bits (discard sign-extension bits)
                        binStr = binStr.substring(binStr.length() - conversionOptions.getBitLength());
                }
                binStr += "b";
                return binStr;
            case Hex:
                String hexStr = java.lang.Long.toHexString(value).toLowerCase();
                // Digits needed for the bit length, rounded up: 12 bits and 10 bits both give 3,
                // so -1 with 12 bits prints as fffh.
                int hexLen = (int)Math.ceil((double)conversionOptions.getBitLength() / 4d);
                if (conversionOptions.getBitLength() > 0){
                    if (hexStr.length() > hexLen && hexStr.startsWith("f"))// keep only the low digits (discard sign-extension digits)
                        hexStr = hexStr.substring(hexStr.length() - hexLen);
                }
                hexStr += "h";

                return hexStr;
            case Dec:
                // Scaled value is raw * gradient + offset, e.g. raw 25 with gradient 0.1 and
                // offset -2 gives 0.5, printed as "0.5" without grouping and with at most eight
                // fraction digits.
                BigDecimal num1 = BigDecimal.valueOf(value).multiply(gradient).add(offset);
                DecimalFormat df = new DecimalFormat();
                df.setGroupingUsed(false);
                df.setMaximumFractionDigits(MAX_ACCURACY); // integers won't be affected by this
                df.setMinimumFractionDigits(0);
                return df.format(num1);
            case Dec_x:
                // Dec_x pads or rounds to exactly x fraction digits taken from the display format,
                // so the same 0.5 with x = 2 prints as "0.50".
                int x = displayFormat.x;
                BigDecimal num2 = new BigDecimal(value).multiply(gradient).add(offset);
                DecimalFormat df2 = new DecimalFormat();
                df2.setMaximumFractionDigits(x);
                df2.setMinimumFractionDigits(x);
                df2.setGroupingUsed(false);
                return df2.format(num2);
            default:
                return value.toString();
        }
    }

    @Override
    protected Long getDefaultTypeValue() {
        return 0l;
    }

    @Override
    protected Long getValueByFormattedString(String formattedString) {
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
                    // Strips everything but 0 and 1, including the trailing b added by
                    // getFormattedString. parseUnsignedLong accepts up to 64 digits, so a full
                    // 64-bit pattern maps back to a negative long; an empty remainder throws and
                    // yields null.
                    formattedString = formattedString.replaceAll("[^01]+", "");
                    return java.lang.Long.parseUnsignedLong(formattedString, 2);
                case Hex:
                    // The same for hex: the trailing h and any separators are dropped before
                    // parsing in base 16.
                    formattedString = formattedString.replaceAll("[^0123456789abcdefABCDEF]+", "");
                    return java.lang.Long.parseUnsignedLong(formattedString, 16);
                case Dec:
                case Dec_x:
                    // A comma is accepted as decimal separator because the DecimalFormat in
                    // getFormattedString follows the default locale and may print one.
                    BigDecimal bigDec = new BigDecimal(formattedString.replace(',', '.'));
                    // Undoes the scaling, e.g. "0.5" with gradient 0.1 and offset -2 gives 25. A
                    // zero gradient throws and yields null.
                    bigDec = bigDec.subtract(offset).divide(gradient, MathContext.DECIMAL128);
                    // Rounds to the nearest raw value.
                    return bigDec.setScale(0, RoundingMode.HALF_UP).longValue();
            }

            // Reached only for display formats not listed in the switch, which are parsed as plain
            // decimal.
            return getValue(formattedString);
        }
        catch (Exception ex) {
            Timber.e("Could not parse formatted Value to Integer: %s", formattedString);
        }
        return null;
    }

    @Override
    protected byte[] getBytesFromString(String value) {
        try {
            Long parsedValue = Long.parseLong(value);
            // Always eight big-endian bytes before the base class's cutToBitLength is applied;
            // text that is not a plain decimal long logs and returns null.
            ByteBuffer b = ByteBuffer.allocate(java.lang.Long.SIZE / java.lang.Byte.SIZE);
            b.order(ByteOrder.BIG_ENDIAN);
            b.putLong(parsedValue);
            return cutToBitLength(b.array());
        }
        catch (Exception ex) {
            Timber.e("Could not parse Integer value: %s", value);
        }
        return null;
    }
}
