package de.draderel.iolink.interfaces;

/**
 * Range whose bounds stay strings; parse them before any numeric comparison.
 */
public interface IValueRange extends IValueRangeT
{
	// <!-- The values of these two elements must comply with the UIntegerT specification -->
	public String getLowerValue();// <xs:attribute name="LowerValue" type="xs:integer" use="required"/>

	public String getUpperValue();// <xs:attribute name="UpperValue" type="xs:integer" use="required"/>
}
