package de.draderel.iofly.android.communication.iofly.errorHandling;

/**
 * Each constant carries a fixed user-facing text; getFullErrorMessage in ClientErrorResponse puts
 * it on its own line.
 */
public enum ResponseErrorMessages {
    NetworkConnectionLost("Network Connection Error"),
    Unknown("Unknown Error"),
    NoAnswer("Device does not respond"),    // we do not receive anything after sending something where we want an answer
    IoFlyErrorCode("iO-Fly Message Error"), // error code from iofly result
    InvalidResponse("Invalid Response"),
    OfflineMode("Offline mode"),
    ServiceNotInitialized("Service not initialized"),
    ChannelNotInitialized("Channel not initialized"),
    Custom("Undefined Error"),
    CredentialsMissing("Credentials are missing");

    private final String value;

    ResponseErrorMessages(String value){  this.value = value;  }

    public String getValue(){  return value;  }
}
