/*
 * Signed integer datatype with a bit length, its single values or value ranges, and text lookup
 * for a long value in a language.
 */
package de.draderel.iolink.interfaces;

import java.util.List;

public interface IIntegerT extends IDatatypeT
{

    int getBitLength();

    void setBitLength(int bitLength);

    List<IAbstractValueT> getSingleValueOrValueRange();

    String textForValue(long value, ILanguageT language);

}
