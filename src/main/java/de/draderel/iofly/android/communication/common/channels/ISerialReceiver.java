/*
 * Receives the device address and the UTF-8 string read by IOFlySerialBleManager.readName.
 */
package de.draderel.iofly.android.communication.common.channels;

public interface ISerialReceiver
{
    void receiveSerial(String address, String name);
}
