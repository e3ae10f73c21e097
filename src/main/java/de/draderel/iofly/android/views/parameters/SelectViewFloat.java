/*
 * Builds the spinner entries for float parameters from the parameter's single values, keying each
 * by its string form and mapping it to its name's text id, which SelectView translates.
 */
package de.draderel.iofly.android.views.parameters;

import android.content.Context;
import android.util.AttributeSet;

import de.draderel.iolink.interfaces.ISingleValueT;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectViewFloat extends SelectView {

    public SelectViewFloat(Context context) {
        super(context);
    }

    public SelectViewFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectViewFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A HashMap keeps no fixed order, so spinner order may differ from the single-value list;
     * values sharing a string form keep only the last.
     */
    @Override
    protected Map<String, String> getSingleValues() {
        Map<String, String> selectValues = new HashMap<>();
        List<ISingleValueT> singleValues = mParameter.getSingleValues();
        for (ISingleValueT singleValue : singleValues) {
            String singleKey = singleValue.getValueAsString();
            String singleTranslation = singleValue.getName().getTextId();
            selectValues.put(singleKey, singleTranslation);
        }
        return selectValues;
    }
}
