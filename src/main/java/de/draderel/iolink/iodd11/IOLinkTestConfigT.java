package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One test setting, made of an index and its value.
 */
@Default(DefaultType.FIELD)
@Root(name = "IOLinkTestConfigT", strict = false)
public class IOLinkTestConfigT
{

	@Attribute(name = "index", required = true)
	protected int		index;
	/**
	 * Kept as the raw attribute text. No parsing is done here.
	 */
	@Attribute(name = "testValue", required = true)
	protected String		testValue;

	/**
	 * Gets the value of the index property.
	 * 
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 * Sets the value of the index property.
	 * 
	 */
	public void setIndex(int value)
	{
		this.index = value;
	}

	/**
	 * Gets the value of the testValue property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getTestValue()
	{
		return testValue;
	}

	/**
	 * Sets the value of the testValue property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setTestValue(String value)
	{
		this.testValue = value;
	}

}
