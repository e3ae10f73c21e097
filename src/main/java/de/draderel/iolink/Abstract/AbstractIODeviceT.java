/*
 * Empty abstract base class with no fields or methods, so subclasses inherit only Object
 * behaviour.
 */
package de.draderel.iolink.Abstract;

public abstract class AbstractIODeviceT{

}
