/*
 * A value read from a sensor, either real or an error, with raw text, display text and optional
 * named single values.
 */
package de.draderel.iofly.android.models.communication;

import de.draderel.iolink.interfaces.ISingleValueT;

import java.util.List;

public interface ISensorValue {
    String getRawValueString();
    Object getValue();

    String getDisplayString();

    void setSingleValues(List<ISingleValueT> singleValues);

    boolean isErrorValue();
}
