package de.draderel.iolink.interfaces;

/**
 * Value is an unsigned byte in the schema but is returned as a string.
 */
public interface IStdSingleValueRefT
{

    // <xs:attribute name="Value" type="xs:unsignedByte" use="required"/>
    public String getValue();

}
