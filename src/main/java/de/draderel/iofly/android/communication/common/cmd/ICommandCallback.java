/*
 * Command callback: onComplete receives the command's response, and onError receives a
 * ClientErrorResponse instead.
 */
package de.draderel.iofly.android.communication.common.cmd;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;

public interface ICommandCallback extends ICallback<ICommandResponse> {

    void onError(ClientErrorResponse error);
}
