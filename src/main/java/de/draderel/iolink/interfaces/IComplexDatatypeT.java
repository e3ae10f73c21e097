/*
 * Complex datatype that adds one flag for whether subindex access is supported; arrays extend it.
 */
package de.draderel.iolink.interfaces;

public interface IComplexDatatypeT extends IDatatypeT
{
    public boolean isSubindexAccessSupported();

}
