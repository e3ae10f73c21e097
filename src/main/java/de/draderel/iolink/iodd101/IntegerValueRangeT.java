/*
 * Maps an integer value range as two required attributes, lowerValue and upperValue. Both are
 * stored as long so that bounds wider than an int fit. IntegerT keeps these alongside single
 * values, and its getValueRanges returns them.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IIntegerValueRangeT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "IntegerValueRangeT")
public class IntegerValueRangeT extends ValueRangeT implements IIntegerValueRangeT {

	/**
	 * Both attributes are required, so reading XML that lacks either one fails in the serializer
	 * instead of leaving zero.
	 */
	@Attribute(name = "lowerValue", required = true)
	protected long lowerValue;
	@Attribute(name = "upperValue", required = true)
	protected long upperValue;

	/**
	 * @return the lowerValue
	 */
	@Override
	public long getLowerValue() {
		return lowerValue;
	}

	/**
	 * @param lowerValue
	 *            the lowerValue to set
	 */
	public void setLowerValue(long lowerValue) {
		this.lowerValue = lowerValue;
	}

	/**
	 * @return the upperValue
	 */
	@Override
	public long getUpperValue() {
		return upperValue;
	}

	/**
	 * @param upperValue
	 *            the upperValue to set
	 */
	public void setUpperValue(long upperValue) {
		this.upperValue = upperValue;
	}

}
