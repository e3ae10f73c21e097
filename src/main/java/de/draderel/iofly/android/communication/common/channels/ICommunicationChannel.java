/*
 * The contract every transport meets: callers set a data handler, connect with a callback that
 * reports the outcome, send messages sized by getMessageSize, and disconnect.
 */
package de.draderel.iofly.android.communication.common.channels;

import de.draderel.iofly.android.communication.common.IConnectionCallback;
import de.draderel.iofly.android.communication.common.IDataHandler;

public interface ICommunicationChannel<T>
{
    int getMessageSize();

    void setDataHandler(IDataHandler dataHandler);

    boolean connect(IConnectionCallback connectionCallback);

    void disconnect();

    void send(T data);

    String getDescription();
}
