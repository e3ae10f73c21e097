/*
 * Serializable record of one product variant of a device: its id, name, symbol and icon.
 */
package de.draderel.iofly.android.repositories.general.models;

import java.io.Serializable;

public class DeviceVariant implements Serializable {
    public String productId;

    public String productName;

    public String deviceSymbol;

    public String deviceIcon;
}
