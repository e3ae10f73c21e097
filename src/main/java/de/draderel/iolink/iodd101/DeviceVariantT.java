/*
 * One device variant: required product name and product text references, and a required productId.
 * It also has optional hardware revision, firmware revision, symbol and icon attributes, all kept
 * as text.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IDeviceVariantT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "DeviceVariantT")
public class DeviceVariantT implements IDeviceVariantT {

    @Element(name = "ProductName", required = true)
    protected TextRefT productName;
    @Element(name = "ProductText", required = true)
    protected TextRefT productText;
    @Attribute(name = "productId", required = true)
    protected String productId;
    @Attribute(name = "hardwareRevision", required = false)
    protected String hardwareRevision;
    @Attribute(name = "firmwareRevision", required = false)
    protected String firmwareRevision;
    @Attribute(name = "deviceSymbol", required = false)
    protected String deviceSymbol;
    @Attribute(name = "deviceIcon", required = false)
    protected String deviceIcon;

    /**
     * getName and setName read and write the ProductName element, which is held in productName.
     */
    public TextRefT getName() {
        return productName;
    }

    public void setName(TextRefT value) {
        this.productName = value;
    }

    public TextRefT getProductText() {
        return productText;
    }

    public void setProductText(TextRefT value) {
        this.productText = value;
    }

    /**
     * productId is a String attribute, so leading zeros or letters are kept exactly as written.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String value) {
        this.productId = value;
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    public void setHardwareRevision(String value) {
        this.hardwareRevision = value;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String value) {
        this.firmwareRevision = value;
    }

    public String getDeviceSymbol() {
        return deviceSymbol;
    }

    public void setDeviceSymbol(String value) {
        this.deviceSymbol = value;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String value) {
        this.deviceIcon = value;
    }

}
