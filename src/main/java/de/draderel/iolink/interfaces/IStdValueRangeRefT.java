package de.draderel.iolink.interfaces;

/**
 * Bounds are kept as strings; parse before comparing, since as text "10" sorts before "9".
 */
public interface IStdValueRangeRefT
{

    // <xs:attribute name="LowerValue" type="xs:unsignedByte" use="required"/>
    public String getLowerValue();

    // <xs:attribute name="UpperValue" type="xs:unsignedByte" use="required"/>
    public String getUpperValue();

}
