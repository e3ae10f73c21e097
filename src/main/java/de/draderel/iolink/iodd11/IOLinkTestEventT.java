package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One test event trigger with an appear value and a disappear value.
 */
@Default(DefaultType.FIELD)
@Root(name = "IOLinkTestEventT", strict = false)
public class IOLinkTestEventT
{

	/**
	 * Both values are required and parsed as short. Reading fails if either is missing or outside
	 * -32768 to 32767.
	 */
	@Attribute(name = "appearValue", required = true)
	protected short appearValue;
	@Attribute(name = "disappearValue", required = true)
	protected short disappearValue;

	/**
	 * Gets the value of the appearValue property.
	 * 
	 */
	public short getAppearValue()
	{
		return appearValue;
	}

	/**
	 * Sets the value of the appearValue property.
	 * 
	 */
	public void setAppearValue(short value)
	{
		this.appearValue = value;
	}

	/**
	 * Gets the value of the disappearValue property.
	 * 
	 */
	public short getDisappearValue()
	{
		return disappearValue;
	}

	/**
	 * Sets the value of the disappearValue property.
	 * 
	 */
	public void setDisappearValue(short value)
	{
		this.disappearValue = value;
	}

}
