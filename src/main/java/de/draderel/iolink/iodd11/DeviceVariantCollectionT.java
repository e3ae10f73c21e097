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
     * Not inline, so the entries are read from inside a DeviceVariant wrapper element.
     */
    @ElementList(name = "DeviceVariant", required = true)
    protected List<DeviceVariantT> deviceVariant;

    public List<DeviceVariantT> getDeviceVariant() {
        // Never returns null. The stored list is returned live.
        if (deviceVariant == null) {
            deviceVariant = new ArrayList<>();
        }
        return this.deviceVariant;
    }

}
