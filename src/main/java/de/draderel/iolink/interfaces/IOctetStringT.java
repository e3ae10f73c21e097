/*
 * Simple datatype for octet strings with a fixed length held in a short.
 */
package de.draderel.iolink.interfaces;

public interface IOctetStringT extends ISimpleDatatypeT
{
    public short getFixedLength();
}
