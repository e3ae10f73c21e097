/*
 * Serializable vendor record holding the numeric id, logo and name.
 */
package de.draderel.iofly.android.repositories.general.models;

import java.io.Serializable;

public class Vendor implements Serializable {
    // iodd api
    public int vendorId;
    public String vendorLogo;
    public String vendorName;
}
