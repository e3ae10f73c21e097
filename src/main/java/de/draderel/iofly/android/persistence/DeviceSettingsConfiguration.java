/*
 * Loads and saves one DeviceSettings object per device as a JSON string in a private preferences
 * file, keyed by vendor id and device id. Loading falls back to fresh settings when the stored
 * data is missing or unreadable, and a null role is filled with the first configured role name.
 * Saving writes the JSON and then broadcasts the settings so receivers of the settings-changed
 * action can react.
 */
package de.draderel.iofly.android.persistence;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fasterxml.jackson.core.JsonProcessingException;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.persistence.models.DeviceSettings;

/**
 * Class containing static methods to load and store current device settings in shared preferences
 */
public class DeviceSettingsConfiguration {
    private static final String SHARED_PREFERENCES_NAME = "de.draderel.iofly.android.persistence.devicesettings.PREFERENCE_FILE_KEY";

    public static DeviceSettings loadConfiguration(Context context, int vendorId, long deviceId) {
        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        // The key joins both ids; for example, vendor 310 and device 1234 give "310_1234".
        // saveConfiguration builds the same key, so both methods address the same entry.
        String identifier = vendorId + "_" + deviceId;
        String serializedSettings = settings.getString(identifier, null);

        // Any exception while parsing or while filling in the role is swallowed, and control falls
        // through to freshly built defaults.
        if (serializedSettings != null) {
            try {
                DeviceSettings deviceSettings = MainApplication.getObjectMapper().readValue(serializedSettings, DeviceSettings.class);
                return addDefaultRoleIfNull(deviceSettings);
            } catch(Exception ignored) {    }
        }

        return initDeviceSettings();
    }

    private static DeviceSettings addDefaultRoleIfNull(DeviceSettings deviceSettings) {
        if(deviceSettings.role == null) {
            // The default comes from the application context rather than the caller's context, and
            // is index 0 of the role-name array resource.
            deviceSettings.role = MainApplication.getAppContext().getResources().getStringArray(R.array.userRoleNames)[0];
        }

        return deviceSettings;
    }

    public static void saveConfiguration(Context context, int vendorId, long deviceId, DeviceSettings deviceSettings) {
        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        String identifier = vendorId + "_" + deviceId;
        try {
            String serializedDeviceSettings = MainApplication.getObjectMapper().writeValueAsString(deviceSettings);
            
            editor.putString(identifier, serializedDeviceSettings);
            // apply updates the in-memory preferences at once and writes them to disk
            // asynchronously.
            editor.apply();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // Listeners are told about the change even when serialization failed and nothing was
        // stored.
        informListeners(deviceSettings);
    }

    private static DeviceSettings initDeviceSettings(){
        return addDefaultRoleIfNull(new DeviceSettings());
    }
    private static void informListeners(DeviceSettings deviceSettings){
        Intent i = new Intent();
        i.setAction("de.draderel.iofly.android.intents.INTENT_DEVICE_SETTINGS_CHANGED");

        Bundle bundle = new Bundle();
        // The settings travel as a Serializable extra, which is why DeviceSettings implements that
        // interface.
        bundle.putSerializable("deviceSettings", deviceSettings);

        i.putExtras(bundle);
        MainApplication.getAppContext().sendBroadcast(i);
    }

}
