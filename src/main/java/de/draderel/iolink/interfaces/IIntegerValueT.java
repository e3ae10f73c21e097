/*
 * Single value holding a signed integer as a long that can be read and set.
 */
package de.draderel.iolink.interfaces;

public interface IIntegerValueT extends ISingleValueT
{
    public long getValue();

    public void setValue(long value);

}
