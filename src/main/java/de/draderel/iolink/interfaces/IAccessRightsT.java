/*
 * Exposes access rights as four boxed Boolean flags plus a string form from value().
 */
package de.draderel.iolink.interfaces;

public interface IAccessRightsT
{
    public Boolean isReadable();

    public Boolean isReadOnly();

    public Boolean isWritable();

    public Boolean isWriteOnly();

    public abstract String value();

}
