/*
 * Maps the IO-Link communication network profile: a required TransportLayers element wrapping one
 * PhysicalLayer description, plus the required iolinkRevision attribute. The non-strict root
 * mapping lets the reader skip XML content that no field maps.
 */
package de.draderel.iolink.iodd101;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Default(DefaultType.FIELD)
@Root(strict = false)
public class IOLinkCommNetworkProfileT extends CommNetworkProfileT {

	@Element(name = "TransportLayers", required = true)
	protected TransportLayers transportLayers;
	@Attribute(name = "iolinkRevision", required = true)
	protected String iolinkRevision;

	public TransportLayers getTransportLayers() {
		return transportLayers;
	}

	public void setTransportLayers(TransportLayers value) {
		this.transportLayers = value;
	}

	public String getIolinkRevision() {
		// The field can still be null after setIolinkRevision(null). The getter then reports V1.0
		// instead of null.
		if (iolinkRevision == null) {
			return "V1.0";
		} else {
			return iolinkRevision;
		}
	}

	public void setIolinkRevision(String value) {
		this.iolinkRevision = value;
	}

	/**
	 * This nested wrapper exists so that PhysicalLayer sits one level below TransportLayers in the
	 * XML.
	 */
	@Default(DefaultType.FIELD)
	@Element(name = "")
	public static class TransportLayers {

		@Element(name = "PhysicalLayer", required = true)
		protected IOLinkInterfaceT physicalLayer;

		public IOLinkInterfaceT getPhysicalLayer() {
			return physicalLayer;
		}

		public void setPhysicalLayer(IOLinkInterfaceT value) {
			this.physicalLayer = value;
		}

	}

}
