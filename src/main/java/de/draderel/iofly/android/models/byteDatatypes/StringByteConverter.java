/*
 * Converts between byte arrays and Java strings using the character encoding named in the
 * conversion options, or the platform default charset when there are no options or no encoding.
 * Bytes produced from text pass through cutToBitLength, and text values are returned as given.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import de.draderel.iofly.android.models.parameters.IConversionOptions;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.nio.charset.Charset;

import timber.log.Timber;

@DatatypeConverterAnnotation(convertsDatatype="IStringT")
public class StringByteConverter extends ByteDatatypeConverterBase<String> {
    public StringByteConverter(IConversionOptions conversionOptions) {
        super(conversionOptions);
    }

    public StringByteConverter() {
    }

    @Override
    protected String getValue(byte[] bytes) {
        try {
            // An unknown or unsupported encoding name makes Charset.forName throw; the exception
            // is logged and null returned.
            return conversionOptions != null && conversionOptions.getEncoding() != null ?
                    new String(bytes, Charset.forName(conversionOptions.getEncoding()))
                    :
                    new String(bytes);
        }
        catch (Exception ex) {
            Timber.e("Could not extract String out of byte array %s", IoFlyUtils.byteArrayToHex(bytes));
        }
        return null;
    }

    @Override
    protected byte[] getBytesFromString(String formattedString) {
        if (formattedString == null)
            return null;

        byte[] bytes;
        Charset encoding = getCharset();
        if (encoding != null)
            bytes = formattedString.getBytes(encoding);
        else
            bytes = formattedString.getBytes();

        return cutToBitLength(bytes);
    }

    /**
     * Makes the same choice as getValue, but an unknown encoding name thrown here propagates out
     * of getBytesFromString rather than being caught.
     */
    private Charset getCharset() {
        return conversionOptions != null && conversionOptions.getEncoding() != null
                ? Charset.forName(conversionOptions.getEncoding())
                :
                null;
    }

    @Override
    protected String getDefaultTypeValue() {
        return "";
    }

    @Override
    protected String getValue(String formattedString) {
        return formattedString;
    }
}
