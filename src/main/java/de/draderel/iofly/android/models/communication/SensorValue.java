/*
 * Wraps a read value with optional preformatted text and a map from raw value text to single-value
 * text ids. getDisplayString first tries a translated single-value name matching the raw text,
 * then the formatted string, and finally the raw text.
 */
package de.draderel.iofly.android.models.communication;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iolink.interfaces.ISingleValueT;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SensorValue<T> implements ISensorValue {
    T value;
    /**
     * Keys are compared with value.toString(), so both must use the same text form, e.g. "1" for
     * an Integer 1.
     */
    Map<String, String> singleValues = new HashMap<>();
    String formatedString;

    public SensorValue(T value) {
        this.value = value;
    }

    public SensorValue(T value, String formatedString) {
        this(value);
        this.formatedString = formatedString;
    }

    @Override
    public String getRawValueString() {
        if (value == null) {
            return null;
        }
        return value.toString();
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public String getDisplayString() {
        if (singleValues != null) {
            String displayValue = singleValues.get(this.getRawValueString());
            if (displayValue != null) {
                try {
                    // If translation throws, the error is logged and the method falls through to
                    // the formatted or raw text.
                    return MainApplication.getTranslator().getTextAsString(displayValue);
                }
                catch (Exception ex) {
                    Timber.e(ex);
                }
            }
        }

        if (formatedString != null) {
            return formatedString;
        }
        return getRawValueString();
    }

    /**
     * Replaces the previous mapping, and a null list leaves the map empty. If any entry throws,
     * the error is logged and only the entries added before it remain. A later duplicate value
     * overwrites the earlier name.
     */
    @Override
    public void setSingleValues(List<ISingleValueT> singleValues) {
        try {
            this.singleValues.clear();
            if (singleValues != null) {
                for (ISingleValueT sv : singleValues) {
                    String value = sv.getValueAsString();
                    String displayValue = sv.getName().getTextId();
                    this.singleValues.put(value, displayValue);
                }
            }
        }
        catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @Override
    public boolean isErrorValue() {
        return false;
    }
}
