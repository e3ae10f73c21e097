/*
 * Contract for converting one datatype between raw bytes, raw or formatted strings, and sensor
 * values, plus supplying a default value.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import de.draderel.iofly.android.models.communication.ISensorValue;

public interface IByteDatatypeConverter {
        ISensorValue getSensorValueByBytes(byte[] bytes);
        ISensorValue getSensorValueByRawString(String str);
        ISensorValue getSensorValueByFormattedString(String str);
        ISensorValue getDefaultSensorValue();
        byte[] getBytesFromValue(ISensorValue value);
}
