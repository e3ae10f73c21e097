package de.draderel.iolink.interfaces;

/**
 * Single value whose Value stays a string though the schema types it as integer.
 */
public interface ISingleValue extends ISingleValueT
{
    public String getValue();// <xs:attribute name="Value" type="xs:integer" use="required"/>

}
