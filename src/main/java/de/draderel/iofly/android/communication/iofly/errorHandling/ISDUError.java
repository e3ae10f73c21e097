package de.draderel.iofly.android.communication.iofly.errorHandling;

/**
 * Built within this package; ResponseErrorFactory creates the one instance, for isduError.
 */
public class ISDUError extends ResponseSocketError {

    ISDUError(ResponseErrorCodes errorCode, String errorMessage, boolean worthRetrying) {
        super(errorCode, errorMessage, worthRetrying);
    }

    public String getErrorMessage(byte[] response) {
        // the response bytes are not evaluated, the generic message is returned
        return errorMessage;
    }
}
