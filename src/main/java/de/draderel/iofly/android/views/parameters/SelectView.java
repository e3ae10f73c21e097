/*
 * Shows a parameter's allowed values as a spinner of translated labels and turns the chosen entry
 * back into a sensor value. setParameter asks the subclass for a map from raw value string to text
 * id, and setData turns it into two index-aligned lists, raw keys and translated labels, in the
 * map's iteration order. updateData selects the entry whose key matches an incoming raw string,
 * and getValue converts the key at the spinner position through the parameter's converter.
 */
package de.draderel.iofly.android.views.parameters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.models.translator.IIODDTranslator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public abstract class SelectView extends RelativeLayout implements IParameterView {

    /**
     * mLabels and mKeys stay aligned by index with the spinner's entries, so one spinner position
     * indexes both.
     */
    private ArrayList<String> mLabels;
    private ArrayList<String> mKeys;
    /**
     * Last value given to updateData, used to skip repeats and restored by resetValue.
     */
    private ISensorValue mCurrentValue;
    private Spinner mSpinner;
    protected IParameter mParameter;

    public SelectView(Context context) {
        super(context);
        init();
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_variables_select, this);
        mSpinner = findViewById(R.id.selectView);
    }

    @Override
    public void setParameter(IParameter parameter) {
        mParameter = parameter;
        Map<String, String> singleValues = getSingleValues();
        setData(singleValues);
    }

    protected abstract Map<String, String> getSingleValues();

    /**
     * Replaces both lists and the adapter; map values are translated here, so they must be text
     * ids rather than display text.
     */
    public void setData(Map<String, String> data) {
        IIODDTranslator translator = MainApplication.getTranslator();
        mLabels = new ArrayList<>();
        mKeys = new ArrayList<>();
        Iterator values = data.entrySet().iterator();
        while (values.hasNext()) {
            Map.Entry pair = (Map.Entry<String, String>) values.next();
            String key = (String) pair.getKey();
            mKeys.add(key);
            String translatedString = translator.getTextAsString((String) pair.getValue());
            mLabels.add(translatedString);
        }

        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.select_spinner_item,
                mLabels.toArray(new String[0]));
        mSpinner.setAdapter(mAdapter);
    }

    @Override
    public void updateData(ISensorValue value) {
        if (mCurrentValue != null &&
                value != null &&
                mCurrentValue.getRawValueString().equals(value.getRawValueString())) {
            // no update necessary
            return;
        }
        mCurrentValue = value;
        // A null value or an unknown raw string selects the first entry; with no labels a non-null
        // value changes nothing.
        if (value == null) {
            mSpinner.setSelection(0);
        } else {
            String rawValueString = value.getRawValueString();
            if (mLabels.size() > 0) {
                try {
                    int index = mKeys.indexOf(rawValueString);
                    if (index >= 0 && index < mSpinner.getCount()) {
                        mSpinner.setSelection(index);
                    } else {
                        mSpinner.setSelection(0);
                    }
                } catch (Exception exc) {

                }
            }
        }
    }

    /**
     * Reads the key at the selected position, so the result is built from the raw string through
     * the parameter's converter, not from the label.
     */
    @Override
    public ISensorValue getValue() {
        int index = mSpinner.getSelectedItemPosition();
        String key = mKeys.get(index);
        ISensorValue sensorValue = mParameter.getDatatypeConverter().getSensorValueByRawString(key);
        return sensorValue;
    }

    /**
     * Clears the stored value before passing it back, so updateData's equal-value check cannot
     * skip it and the spinner returns to the last received value.
     */
    @Override
    public void resetValue() {
        ISensorValue current = mCurrentValue;
        mCurrentValue = null;
        updateData(current);
    }

    /**
     * The spinner can only hold listed values, so this always reports no error.
     */
    @Override
    public String isValid() {
        return null;
    }

    /**
     * Ignores the fragment; nothing in this view opens a dialog.
     */
    @Override
    public void setParent(Fragment fragment) {

    }
}
