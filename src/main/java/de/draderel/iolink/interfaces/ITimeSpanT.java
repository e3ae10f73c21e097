/*
 * Marker for time span simple datatypes.
 */
package de.draderel.iolink.interfaces;

public interface ITimeSpanT extends ISimpleDatatypeT
{

}
