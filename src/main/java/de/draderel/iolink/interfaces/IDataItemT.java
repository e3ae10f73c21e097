package de.draderel.iolink.interfaces;

/**
 * Object with an id whose type is given either by reference or as an inline datatype.
 */
public interface IDataItemT extends IObjectT
{

    IDatatypeRefT getDatatypeRef();// <element name="DatatypeRef>

    IDatatypeT getDatatype();// <element name="Datatype>

}
