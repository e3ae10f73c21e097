/*
 * Wrapper collection that holds DeviceVariant entries as a list.
 */
package de.draderel.iolink.iodd101;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Default(DefaultType.FIELD)
@Element(name = "DeviceVariantCollectionT")
public class DeviceVariantCollectionT extends CollectionT {
    /**
     * Inline, so the DeviceVariant entries are read directly as repeated elements.
     */
    @ElementList(name = "DeviceVariant", entry = "DeviceVariant", inline = true, required = true)
    protected List<DeviceVariantT> deviceVariant;

    public List<DeviceVariantT> getDeviceVariant() {
        // The list is created on first access and returned live, so callers can add variants
        // directly.
        if (deviceVariant == null) {
            deviceVariant = new ArrayList<DeviceVariantT>();
        }
        return this.deviceVariant;
    }

}
