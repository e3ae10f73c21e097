package de.draderel.iolink.interfaces;

import java.math.BigInteger;

/**
 * Unsigned value held as BigInteger; the raw string is still available.
 */
public interface IUIntegerValueT extends ISingleValueT
{
	//<xs:attribute name="Value" type="UIntegerT" use="required"/>
	BigInteger getValue();
}
