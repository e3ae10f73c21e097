/*
 * A sensor value that stands for a failed read. It carries the error kind, message and code, has
 * no value, always displays "---" and ignores single values.
 */
package de.draderel.iofly.android.models.communication;

import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorCodes;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorMessages;
import de.draderel.iolink.interfaces.ISingleValueT;

import java.util.List;

public class SensorValueError implements ISensorValue {
    ResponseErrorMessages error;
    String errorMsg;
    ResponseErrorCodes errorCode;

    public SensorValueError(ResponseErrorMessages error, String errorMsg, ResponseErrorCodes errorCode) {
        this.error = error;
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public SensorValueError(String errorMsg) {
        this(null, errorMsg, null);
    }



    @Override
    public String getRawValueString() {
        // The raw text is the first one available of: message, error text, the code's string form,
        // then "Unknown Error". For example, a SensorValueError built from just a message returns
        // that message.
        if (errorMsg != null) return errorMsg;
        if (error != null) return error.getValue();
        if (errorCode != null) return errorCode.toString();
        return "Unknown Error";
    }

    @Override
    public String getDisplayString() {
        return "---";
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setSingleValues(List<ISingleValueT> singleValues) {
        // do nothing
    }

    @Override
    public boolean isErrorValue() {
        return true;
    }
}
