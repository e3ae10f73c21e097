/*
 * An IO-Link service that is also a byte-array communication channel. Requests are
 * CommandRequestHandler objects, and their callback receives the handler back.
 * setResponseOnlyRequest takes the same request and callback pair as sendRequest.
 */
package de.draderel.iofly.android.communication.common;

import de.draderel.iofly.android.communication.common.channels.ICommunicationChannel;
import de.draderel.iofly.android.communication.common.cmd.ICallback;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;

public interface IIOLinkService<T> extends IIOLinkProtocol, ICommunicationChannel<byte[]> {
    void sendRequest(CommandRequestHandler request, ICallback<CommandRequestHandler> callback);

    void setResponseOnlyRequest(CommandRequestHandler request, ICallback<CommandRequestHandler> callback);
}
