/*
 * Base for the command classes: it reads each command's IoFlyCommandProperties annotation from the
 * runtime class and gives permissive defaults for the ICommand checks. By default one answer
 * completes a command, every answer is valid and matches any request, and success needs no
 * follow-up. Offline use yields an offline-mode error.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorMessages;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;

import java.util.List;

public abstract class IOFlyCmdBase implements ICommand {
	public IoFlyCommandProperties commandProperties;

	public IOFlyCmdBase() {
		// Runs during each subclass's super call, before subclass fields are set; this works
		// because it depends only on the class annotation.
		this.commandProperties = getCommandProperties();
	}

	@Override
	public IoFlyCommandProperties getCommandProperties() {
		// getClass() returns the concrete subclass, so each command gets its own annotation, and a
		// class without one gets null.
		return this.getClass().getAnnotation(IoFlyCommandProperties.class);
	}

	@Override
	public boolean isResponseComplete(List<byte[]> responses) {
		return true;
	}

	@Override
	public String requestMessageOutput(IIoFlyMessage request) {
		StringBuilder stringBuilder = new StringBuilder();
		int messageIdx = 1;
		for (byte[] bytes : request.getBytes()) {
			// Byte arrays shorter than eight are skipped without advancing the counter: lengths 3,
			// 9 and 8 give Message1 and Message2.
			if (bytes.length < 8) {
				continue;
			}
			stringBuilder.append("Message" + messageIdx + "\n");
			messageIdx++;
		}

		return stringBuilder.toString();
	}

	@Override
	public void executionSucceeded() {
	}

	@Override
	public ICommandResponse getDefaultResponse() {
		return new ClientErrorResponse(ResponseErrorMessages.OfflineMode, null, null);
	}

	@Override
	public boolean isCompleteResponseValid(List<byte[]> responses) {
		return true;
	}

	@Override
	public boolean isRequestAnswerComplete(IIoFlyMessage request, List<byte[]> responses) {
		return true;
	}
}
