/*
 * Common supertype of single values and value ranges, each carrying a text-reference name.
 */
package de.draderel.iolink.interfaces;

public interface IAbstractValueT
{

    ITextRefT getName();

    void setName(ITextRefT value);

}
