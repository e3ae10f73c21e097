/*
 * Single value holding a primitive boolean that can be read and set.
 */
package de.draderel.iolink.interfaces;

public interface IBooleanValueT extends ISingleValueT
{
    public boolean isValue();

    public void setValue(boolean value);
}
