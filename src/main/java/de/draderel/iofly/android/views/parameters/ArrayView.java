/*
 * Edits an array parameter as a single line of text. setParameter stores the parameter and caps
 * the input length from the size of its default array. updateData shows incoming values, skipping
 * any whose raw string equals the last one, and resetValue writes the last stored value back.
 * getValue passes the typed text to the parameter's datatype converter as a raw string, and
 * isValid rejects only empty text.
 */
package de.draderel.iofly.android.views.parameters;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;
import de.draderel.iofly.android.utils.IOFlyArrayList;

public class ArrayView extends RelativeLayout implements IParameterView, Themeable {

    private IParameter mParameter;
    private EditText mInputView;
    /**
     * Last value received through updateData; updateData compares new values against it and
     * resetValue restores the text from it.
     */
    private ISensorValue mCurrentValue;

    public ArrayView(Context context) {
        super(context);
        init();
    }

    public ArrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArrayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_variables_text_input, this);
        mInputView = view.findViewById(R.id.textInputView);
    }


    @Override
    public void setParameter(IParameter parameter) {
        mParameter = parameter;
        ISensorValue sensorValue = parameter.getDefaultSensorValue();
        // If the default value is not an IOFlyArrayList, length stays 0 and no filter is set.
        // Four elements allow 20 characters.
        int length = 0;
        if (sensorValue.getValue() instanceof IOFlyArrayList) {
            // allow five characters per array element
            length = ((IOFlyArrayList)sensorValue.getValue()).size() * 5;
        }
        if (length > 0) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(length);
            mInputView.setFilters(filterArray);
        }
    }

    @Override
    public void setParent(Fragment fragment) {

    }

    @Override
    public void updateData(ISensorValue data) {
        // A value whose raw string matches the stored one returns early, so repeated updates with
        // unchanged data leave the text the user is editing untouched.
        if (mCurrentValue != null && data != null) {
            if (mCurrentValue.getRawValueString().equals(data.getRawValueString())) {
                return;
            }
        }
        mCurrentValue = data;
        // A null value is still stored, so the next non-null value always applies, but the text is
        // left as it is.
        if (data != null) {
            mInputView.setText(data.getDisplayString());
        }
    }

    @Override
    public void resetValue() {
        // The text is written directly and mCurrentValue stays set; if no value has been received
        // yet, the edited text remains.
        if (mCurrentValue != null) {
            mInputView.setText(mCurrentValue.getDisplayString());
        }
    }

    @Override
    public ISensorValue getValue() {
        String value = mInputView.getText().toString();
        // Needs setParameter to have run first; the text goes to the converter exactly as typed.
        return mParameter.getDatatypeConverter().getSensorValueByRawString(value);
    }

    @Override
    public String isValid() {
        String value = mInputView.getText().toString();
        // Any non-empty text passes this check.
        if (value.isEmpty()) {
            return getContext().getString(R.string.error_validation_text_empty);
        }
        return null;
    }

    @Override
    public void applyCurrentTheme() {
        Theme theme = ThemeUtils.currentTheme;
        if (theme == null) {
            return;
        }
    }
}
