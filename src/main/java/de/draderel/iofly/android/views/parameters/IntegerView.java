/*
 * Edits an integer parameter in a text field; the factory uses it for both signed and unsigned
 * types when the parameter has neither a value range nor single values. It follows the same
 * update, reset and validation steps as FloatView, except that getValue hands the text to the
 * converter with no decimal-comma replacement.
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

public class IntegerView extends RelativeLayout implements IParameterView {

    private EditText mInputView;
    private IParameter mParameter;
    private ISensorValue mCurrentValue;

    public IntegerView(Context context) {
        super(context);
        init();
    }

    public IntegerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntegerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_variables_integer, this);
        mInputView = view.findViewById(R.id.integerView);
    }


    @Override
    public void setParameter(IParameter parameter) {
        mParameter = parameter;
    }


    @Override
    public void setParent(Fragment fragment) {

    }

    @Override
    public void updateData(ISensorValue data) {
        if (mCurrentValue != null && data != null) {
            if (mCurrentValue.getRawValueString().equals(data.getRawValueString())) {
                return;
            }
        }
        mCurrentValue = data;
        if (data != null) {
            mInputView.setText(data.getDisplayString());
        } else {
            // Shows "..." while no value is known; the stored null lets the next real value
            // through.
            mInputView.setText("...");
        }
    }

    @Override
    public ISensorValue getValue() {
        String value = mInputView.getText().toString();
        if (value.isEmpty()) {
            // Empty text gives null; isValid tests for empty text before calling this.
            return null;
        }
        // The text goes to the converter exactly as typed.
        return mParameter.getDatatypeConverter().getSensorValueByFormattedString(value);
    }

    @Override
    public void resetValue() {
        // Clearing the stored value forces updateData to rewrite the text even though the value
        // itself is unchanged.
        ISensorValue current = mCurrentValue;
        mCurrentValue = null;
        updateData(current);
    }

    @Override
    public String isValid() {
        String valueString = mInputView.getText().toString();
        // Must stay before the conversion below, which would call isErrorValue on the null that
        // getValue returns for empty text.
        if (valueString.isEmpty()) {
            return getContext().getString(R.string.error_validation_text_empty);
        }
        // The converter reads the text in the display format it was shown in (Hex, Bin or scaled
        // Dec), for signed and unsigned parameters alike.
        if (getValue().isErrorValue()) {
            return getContext().getString(R.string.error_validation_no_integer);
        }
        return null;
    }
}
