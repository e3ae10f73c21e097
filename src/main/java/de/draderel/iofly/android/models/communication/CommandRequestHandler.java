/*
 * Tracks one command's request and response exchange. The constructor asks the command to split
 * its request into messages sized by maxMsgSize, and addResponse collects response fragments.
 * Completeness and validity checks are passed to the command, which works on the collected
 * fragments. isYourResponse matches incoming bytes to this handler by minimum length and the
 * leading command code. Error state lives in error, errorMsg and errorCode; once error is set,
 * both completeness and validity checks report true so the caller stops waiting. clearGetResponses
 * hands over the fragments and resets the collection for the next exchange.
 */
package de.draderel.iofly.android.models.communication;

import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.iofly.errorHandling.ISDUError;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorCodes;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorFactory;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorMessages;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseSocketError;
import de.draderel.iofly.android.models.byteDatatypes.IntegerByteConverter;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CommandRequestHandler implements IRequestHandler {
    private ICommand command;
    private int maxMsgSize;

    public List<IIoFlyMessage> ioFlyMessages ;
    public ResponseErrorMessages error;
    public String errorMsg;
    public ResponseErrorCodes errorCode;
    private List<byte[]> responseCollection;

    public CommandRequestHandler(ICommand command, int maxMsgSize) {
        this.ioFlyMessages = command.getRequestMessages(maxMsgSize);
        this.maxMsgSize = maxMsgSize;
        this.command = command;
    }

    public boolean isResponseComplete () {
        if (this.error != null) {
            // an error occurred, no need to wait for an answer
            return true;
        }
        // With no fragment added yet, the command is never asked to judge a null list.
        if (responseCollection == null) {
            return false;
        }
        return this.command.isResponseComplete(this.responseCollection);
    }

    public boolean isCompleteResponseValid() {
        if (this.error != null) {
            // an error occurred, no need to wait for an answer
            return true;
        }
        if (responseCollection == null) {
            return false;
        }
        return this.command.isCompleteResponseValid(this.responseCollection);
    }

    public void setError(ResponseErrorMessages error) {
        this.error = error;
    }

    public void setError(ResponseErrorMessages error, String errorMsg) {
        this.error = error;
        this.errorMsg = errorMsg;
    }

    /**
     * Returns null if no fragment was added since the last call. It resets error but not errorMsg
     * or errorCode, so hasErrors can still be true afterwards.
     */
    public List<byte[]> clearGetResponses() {
        List<byte[]> response = responseCollection;
        responseCollection = null;
        error = null;
        return response;
    }

    public boolean addResponse(byte[] fragmentedResponse, IIoFlyMessage corresponding_request) {
        // collect all response fragments
        if (responseCollection == null) {
            responseCollection = new LinkedList<>();
        }
        responseCollection.add(fragmentedResponse);
        if (corresponding_request == null) {
            // no request assigned, so completeness cannot be checked
            return false;
        }
        // Lets the command decide whether the fragments collected so far finish the answer to this
        // particular request.
        return command.isRequestAnswerComplete(corresponding_request, responseCollection);
    }

    public boolean isYourResponse(byte[] fragmentedResponse) {
        // Any exception, such as one from a null array, counts as "not mine" instead of
        // propagating.
        try {
            return fragmentedResponse.length >= command.getCommandProperties().respMinLength() &&
                    fragmentedResponse[0] == command.getCommandProperties().commandCode().getValue();
        }
        catch (Exception ex) {
            return false;
        }
    }

    public boolean isValidResponse(byte[] fragmentedResponse) {
        byte err;
        int idxError = command.getCommandProperties().idxError();
        // A negative idxError, or one beyond the array, counts as error byte 0, so only the
        // minimum length decides. Example: with idxError 1 and a long enough response, {cmd, 0x00,
        // ...} is valid and {cmd, 0x05, ...} is not.
        if (idxError < 0 || idxError >= fragmentedResponse.length) {
            err =0;
        }
        else {
            err = fragmentedResponse[idxError];
        }
        return fragmentedResponse.length >= command.getCommandProperties().respMinLength() &&
                err == 0;
    }

    public boolean shouldRetryFailureResponse(byte[] response) {
        // Unlike isValidResponse, this does not range-check the error index, so the response must
        // reach idxError.
        byte errByte = response[command.getCommandProperties().idxError()];
        // The single error byte goes through IntegerByteConverter, and a null result is treated as
        // code 0.
        Long errCode = IntegerByteConverter.readFromBytes(new byte[] {errByte});
        if (errCode == null) {
            errCode = 0L;
        }
        ResponseSocketError errObj = ResponseErrorFactory.initResponseError(errCode);
        if (errObj != null) {
            return errObj.worthRetrying;
        }
        // unknown error codes are retried
        return true;
    }

    /**
     * Records a failure response. error is always InvalidResponse, while errorCode and errorMsg
     * come from the factory's object for the error byte's code.
     */
    public void setError(byte[] response) {
        byte errByte = response[command.getCommandProperties().idxError()];
        Long errCode = IntegerByteConverter.readFromBytes(new byte[] {errByte});
        if (errCode == null) {
            errCode = 0L;
        }
        this.error = ResponseErrorMessages.InvalidResponse;
        ResponseSocketError errObj = ResponseErrorFactory.initResponseError(errCode);
        if (errObj != null) {
            this.errorCode = errObj.errorCode;
            // An ISDU error builds its message from the data bytes, from dataIdxBegin to the end,
            // when there are any; otherwise the generic message of the error object is used.
            if (errObj instanceof ISDUError && response.length > command.getCommandProperties().dataIdxBegin()) {
                this.errorMsg = ((ISDUError)errObj).getErrorMessage(
                        Arrays.copyOfRange(response, command.getCommandProperties().dataIdxBegin(), response.length));
            }
            else {
                this.errorMsg = errObj.errorMessage;
            }
        }
        else {
            // For an unrecognised code, the message names the numeric code and errorCode is left
            // as it was.
            this.errorMsg = "Error Code " + errCode;
        }
    }

    public void addResponse(byte[] fragmentedResponse) {
        addResponse(fragmentedResponse, null);
    }

    public boolean hasErrors() {
        return error != null || errorMsg != null || errorCode != null;
    }

    @Override
    public boolean equals(Object o) {
        // Two handlers are equal when their commands share a command code, whatever their
        // collected fragments, error state or maxMsgSize.
        return o instanceof CommandRequestHandler &&
               ((CommandRequestHandler)o).command.getCommandProperties().commandCode() == command.getCommandProperties().commandCode();
    }

    /**
     * Builds a multi-line debug dump: the raw hex, the command byte at index 0, the error byte at
     * idxError, and the data from dataIdxBegin on. The data is empty when the array is no longer
     * than dataIdxBegin. The array must reach idxError.
     */
    public String responseMsgContentString(byte[] byteArray) {
        IoFlyCommandProperties props = command.getCommandProperties();
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("Raw [" + IoFlyUtils.byteArrayToHex(byteArray, " ") + "], length [" + byteArray.length + "]\n");
        sb.append("Command [" + String.format("%02x", byteArray[0]) + "]\n");
        sb.append("Error [" + String.format("%02x", byteArray[props.idxError()]) + "]\n");
        byte[] data = new byte[0];
        if (byteArray.length > props.dataIdxBegin()) {
            data = Arrays.copyOfRange(byteArray, props.dataIdxBegin(), byteArray.length);
        }
        sb.append("Data [" + IoFlyUtils.byteArrayToHex(data, " ") + "]\n");

        return sb.toString();
    }

    /**
     * Formatting a request is handed to the command.
     */
    public String requestMessageOutput(IIoFlyMessage ioFlyMessage) {
        return this.command.requestMessageOutput(ioFlyMessage);
    }

    public ICommand getCommand() {
        return this.command;
    }
}
