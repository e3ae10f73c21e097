/*
 * Identifies a device by its vendor text, vendor URL and optional logo, its device family, and its
 * list of device variants. It also holds the vendorId, vendorName and deviceId attributes.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IDeviceIdentityT;
import de.draderel.iolink.interfaces.IDeviceVariantT;
import de.draderel.iolink.interfaces.IVendorLogo;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Default(DefaultType.FIELD)
@Element(name = "DeviceIdentityT")
public class DeviceIdentityT implements IDeviceIdentityT {

    @Element(name = "VendorText", required = true)
    protected TextRefT vendorText;
    @Element(name = "VendorUrl", required = true)
    protected TextRefT vendorUrl;
    @Element(name = "VendorLogo", required = false)
    protected VendorLogo vendorLogo;
    @Element(name = "DeviceFamily", required = true)
    protected TextRefT deviceFamily;
    /**
     * The list is not inline, so the variants are read from inside a DeviceVariantCollection
     * wrapper element.
     */
    @ElementList(name = "DeviceVariantCollection", required = true)
    protected List<DeviceVariantT> deviceVariantCollection;
    @Attribute(name = "vendorId", required = true)
    protected int vendorId;
    @Attribute(name = "vendorName", required = true)
    protected String vendorName;
    /**
     * vendorId is held as an int, while deviceId is held as a long.
     */
    @Attribute(name = "deviceId", required = true)
    protected long deviceId;

    public TextRefT getVendorText() {
        return vendorText;
    }

    public void setVendorText(TextRefT value) {
        this.vendorText = value;
    }

    public TextRefT getVendorUrl() {
        return vendorUrl;
    }

    public void setVendorUrl(TextRefT value) {
        this.vendorUrl = value;
    }

    /**
     * Returns the interface type, while the setter takes the concrete VendorLogo, the class Simple
     * XML builds.
     */
    public IVendorLogo getVendorLogo() {
        return vendorLogo;
    }

    public void setVendorLogo(VendorLogo value) {
        this.vendorLogo = value;
    }

    public TextRefT getDeviceFamily() {
        return deviceFamily;
    }

    public void setDeviceFamily(TextRefT value) {
        this.deviceFamily = value;
    }

    public List<IDeviceVariantT> getDeviceVariantCollection() {
        // Copies into a new interface-typed list, so edits to the result don't change the stored
        // variants. To replace them, use setDeviceVariantCollection.
        List<IDeviceVariantT> ret = new ArrayList<>();
        for (IDeviceVariantT e: deviceVariantCollection) {
            ret.add(e);
        }
        return ret;
    }
    public void setDeviceVariantCollection(List<DeviceVariantT> dv) {
        this.deviceVariantCollection = dv;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int value) {
        this.vendorId = value;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String value) {
        this.vendorName = value;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long value) {
        this.deviceId = value;
    }

}
