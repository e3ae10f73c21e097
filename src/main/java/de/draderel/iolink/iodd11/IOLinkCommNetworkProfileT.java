package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * The IO-Link form of the communication network profile.
 */
@Default(DefaultType.FIELD)
@Element
public class IOLinkCommNetworkProfileT extends CommNetworkProfileT
{

	@Element(name = "TransportLayers", required = true)
	protected IOLinkTransportLayersT								transportLayers;
	@Element(name = "Test", required = true)
	protected IOLinkTestT										test;
	/**
	 * Required on read, so a parsed object always has a value here.
	 */
	@Attribute(name = "iolinkRevision", required = true)
	protected String												iolinkRevision;
	@Attribute(name = "compatibleWith", required = false)
	protected String												compatibleWith;

	/**
	 * Gets the value of the transportLayers property.
	 * 
	 * @return possible object is {@link IOLinkTransportLayersT }
	 */
	public IOLinkTransportLayersT getTransportLayers()
	{
		return transportLayers;
	}

	/**
	 * Sets the value of the transportLayers property.
	 * 
	 * @param value
	 *            allowed object is {@link IOLinkTransportLayersT }
	 */
	public void setTransportLayers(IOLinkTransportLayersT value)
	{
		this.transportLayers = value;
	}

	/**
	 * Gets the value of the test property.
	 * 
	 * @return possible object is {@link IOLinkTestT }
	 */
	public IOLinkTestT getTest()
	{
		return test;
	}

	/**
	 * Sets the value of the test property.
	 * 
	 * @param value
	 *            allowed object is {@link IOLinkTestT }
	 */
	public void setTest(IOLinkTestT value)
	{
		this.test = value;
	}

	/**
	 * Gets the value of the iolinkRevision property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getIolinkRevision()
	{
		// Returns "V1.1" only when the field is null. That happens on an object built in code
		// without setting the revision.
		return iolinkRevision == null ? "V1.1" : iolinkRevision;
	}

	/**
	 * Sets the value of the iolinkRevision property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setIolinkRevision(String value)
	{
		this.iolinkRevision = value;
	}

	/**
	 * Gets the value of the compatibleWith property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getCompatibleWith()
	{
		// Optional and has no default, so this can return null.
		return compatibleWith;
	}

	/**
	 * Sets the value of the compatibleWith property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setCompatibleWith(String value)
	{
		this.compatibleWith = value;
	}

}
