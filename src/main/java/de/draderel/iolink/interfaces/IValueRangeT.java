/*
 * Marker for value ranges, which are named abstract values.
 */
package de.draderel.iolink.interfaces;

public interface IValueRangeT extends IAbstractValueT{

}
