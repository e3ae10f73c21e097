/*
 * Serializable record of a device and its description file: vendor, device ids and names,
 * variants, versions, languages and a URL.
 */
package de.draderel.iofly.android.repositories.general.models;

import java.io.Serializable;
import java.util.List;

public class IODDDevice implements Serializable {
    // iodd api
    public int vendorId;
    public String vendorLogo;
    public String vendorName;
    public long deviceId;
    public String deviceName;
    public List<DeviceVariant> deviceVariants;
    public String ioddVersion;
    public String docVersion;
    public List<Language> languages;
    public String url;
    public String _id;
    /**
     * Marked transient, so Java serialization leaves it out and a deserialized object has it null.
     */
    public transient String productId;
}
