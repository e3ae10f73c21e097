/*
 * A web channel that does nothing: connect returns false without calling the callback, send and
 * disconnect ignore their input, and no data handler is kept.
 */
package de.draderel.iofly.android.communication.common.channels;

import de.draderel.iofly.android.communication.common.IConnectionCallback;
import de.draderel.iofly.android.communication.common.IDataHandler;

public class HttpChannel implements ICommunicationChannel<Object>
{

    public HttpChannel()
    {
    }

    @Override
    public int getMessageSize()
    {
        // No size limit is set, so callers never have to split messages for this channel.
        return Integer.MAX_VALUE;
    }

    @Override
    public void setDataHandler(IDataHandler dataHandler)
    {
    }

    @Override
    public boolean connect(IConnectionCallback connectionCallback)
    {
        return false;
    }

    @Override
    public void disconnect()
    {
    }

    @Override
    public void send(Object data)
    {
    }

    @Override
    public String getDescription()
    {
        return "Web";
    }
}
