/*
 * Receives raw incoming bytes, with one handler each for general data, heartbeat frames and
 * process data.
 */
package de.draderel.iofly.android.communication.common;

public interface IDataHandler {
    void handleData(byte[] data);
    void handleHeartbeat(byte[] data);
    void handleProcessData(byte[] data);
}
