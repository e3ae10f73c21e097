/*
 * Represents a failed command as a response with no payload. It carries an error category, free
 * text and an optional result code. getSensorValue wraps all three in a SensorValueError, and
 * getBytes returns an empty array.
 */
package de.draderel.iofly.android.communication.iofly.responses;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorCodes;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorMessages;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.SensorValueError;

public class ClientErrorResponse implements ICommandResponse {
    ResponseErrorMessages error;
    String errorMsg;
    ResponseErrorCodes errorCode;

    public ClientErrorResponse(ResponseErrorMessages error, String errorMsg, ResponseErrorCodes errorCode) {
        this.error = error;
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    @Override
    public ISensorValue getSensorValue() {
        return new SensorValueError(error, errorMsg, errorCode);
    }

    /**
     * Builds multiline text from the parts present. For example, errorMsg "Timeout", error
     * NoAnswer and code isduTimeout give "Timeout\nDevice does not respond\nisduTimeout
     * (errorCode: -5)".
     */
    public String getFullErrorMessage() {

        String msg = errorMsg;

        // An empty errorMsg adds no separator, so the text starts with the category line.
        if (!"".equals(msg))
            msg += "\n";

        if (error != null)
            msg += error.getValue() + "\n";

        // The code line has no trailing newline, so it always ends the message when present.
        if (errorCode != null)
            msg += errorCode.name() + " (errorCode: " + errorCode.getValue() + ")";

        return msg;
    }

    @Override
    public byte[] getBytes() {
        return new byte[0];
    }
}
