/*
 * Edits a floating-point parameter in a text field. updateData shows each new value's display
 * string, or "..." when no value is known, and skips values whose raw string matches the last one;
 * resetValue forces the last value back in. getValue and isValid read the current text through the
 * parameter's datatype converter, so setParameter must come before either of them.
 */
package de.draderel.iofly.android.views.parameters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.parameters.IParameter;

public class FloatView extends RelativeLayout implements IParameterView {

    private EditText mInputView;
    private IParameter mParameter;
    private ISensorValue mCurrentValue;

    public FloatView(Context context) {
        super(context);
        init();
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_variables_float, this);
        mInputView = view.findViewById(R.id.floatView);
    }


    @Override
    public void setParameter(IParameter parameter) {
        mParameter = parameter;
    }


    @Override
    public void setParent(Fragment fragment) {

    }

    @Override
    public void updateData(ISensorValue s) {
        if (mCurrentValue != null && s != null) {
            if (mCurrentValue.getRawValueString().equals(s.getRawValueString())) {
                return;
            }
        }
        mCurrentValue = s;
        if (s != null) {
            mInputView.setText(s.getDisplayString());
        } else {
            // Three dots stand for no value; the null is still stored, so the next real value
            // always applies.
            mInputView.setText("...");
        }
    }

    @Override
    public ISensorValue getValue() {
        String value = mInputView.getText().toString();
        if (value.isEmpty()) {
            // Empty text gives null here; isValid rejects empty text before it reaches this point.
            return null;
        }
        // Parsed as a formatted string, matching the display string that updateData writes. Its
        // locale's decimal comma is read as a point.
        return mParameter.getDatatypeConverter().getSensorValueByFormattedString(value.replace(',', '.'));
    }

    @Override
    public void resetValue() {
        // Clearing mCurrentValue first makes updateData accept the same value again and rewrite
        // the text; with nothing stored, the field shows "...".
        ISensorValue current = mCurrentValue;
        mCurrentValue = null;
        updateData(current);
    }

    @Override
    public String isValid() {
        String valueString = mInputView.getText().toString();
        // Must stay before the conversion check below, because getValue returns null for empty
        // text and isErrorValue would then be called on null.
        if (valueString.isEmpty()) {
            return getContext().getString(R.string.error_validation_text_empty);
        }
        // Validated as getValue reads it, with a decimal comma taken as a point.
        if (getValue().isErrorValue()) {
            return getContext().getString(R.string.error_validation_no_float);
        }
        return null;
    }
}
