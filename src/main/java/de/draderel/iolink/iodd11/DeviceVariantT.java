package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IDeviceVariantT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Definition of a single device variant.
 * 
 *          
 */
@Default(DefaultType.FIELD)
@Element
public class DeviceVariantT implements IDeviceVariantT {

    /**
     * Name and Description are both required here, so reading fails if either element is missing.
     */
    @Element(name = "Name", required = true)
    protected TextRefT name;

    @Element(name = "Description", required = true)
    protected TextRefT description;

    /**
     * Kept as a string, so the identifier is compared and shown exactly as written in the
     * attribute.
     */
    @Attribute(name = "productId", required = true)
    protected String productId;

    /**
     * deviceSymbol and deviceIcon are optional attributes. Their getters return null when the
     * attribute is absent.
     */
    @Attribute(name = "deviceSymbol", required = false)
    protected String deviceSymbol;

    @Attribute(name = "deviceIcon", required = false)
    protected String deviceIcon;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    @Override
    public TextRefT getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setName(TextRefT value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setDescription(TextRefT value) {
        this.description = value;
    }

    /**
     * Product identifier to specify this device variant.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getProductId() {
        return productId;
    }

    /**
     * Sets the value of the productId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductId(String value) {
        this.productId = value;
    }

    /**
     * Gets the value of the deviceSymbol property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getDeviceSymbol() {
        return deviceSymbol;
    }

    /**
     * Sets the value of the deviceSymbol property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeviceSymbol(String value) {
        this.deviceSymbol = value;
    }

    /**
     * Gets the value of the deviceIcon property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getDeviceIcon() {
        return deviceIcon;
    }

    /**
     * Sets the value of the deviceIcon property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeviceIcon(String value) {
        this.deviceIcon = value;
    }

}
