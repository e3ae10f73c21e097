/*
 * Message that accumulates byte chunks, one per addBytes call, in the inherited deque in arrival
 * order.
 */
package de.draderel.iofly.android.models.communication;

public class ChunkedMessage extends IoFlyMessageOfBytes {

    public ChunkedMessage() {
    }

    public void addBytes(byte[] bytes) {
        byteList.add(bytes);
    }

    public ChunkedMessage(byte[] bytes) {
        this();
        addBytes(bytes);
    }
}
