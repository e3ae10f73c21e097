package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IProfileBodyT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Describes the body of the ProfileBody iso15745Profile structure.
 * 
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "ProfileBodyT")
public class ProfileBodyT implements IProfileBodyT {

	/**
	 * Provides the identity of the device.
	 * 
	 */
	@Element(name = "DeviceIdentity", required = true)
	protected DeviceIdentityT deviceIdentity;
	/**
	 * Describes the functions of the device.
	 * 
	 */
	@Element(name = "DeviceFunction", required = true)
	protected DeviceFunctionT deviceFunction;

	/**
	 * Gets the value of the deviceIdentity property.
	 * 
	 */
	@Override
	public DeviceIdentityT getDeviceIdentity() {
		// DeviceIdentity and DeviceFunction are both required, so neither getter returns null
		// after a successful read. An instance built in code starts with both null until their
		// setters are called.
		return deviceIdentity;
	}

	/**
	 * Sets the value of the deviceIdentity property.
	 * 
	 */
	public void setDeviceIdentity(DeviceIdentityT value) {
		this.deviceIdentity = value;
	}

	/**
	 * Gets the value of the deviceFunction property.
	 * 
	 */
	@Override
	public DeviceFunctionT getDeviceFunction() {
		return deviceFunction;
	}

	/**
	 * Sets the value of the deviceFunction property.
	 * 
	 */
	public void setDeviceFunction(DeviceFunctionT value) {
		this.deviceFunction = value;
	}

}
