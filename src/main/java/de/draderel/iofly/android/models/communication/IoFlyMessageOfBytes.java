/*
 * Default message that keeps its chunks in a LinkedList deque. getBytes returns that same deque,
 * so changes a caller makes to it change the message. setBytes replaces all chunks with a single
 * one.
 */
package de.draderel.iofly.android.models.communication;

import java.util.Deque;
import java.util.LinkedList;

public class IoFlyMessageOfBytes implements IIoFlyMessage {
    protected Deque<byte[]> byteList;

    protected IoFlyMessageOfBytes () {
        this.byteList = new LinkedList<>();
    }

    public IoFlyMessageOfBytes (byte[] bytes) {
        this.byteList= new LinkedList<>();
        byteList.add(bytes);
    }

    @Override
    public Deque<byte[]>getBytes(){
        return this.byteList;
    }

    public void setBytes(byte[] bytes) {
        byteList.clear();
        byteList.add(bytes);
    }
}
