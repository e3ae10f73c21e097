package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IUIntegerValueRangeT;

import java.math.BigInteger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java-Klasse für UIntegerValueRangeT complex type.
 * 
 */
@Root(name = "UIntegerValueRangeT", strict = false)
@Default(DefaultType.FIELD)
public class UIntegerValueRangeT extends ValueRangeT implements IUIntegerValueRangeT {

	/**
	 * Both bounds are required and held as BigInteger, so unsigned values beyond long range are
	 * kept exactly.
	 */
	@Attribute(name = "lowerValue", required = true)
	protected BigInteger lowerValue;
	@Attribute(name = "upperValue", required = true)
	protected BigInteger upperValue;

	/**
	 * Gets the value of the lowerValue property.
	 * 
	 */
	@Override
	public BigInteger getLowerValue() {
		return lowerValue;
	}

	/**
	 * Sets the value of the lowerValue property.
	 * 
	 */
	public void setLowerValue(BigInteger value) {
		this.lowerValue = value;
	}

	/**
	 * Gets the value of the upperValue property.
	 * 
	 */
	@Override
	public BigInteger getUpperValue() {
		return upperValue;
	}

	/**
	 * Sets the value of the upperValue property.
	 * 
	 */
	public void setUpperValue(BigInteger value) {
		this.upperValue = value;
	}

}
