/*
 * Array datatype giving an element count and the element type, either as a datatype reference or
 * as a simple datatype.
 */
package de.draderel.iolink.interfaces;

public interface IArrayT extends IComplexDatatypeT
{
    long getCount();

    IDatatypeRefT getDatatypeRef();

    ISimpleDatatypeT getSimpleDatatype();

}
