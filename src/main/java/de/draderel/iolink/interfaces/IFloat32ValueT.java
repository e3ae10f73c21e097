package de.draderel.iolink.interfaces;

/**
 * Single float value; the raw text stays available through getValueAsString.
 */
public interface IFloat32ValueT extends ISingleValueT
{

    // <xs:attribute name="Value" type="xs:float" use="required"/>
    public float getValue();

}
