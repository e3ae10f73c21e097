/*
 * Maps the signed result codes in a response to named constants. getByErrorCode scans every
 * constant and returns the one whose value equals the code, or null when none does: -5 gives
 * isduTimeout, -100 gives null.
 */
package de.draderel.iofly.android.communication.iofly.errorHandling;

public enum ResponseErrorCodes {
    noComm(-1),
    stateConflict(-2),
    valueOutOfRange(-3),
    checksumError(-4),
    isduTimeout(-5),
    noService(-6),
    noDeviceConnected(-7),
    noISDUSupported(-8),
    isduError(-9),
    custom(-10),
    serviceNotInitialized(-11),
    channelNotInitialized(-12),
    credentialsMissing(-13),
    unknown(-99)
    ;



    private final int value;

    ResponseErrorCodes(int value){  this.value = value;  }

    public int getValue(){  return value;  }

    public static ResponseErrorCodes getByErrorCode(long returnCode){
        for(ResponseErrorCodes responseErrorCodes : ResponseErrorCodes.values()){
           // The long code is compared with the widened int value, so a code outside int range
           // never matches.
           if (responseErrorCodes.getValue() == returnCode)
               return responseErrorCodes;
        }
        return null;
    }
}
