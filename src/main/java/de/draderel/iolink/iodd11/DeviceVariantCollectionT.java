/*
 * Holds the device variants of a collection as a list of DeviceVariantT, filled from repeated
 * DeviceVariant elements. The single getter returns the live list, so callers can modify it
 * directly.
 */
package de.draderel.iolink.iodd11;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Collection of device variants.
 * 
 *          
 */
@Default(DefaultType.FIELD)
@Element(name = "DeviceVariantCollectionT")
public class DeviceVariantCollectionT extends CollectionT{

    /**
     * Inline, so the DeviceVariant entries are read directly as repeated elements.
     */
    @ElementList(name = "DeviceVariant", entry = "DeviceVariant", inline = true, required = true)
    protected List<DeviceVariantT> deviceVariant;

    public List<DeviceVariantT> getDeviceVariant() {
        // Gives an empty list instead of null before any entries exist.
        if (deviceVariant == null) {
            deviceVariant = new ArrayList<>();
        }
        return this.deviceVariant;
    }

}
