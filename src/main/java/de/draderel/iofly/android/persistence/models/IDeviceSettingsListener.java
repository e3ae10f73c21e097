package de.draderel.iofly.android.persistence.models;

/**
 * Interface for a class that can listen to {@link DeviceSettings} changes
 */
public interface IDeviceSettingsListener {

    /**
     * Called when the {@link DeviceSettings} has changed
     *
     * @param tmpDeviceSettings the updated {@link DeviceSettings}
     */
    void deviceSettingsChanged(DeviceSettings tmpDeviceSettings);

}
