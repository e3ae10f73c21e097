/*
 * Callbacks for a connection attempt that succeeds or fails, and for the loss of an established
 * link.
 */
package de.draderel.iofly.android.communication.common;

public interface IConnectionCallback {
    void onConnectionSuccessful();
    void onConnectionFailed();
    void onConnectionLost();
}
