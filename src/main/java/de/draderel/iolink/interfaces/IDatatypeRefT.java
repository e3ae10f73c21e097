/*
 * Refers to a datatype only by its string id, which a datatype collection can resolve through
 * getDatatypeFromId.
 */
package de.draderel.iolink.interfaces;

public interface IDatatypeRefT
{
    public String getDatatypeId();

    public void setDatatypeId(String value);
}
