package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IDeviceIdentityT;
import de.draderel.iolink.interfaces.IDeviceVariantT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Transient;
import org.simpleframework.xml.core.Commit;
import org.simpleframework.xml.core.Persist;

/**
 * Common identifying content for a device implementation.
 * 
 *          
 */
@Default(DefaultType.FIELD)
@Element(name = "DeviceIdentityT")
public class DeviceIdentityT implements IDeviceIdentityT {

    /**
     * VendorText, VendorUrl, DeviceName, DeviceFamily and the variant collection are required
     * elements, and only VendorLogo may be absent. VendorUrl is a text reference, not a plain
     * string.
     */
    @Element(name = "VendorText", required = true)
    protected TextRefT vendorText;
    @Element(name = "VendorUrl", required = true)
    protected TextRefT vendorUrl;
    @Element(name = "VendorLogo", required = false)
    protected VendorLogo vendorLogo;
    @Element(name = "DeviceName", required = true)
    protected TextRefT deviceName;
    @Element(name = "DeviceFamily", required = true)
    protected TextRefT deviceFamily;
    /**
     * Not inline: the variants are read from inside a DeviceVariantCollection wrapper element.
     */
    @ElementList(name = "DeviceVariantCollection", required = true)
    protected List<DeviceVariantT> deviceVariantCollection;
    /**
     * vendorId, vendorName and deviceId are required attributes. The numeric ones are primitives,
     * so they have no null state.
     */
    @Attribute(name = "vendorId", required = true)
    protected int vendorId;
    @Attribute(name = "vendorName", required = true)
    protected String vendorName;
    @Attribute(name = "deviceId", required = true)
    protected long deviceId;
    /**
     * Optional. Stays null until read, or until getAdditionalDeviceIds creates an empty list.
     */
    @Transient
    protected List<Long> additionalDeviceIds;
    /**
     * Space separated text form of additionalDeviceIds, as it appears in the attribute.
     */
    @Attribute(name = "additionalDeviceIds", required = false)
    private String additionalDeviceIdsText;

    /**
     * Gets the value of the vendorText property.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    @Override
    public TextRefT getVendorText() {
        return vendorText;
    }

    /**
     * Sets the value of the vendorText property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setVendorText(TextRefT value) {
        this.vendorText = value;
    }

    /**
     * Gets the value of the vendorUrl property.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    @Override
    public TextRefT getVendorUrl() {
        return vendorUrl;
    }

    /**
     * Sets the value of the vendorUrl property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setVendorUrl(TextRefT value) {
        this.vendorUrl = value;
    }

    /**
     * Gets the value of the vendorLogo property.
     * 
     * @return
     *     possible object is
     *     {@link IDeviceIdentityT.VendorLogo }
     *     
     */
    @Override
    public VendorLogo getVendorLogo() {
        // Null when the VendorLogo element is absent.
        return vendorLogo;
    }

    /**
     * Sets the value of the vendorLogo property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDeviceIdentityT.VendorLogo }
     *     
     */
    public void setVendorLogo(VendorLogo value) {
        this.vendorLogo = value;
    }

    /**
     * Gets the value of the deviceName property.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getDeviceName() {
        return deviceName;
    }

    /**
     * Sets the value of the deviceName property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setDeviceName(TextRefT value) {
        this.deviceName = value;
    }

    /**
     * Gets the value of the deviceFamily property.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    @Override
    public TextRefT getDeviceFamily() {
        return deviceFamily;
    }

    /**
     * Sets the value of the deviceFamily property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setDeviceFamily(TextRefT value) {
        this.deviceFamily = value;
    }

    /**
     * Gets the value of the deviceVariantCollection property.
     * 
     * @return
     *     a new list holding the {@link IDeviceVariantT } entries
     *     
     */
    @Override
    public List<IDeviceVariantT> getDeviceVariantCollection() {
        // Iterates the stored list without a null check, so it depends on the required element
        // having been read. The result is a new list of the interface type, and changes to it do
        // not reach this object.
        List<IDeviceVariantT> temp = new ArrayList<>();

        for (IDeviceVariantT deviceVariant : deviceVariantCollection) {
            temp.add(deviceVariant);
        }

        return temp;
    }

    /**
     * Sets the value of the deviceVariantCollection property.
     * 
     * @param value
     *     list of {@link DeviceVariantT }
     *     
     */
    public void setDeviceVariantCollection(List<DeviceVariantT> value) {
        // Stores the given list itself, so later changes to it show through
        // getDeviceVariantCollection.
        this.deviceVariantCollection = value;
    }

    /**
     * Gets the value of the vendorId property.
     * 
     */
    @Override
    public int getVendorId() {
        return vendorId;
    }

    /**
     * Sets the value of the vendorId property.
     * 
     */
    public void setVendorId(int value) {
        this.vendorId = value;
    }

    /**
     * Gets the value of the vendorName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getVendorName() {
        return vendorName;
    }

    /**
     * Sets the value of the vendorName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVendorName(String value) {
        this.vendorName = value;
    }

    /**
     * Gets the value of the deviceId property.
     * 
     */
    @Override
    public long getDeviceId() {
        return deviceId;
    }

    /**
     * Sets the value of the deviceId property.
     * 
     */
    public void setDeviceId(long value) {
        this.deviceId = value;
    }

    public List<Long> getAdditionalDeviceIds() {
        // Never returns null. The created list is stored, so additions made through the returned
        // list are kept.
        if (additionalDeviceIds == null) {
            additionalDeviceIds = new ArrayList<>();
        }
        return additionalDeviceIds;
    }

    @Commit
    private void readAdditionalDeviceIds() {
        if (additionalDeviceIdsText != null) {
            additionalDeviceIds = new ArrayList<>();
            for (String id : additionalDeviceIdsText.trim().split("\\s+")) {
                if (!id.isEmpty()) {
                    additionalDeviceIds.add(Long.valueOf(id));
                }
            }
        }
    }

    @Persist
    private void writeAdditionalDeviceIds() {
        additionalDeviceIdsText = null;
        if (additionalDeviceIds != null && !additionalDeviceIds.isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (Long id : additionalDeviceIds) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(id);
            }
            additionalDeviceIdsText = text.toString();
        }
    }

}
