/*
 * Picks a byte converter for an IO-Link datatype by testing it against each datatype interface in
 * turn and returning the first match. Time and time span converters are built without conversion
 * options. Arrays get an element converter built recursively, with options that carry only the
 * element's bit length. Anything unmatched, including null, is logged and yields null.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import de.draderel.iofly.android.models.parameters.ConversionOptions;
import de.draderel.iofly.android.models.parameters.IConversionOptions;
import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iolink.interfaces.IArrayT;
import de.draderel.iolink.interfaces.IBooleanT;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IFloat32T;
import de.draderel.iolink.interfaces.IIntegerT;
import de.draderel.iolink.interfaces.IOctetStringT;
import de.draderel.iolink.interfaces.IStringT;
import de.draderel.iolink.interfaces.ITimeSpanT;
import de.draderel.iolink.interfaces.ITimeT;
import de.draderel.iolink.interfaces.IUIntegerT;

import timber.log.Timber;

public class DatatypeConverterFactory {

    public static IByteDatatypeConverter createConverter(IDatatypeT datatypeT, IConversionOptions conversionOptions) {

        if (datatypeT instanceof IBooleanT) {
            return new BooleanByteConverter(conversionOptions);
        }

        if (datatypeT instanceof IStringT) {
            return new StringByteConverter(conversionOptions);
        }

        if (datatypeT instanceof IOctetStringT) {
            return new OctetStringByteConverter(conversionOptions);
        }

        // The unsigned check comes before the signed one, so a type implementing both interfaces
        // gets the unsigned converter.
        if (datatypeT instanceof IUIntegerT) {
            return new UIntegerByteConverter(conversionOptions);
        }

        if (datatypeT instanceof IIntegerT) {
            return new IntegerByteConverter(conversionOptions);
        }

        if (datatypeT instanceof IFloat32T) {
            return new FloatByteConverter(conversionOptions);
        }

        if (datatypeT instanceof ITimeT) {
            return new TimeByteConverter();
        }

        if (datatypeT instanceof ITimeSpanT) {
            return new TimeSpanByteConverter();
        }

        if (datatypeT instanceof IArrayT) {
            IArrayT arrayDateTyp = (IArrayT) datatypeT;

            IDatatypeT subDataTyp = IoFlyUtils.getSubDataType(arrayDateTyp);
            long count = arrayDateTyp.getCount();

            Integer subDataTypeBitLength = IoFlyUtils.getBitLengthFromDatatype(subDataTyp);
            // The inner options carry only the element bit length, which ArrayByteConverter reads
            // as its slice width. The cast assumes the recursive call returns a
            // ByteDatatypeConverterBase.
            ByteDatatypeConverterBase<Object> subDataTypeConverter = (ByteDatatypeConverterBase<Object>)createConverter(subDataTyp, new ConversionOptions(null, null, null, 0, subDataTypeBitLength, null));

            // The element count is narrowed from long to int here.
            return new ArrayByteConverter<>(conversionOptions, subDataTypeConverter, (int)count);
        }

        Timber.e("Could not create Datatype Converter from Datatype: %s", datatypeT == null ? null : datatypeT.getType());
        return null;
    }
}
