package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IValueRange;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * <p>
 * Java-Klasse für ValueRange complex type.
 * 
 */
@Default(DefaultType.FIELD)
public class ValueRange extends ValueRangeT implements IValueRange {

	/**
	 * Bounds are kept as the raw attribute strings. Parsing them against a datatype is left to the
	 * caller.
	 */
	@Attribute(name = "lowerValue", required = true)
	protected String lowerValue;
	@Attribute(name = "upperValue", required = true)
	protected String upperValue;

	/**
	 * Gets the value of the lowerValue property.
	 * 
	 */
	@Override
	public String getLowerValue() {
		return lowerValue;
	}

	/**
	 * Sets the value of the lowerValue property.
	 * 
	 */
	public void setLowerValue(String value) {
		this.lowerValue = value;
	}

	/**
	 * Gets the value of the upperValue property.
	 * 
	 */
	@Override
	public String getUpperValue() {
		return upperValue;
	}

	/**
	 * Sets the value of the upperValue property.
	 * 
	 */
	public void setUpperValue(String value) {
		this.upperValue = value;
	}

}
