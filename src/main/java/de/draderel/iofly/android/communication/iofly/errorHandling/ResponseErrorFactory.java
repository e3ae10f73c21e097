/*
 * Turns a numeric result code into a prebuilt error description. initResponseError resolves the
 * code to a ResponseErrorCodes constant, then looks that constant up in a static table that is
 * filled once when the class loads. Callers with the same code therefore receive the same
 * instance. Only nine codes have entries, so constants such as custom, credentialsMissing or
 * unknown resolve but still yield null from the table.
 */
package de.draderel.iofly.android.communication.iofly.errorHandling;

import java.util.Hashtable;

public class ResponseErrorFactory {

    /**
     * An anonymous Hashtable subclass filled by an instance initializer. Each entry is one object
     * handed to every caller, so its public fields act as shared state.
     */
    @SuppressWarnings("serial")
    static Hashtable<ResponseErrorCodes, ResponseSocketError> responseErrors = new Hashtable<ResponseErrorCodes, ResponseSocketError>() {
        {
            put(ResponseErrorCodes.noComm, new ResponseSocketError(ResponseErrorCodes.noComm, "Communication not possible", false));
            put(ResponseErrorCodes.stateConflict, new ResponseSocketError(ResponseErrorCodes.stateConflict, "State conflict", true));
            put(ResponseErrorCodes.valueOutOfRange, new ResponseSocketError(ResponseErrorCodes.valueOutOfRange, "Value is out of range", false));
            put(ResponseErrorCodes.checksumError, new ResponseSocketError(ResponseErrorCodes.checksumError, "Checksum error", true));
            put(ResponseErrorCodes.isduTimeout, new ResponseSocketError(ResponseErrorCodes.isduTimeout, "ISDU timeout", true));
            put(ResponseErrorCodes.noService, new ResponseSocketError(ResponseErrorCodes.noService, "No service", true));
            put(ResponseErrorCodes.noDeviceConnected, new ResponseSocketError(ResponseErrorCodes.noDeviceConnected, "No device connected", false));
            put(ResponseErrorCodes.noISDUSupported, new ResponseSocketError(ResponseErrorCodes.noISDUSupported, "ISDU not supported", false));
            // This is the only entry of the ISDUError subtype, so only this code offers a message
            // taking the response bytes.
            put(ResponseErrorCodes.isduError, new ISDUError(ResponseErrorCodes.isduError, "ISDU error", true));
        }
    };

    public static ResponseSocketError initResponseError(long returnCode) {
        ResponseErrorCodes responseErrorCode = ResponseErrorCodes.getByErrorCode(returnCode);

        // The null check matters because Hashtable.get throws on a null key. An unmatched code
        // such as -100 returns null without touching the table.
        if (responseErrorCode != null)
            return responseErrors.get(responseErrorCode);

        return null;
    }
}
