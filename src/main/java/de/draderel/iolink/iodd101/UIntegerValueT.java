/*
 * Maps an integer single value into a BigInteger, so values above Long.MAX_VALUE, such as
 * 18446744073709551615, still fit; setValue replaces it and getValueAsString prints it in decimal.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IUIntegerValueT;

import java.math.BigInteger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "UIntegerValueT", strict = false)
@Default(DefaultType.FIELD)
public class UIntegerValueT extends SingleValueT implements IUIntegerValueT {

	/**
	 * Simple XML builds the BigInteger from the attribute text on read.
	 */
	@Attribute(name = "value", required = true)
	protected BigInteger value;

	@Override
	public BigInteger getValue() {
		return value;
	}

	public void setValue(BigInteger value) {
		this.value = value;
	}

	/**
	 * String.valueOf on an unset BigInteger gives the text "null" rather than throwing.
	 */
	@Override
	public String getValueAsString() {
		return String.valueOf(value);
	}
}
