package de.draderel.iolink.interfaces;

/**
 * One device variant, keyed by its required ProductId; images are returned as strings.
 */
public interface IDeviceVariantT 
{
	// <xs:attribute name="ProductId" type="xs:string" use="required" />
	String getProductId();

	// <xs:element name="Name" type="TextRefT" />
	ITextRefT getName();

	// <xs:element name="DeviceIcon" type="ImageReferenceT" />
	String getDeviceIcon();

	// <xs:element name="DeviceSymbol" type="ImageReferenceT" />
	String getDeviceSymbol();
}
