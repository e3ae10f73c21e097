/*
 * Marker for simple datatypes, adding nothing to IDatatypeT.
 */
package de.draderel.iolink.interfaces;

public interface ISimpleDatatypeT extends IDatatypeT
{

}
