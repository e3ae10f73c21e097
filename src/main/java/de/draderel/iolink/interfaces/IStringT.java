/*
 * String datatype with a settable fixed length held in a short and a settable encoding name.
 */
package de.draderel.iolink.interfaces;

public interface IStringT extends IDatatypeT
{
    //required
    short getFixedLength();

    public void setFixedLength(short value);

    String getEncoding();

    public void setEncoding(String value);

}
