/*
 * Reports false both when the device has no Bluetooth adapter and when its adapter is switched
 * off.
 */
package de.draderel.iofly.android.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        return btAdapter != null && btAdapter.isEnabled();
    }

}
