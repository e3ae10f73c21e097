/*
 * Serializable record of a bookmarked menu entry: IODD version, vendor/device id, role, menu entry
 * id, title, path and subindex. Being Serializable, it can be stored or passed as one object. The
 * menu entry id holds levels joined by "###", and getMenuIdLevels splits them back apart.
 */
package de.draderel.iofly.android.models.views;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A class for modelling a favorite
 */
public class Favorite implements Serializable {
    private String ioddVersion;
    private String vendor_deviceId;
    private String menuEntryId;
    private String menuTitle;
    private String menuPath;
    private String role;
    private int subindex;

    public String getVendorDeviceId() { return vendor_deviceId; }

    public void setVendorDeviceId(String vendorId) { this.vendor_deviceId = vendorId; }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMenuEntryId() {
        return menuEntryId;
    }

    public void setMenuEntryId(String menuEntryId) {
        this.menuEntryId = menuEntryId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuPath() {
        return menuPath;
    }

    public void setMenuPath(String path) {
        this.menuPath = path;
    }

    public String getIoddVersion() {
        return ioddVersion;
    }

    public void setIoddVersion(String ioddVersion) {
        this.ioddVersion = ioddVersion;
    }

    /**
     * Reads and writes the same vendor_deviceId field as getVendorDeviceId and setVendorDeviceId.
     */
    public String getVendor_deviceId() {
        return vendor_deviceId;
    }

    public void setVendor_deviceId(String vendor_deviceId) {
        this.vendor_deviceId = vendor_deviceId;
    }

    public int getSubindex() {
        return subindex;
    }

    public void setSubindex(int subindex) {
        this.subindex = subindex;
    }

    /**
     * String.split drops trailing empty strings, so "a###b###c" gives ["a","b","c"] and "a###"
     * gives ["a"]. A null menuEntryId throws NullPointerException.
     */
    public String[] getMenuIdLevels(){
        List<String> menuIdLevelList = new ArrayList<>();
        String[] menuIdLevels = menuEntryId.split("###");
        return menuIdLevels;
    }
}
