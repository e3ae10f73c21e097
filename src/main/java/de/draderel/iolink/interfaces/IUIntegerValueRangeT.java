package de.draderel.iolink.interfaces;

import java.math.BigInteger;

/**
 * Unsigned range held as BigInteger, so bounds beyond the long range still fit.
 */
public interface IUIntegerValueRangeT extends IValueRangeT
{
	// <xs:attribute name="LowerValue" type="UIntegerT" use="required" />
	BigInteger getLowerValue();

	// <xs:attribute name="UpperValue" type="UIntegerT" use="required" />
	BigInteger getUpperValue();
}
