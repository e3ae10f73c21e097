package de.draderel.iolink.interfaces;

/**
 * Schema bounds are xs:integer but are held as long, so only 64-bit values fit.
 */
public interface IIntegerValueRangeT extends IValueRangeT
{

    // <xs:attribute name="LowerValue" type="xs:integer" use="required"/>
    public long getLowerValue();

    // <xs:attribute name="UpperValue" type="xs:integer" use="required"/>
    public long getUpperValue();

}
