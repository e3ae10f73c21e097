/*
 * Represents octet strings as hex text: bytes become a hex string through
 * IoFlyUtils.byteArrayToHex, hex text becomes bytes through hexStringToBA before cutToBitLength is
 * applied, and text passed to getValue comes back unchanged.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import de.draderel.iofly.android.models.parameters.IConversionOptions;
import de.draderel.iofly.android.utils.IoFlyUtils;

@DatatypeConverterAnnotation(convertsDatatype="IOctetStringT")
public class OctetStringByteConverter extends ByteDatatypeConverterBase<String> {
    public OctetStringByteConverter(IConversionOptions conversionOptions) {
        super(conversionOptions);
    }

    @Override
    protected String getValue(byte[] bytes) {
        return IoFlyUtils.byteArrayToHex(bytes);
    }

    @Override
    protected byte[] getBytesFromString(String s) {
        return cutToBitLength(IoFlyUtils.hexStringToBA(s));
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
