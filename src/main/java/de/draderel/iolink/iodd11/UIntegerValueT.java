package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IUIntegerValueT;

import java.math.BigInteger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java-Klasse für UIntegerValueT complex type.
 * 
 */
@Root(name = "UIntegerValueT", strict = false)
@Default(DefaultType.FIELD)
public class UIntegerValueT extends SingleValueT implements IUIntegerValueT {

	@Attribute(name = "value", required = true)
	protected BigInteger value;

	/**
	 * Gets the value of the value property.
	 * 
	 */
	@Override
	public BigInteger getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 */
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
