package de.draderel.iolink.interfaces;

/**
 * Named single value; Value is required and kept as raw string, Type is optional.
 */
public interface ISingleValueT extends IAbstractValueT
{

    // <xs:attribute name="Value" use="required" type="xs:string"/>
    public String getValueAsString();

    //optional
    // <xs:attribute name="Type">
    public String getType();

    public void setType(String value);


}
