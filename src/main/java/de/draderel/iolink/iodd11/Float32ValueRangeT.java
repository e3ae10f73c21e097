package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IFloat32ValueRangeT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * strict=false makes reading skip elements and attributes that have no field here.
 */
@Default(DefaultType.FIELD)
@Root(name = "Float32ValueRangeT", strict = false)
public class Float32ValueRangeT extends ValueRangeT implements IFloat32ValueRangeT
{

	/**
	 * Both bounds are required primitives. Reading fails if either is missing or is not a valid
	 * float.
	 */
	@Attribute(required = true, name = "lowerValue")
	protected float	lowerValue;
	@Attribute(required = true, name = "upperValue")
	protected float	upperValue;

	/**
	 * Gets the value of the lowerValue property.
	 * 
	 */
	@Override
	public float getLowerValue()
	{
		return lowerValue;
	}

	/**
	 * Sets the value of the lowerValue property.
	 * 
	 */
	public void setLowerValue(float value)
	{
		this.lowerValue = value;
	}

	/**
	 * Gets the value of the upperValue property.
	 * 
	 */
	@Override
	public float getUpperValue()
	{
		return upperValue;
	}

	/**
	 * Sets the value of the upperValue property.
	 * 
	 */
	public void setUpperValue(float value)
	{
		this.upperValue = value;
	}

}
