/*
 * Vendor logo reduced to its name; IDeviceIdentityT.VendorLogo implements it.
 */
package de.draderel.iolink.interfaces;

public interface IVendorLogo
{
	String getName();

}
