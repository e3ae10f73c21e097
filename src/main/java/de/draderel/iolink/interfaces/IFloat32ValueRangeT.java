package de.draderel.iolink.interfaces;

/**
 * Float range bounded by the required LowerValue and UpperValue attributes.
 */
public interface IFloat32ValueRangeT extends IValueRangeT
{

    // <xs:attribute name="LowerValue" type="xs:float" use="required"/>
    public float getLowerValue();

    // <xs:attribute name="UpperValue" type="xs:float" use="required"/>
    public float getUpperValue();

}
