/*
 * Holds one discovered Bluetooth LE device together with the serial, display name and service UUID
 * found for it. Identity rests solely on the address string, because equals and hashCode ignore
 * the name, serial, UUID and BluetoothDevice. As a result, two results for the same address
 * collapse into one entry in a set or map.
 */
package de.draderel.iofly.android.models;

import android.bluetooth.BluetoothDevice;

public class BLEDevice {

    private String deviceAddress;
    private String deviceSerial;
    private String deviceName;
    private String serviceUUID;
    private BluetoothDevice bluetoothDevice;

    public BLEDevice(BluetoothDevice bluetoothDevice, String deviceSerial, String deviceName, String serviceUUID) {
        // The address is copied once here, and setDeviceAddress can later change identity while
        // leaving bluetoothDevice untouched.
        this.deviceAddress = bluetoothDevice.getAddress();
        this.deviceSerial = deviceSerial;
        this.deviceName = deviceName;
        this.serviceUUID = serviceUUID;
        this.bluetoothDevice = bluetoothDevice;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    @Override
    public int hashCode() {
        // With the address as the only input, the hash is 31 * 17 + address.hashCode(), consistent
        // with equals. Changing the address while the object sits in a HashSet or HashMap leaves
        // it stored under its old hash.
        int result = 17;
        result = 31 * result + deviceAddress.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) { return true; }
        if (!(obj instanceof BLEDevice)) { return false; }
        BLEDevice bleDevice = (BLEDevice) obj;
        return bleDevice.getDeviceAddress() != null && bleDevice.getDeviceAddress().equals(this.deviceAddress);
    }
}
