/*
 * Empty marker interface shared by the datatype and unit collection types.
 */
package de.draderel.iolink.interfaces;

public interface ICollectionT
{

}
