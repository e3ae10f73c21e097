package de.draderel.iolink.iodd11;

import de.draderel.iolink.iodd11.converter.IOLinkTestConverter;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * Simple XML uses IOLinkTestConverter for this class only when the Persister is built with an
 * AnnotationStrategy. Otherwise the field annotations below apply.
 */
@Default(DefaultType.FIELD)
@Root(strict = false)
@Convert(value = IOLinkTestConverter.class)
public class IOLinkTestT
{

	/**
	 * Every config element is optional, so each getter can return null.
	 */
	@Element(name = "Config1", required = false)
	protected IOLinkTestConfigT	config1;
	@Element(name = "Config2", required = false)
	protected IOLinkTestConfigT	config2;
	@Element(name = "Config3", required = false)
	protected IOLinkTestConfigT	config3;
	/**
	 * Config7 has its own type holding a list of event triggers. Config1 to Config3 share
	 * IOLinkTestConfigT.
	 */
	@Element(name = "Config7", required = false)
	protected IOLinkTestConfig7T	config7;

	/**
	 * Gets the value of the config1 property.
	 * 
	 * @return possible object is {@link IOLinkTestConfigT }
	 */
	public IOLinkTestConfigT getConfig1()
	{
		return config1;
	}

	/**
	 * Sets the value of the config1 property.
	 * 
	 * @param value
	 *            allowed object is {@link IOLinkTestConfigT }
	 */
	public void setConfig1(IOLinkTestConfigT value)
	{
		this.config1 = value;
	}

	/**
	 * Gets the value of the config2 property.
	 * 
	 * @return possible object is {@link IOLinkTestConfigT }
	 */
	public IOLinkTestConfigT getConfig2()
	{
		return config2;
	}

	/**
	 * Sets the value of the config2 property.
	 * 
	 * @param value
	 *            allowed object is {@link IOLinkTestConfigT }
	 */
	public void setConfig2(IOLinkTestConfigT value)
	{
		this.config2 = value;
	}

	/**
	 * Gets the value of the config3 property.
	 * 
	 * @return possible object is {@link IOLinkTestConfigT }
	 */
	public IOLinkTestConfigT getConfig3()
	{
		return config3;
	}

	/**
	 * Sets the value of the config3 property.
	 * 
	 * @param value
	 *            allowed object is {@link IOLinkTestConfigT }
	 */
	public void setConfig3(IOLinkTestConfigT value)
	{
		this.config3 = value;
	}

	/**
	 * Gets the value of the config7 property.
	 * 
	 * @return possible object is {@link IOLinkTestConfig7T }
	 */
	public IOLinkTestConfig7T getConfig7()
	{
		return config7;
	}

	/**
	 * Sets the value of the config7 property.
	 * 
	 * @param value
	 *            allowed object is {@link IOLinkTestConfig7T }
	 */
	public void setConfig7(IOLinkTestConfig7T value)
	{
		this.config7 = value;
	}

}
