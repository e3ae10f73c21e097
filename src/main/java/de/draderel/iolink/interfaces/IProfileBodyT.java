/*
 * Links the device identity with the device function description.
 */
package de.draderel.iolink.interfaces;

public interface IProfileBodyT
{

    IDeviceIdentityT getDeviceIdentity();

    IDeviceFunctionT getDeviceFunction();

}
