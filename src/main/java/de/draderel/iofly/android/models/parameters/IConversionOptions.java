/*
 * Adds bit position, bit length and encoding to the display-format settings.
 */
package de.draderel.iofly.android.models.parameters;

public interface IConversionOptions extends IDisplayFormatInfo{
    int getBitOffset();
    int getBitLength();
    String getEncoding();
}
