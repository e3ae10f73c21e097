/*
 * Holds a value's conversion settings: gradient, offset and display format, plus bit offset, bit
 * length and encoding. Each field is set once in the constructor and there are no setters, so an
 * instance keeps its values. Nothing is checked, so any argument may be null or out of range.
 */
package de.draderel.iofly.android.models.parameters;

import java.math.BigDecimal;

public class ConversionOptions implements IConversionOptions {

    private BigDecimal gradient;
    private EDisplayFormat displayFormat;
    private BigDecimal offset;
    private int bitOffset;
    private int bitLength;
    private String encoding;

    public ConversionOptions(BigDecimal gradient, EDisplayFormat displayFormat, BigDecimal offset, int bitOffset, int bitLength, String encoding) {
        this.gradient = gradient;
        this.displayFormat = displayFormat;
        this.offset = offset;
        this.bitOffset = bitOffset;
        this.bitLength = bitLength;
        this.encoding = encoding;
    }

    @Override
    public BigDecimal getGradient() {
        return gradient;
    }

    @Override
    public EDisplayFormat getDisplayFormat() {
        return displayFormat;
    }

    @Override
    public BigDecimal getOffset() {
        return offset;
    }

    @Override
    public int getBitOffset() {
        return bitOffset;
    }

    @Override
    public int getBitLength() {
        return bitLength;
    }

    @Override
    public String getEncoding() {
        return encoding;
    }
}
