/*
 * Marker for time simple datatypes.
 */
package de.draderel.iolink.interfaces;

public interface ITimeT extends ISimpleDatatypeT
{

}
