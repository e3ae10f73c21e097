/*
 * A message exposed as an ordered deque of byte arrays, one per chunk.
 */
package de.draderel.iofly.android.models.communication;

import java.util.Deque;

public interface IIoFlyMessage {

    Deque<byte[]> getBytes();
    }
