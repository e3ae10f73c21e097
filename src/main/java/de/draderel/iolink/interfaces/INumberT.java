/*
 * Marker for numeric simple datatypes; the float type extends it.
 */
package de.draderel.iolink.interfaces;

public interface INumberT extends ISimpleDatatypeT
{

}
