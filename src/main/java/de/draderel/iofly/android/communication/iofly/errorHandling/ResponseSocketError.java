/*
 * Holds one error kind's code, its readable message and whether repeating the request may succeed.
 * The constructor is package-private, so instances are created only inside this package, such as
 * in the factory table.
 */
package de.draderel.iofly.android.communication.iofly.errorHandling;

public class ResponseSocketError {

    public ResponseErrorCodes errorCode;
    public String errorMessage;
    public boolean worthRetrying;

    ResponseSocketError (ResponseErrorCodes errorCode, String errorMessage, boolean worthRetrying) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.worthRetrying = worthRetrying;
    }
}
