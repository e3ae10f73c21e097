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
     * Not inline, so the list sits inside a DeviceVariant wrapper element.
     */
    @ElementList(name = "DeviceVariant", required = true)
    protected List<DeviceVariantT> deviceVariant;

    /**
     * Creates an empty list on first use. The returned list is the field itself, so changes are
     * kept.
     */
    public List<DeviceVariantT> getDeviceVariant() {
        if (deviceVariant == null) {
            deviceVariant = new ArrayList<DeviceVariantT>();
        }
        return this.deviceVariant;
    }

}
