package de.draderel.iofly.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.draderel.iofly.android.activities.DeviceSettingsActivity;
import de.draderel.iofly.android.persistence.models.DeviceSettings;
import de.draderel.iofly.android.persistence.models.IDeviceSettingsListener;

/**
 * Forwards the settings sent with a device-settings-changed broadcast to one listener. With a null
 * listener the broadcast is ignored.
 */
public class DeviceSettingsReceiver extends BroadcastReceiver {

    private IDeviceSettingsListener mListener;

    public DeviceSettingsReceiver(IDeviceSettingsListener listener){
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(DeviceSettingsActivity.INTENT_DEVICE_SETTINGS_CHANGED)) {
            // DeviceSettingsConfiguration sends the saved settings under the "deviceSettings" key.
            DeviceSettings deviceSettings = (DeviceSettings) intent.getSerializableExtra(DeviceSettingsActivity.EXTRA_KEY_DEVICE_SETTINGS);
            if(mListener != null)
                mListener.deviceSettingsChanged(deviceSettings);
        }
    }
}
