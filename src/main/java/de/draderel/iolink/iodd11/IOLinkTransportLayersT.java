package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
public class IOLinkTransportLayersT
{

	/**
	 * Required, so a parsed object always has a PhysicalLayer.
	 */
	@Element(name = "PhysicalLayer", required = true)
	protected IOLinkPhysicalLayerT		physicalLayer;

	/**
	 * Gets the value of the physicalLayer property.
	 * 
	 * @return possible object is {@link IOLinkPhysicalLayerT }
	 */
	public IOLinkPhysicalLayerT getPhysicalLayer()
	{
		// Returns null only on an object built in code without the setter.
		return physicalLayer;
	}

	/**
	 * Sets the value of the physicalLayer property.
	 * 
	 * @param value
	 *            allowed object is {@link IOLinkPhysicalLayerT }
	 */
	public void setPhysicalLayer(IOLinkPhysicalLayerT value)
	{
		this.physicalLayer = value;
	}

}
