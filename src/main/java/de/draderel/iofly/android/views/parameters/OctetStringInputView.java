/*
 * Edits an octet-string parameter as text, in the same text-input layout that ArrayView uses.
 * setParameter caps the input at two characters per octet of the parameter's fixed length.
 * updateData shows each new value unless its raw string matches the last one, resetValue rewrites
 * the last value's display string, and getValue passes the typed text to the datatype converter as
 * a raw string. isValid only rejects empty text.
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

public class OctetStringInputView extends RelativeLayout implements IParameterView, Themeable {

    private IParameter mParameter;
    private EditText mInputView;
    /**
     * Last value received; null until the first non-null update.
     */
    private ISensorValue mCurrentValue;

    public OctetStringInputView(Context context) {
        super(context);
        init();
    }

    public OctetStringInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OctetStringInputView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // A fixed length of 4 allows 8 characters. A null fixed length gives 0, which sets no
        // filter.
        int fixedLength = parameter.getFixedLength() == null ? 0 : parameter.getFixedLength().intValue() * 2;


        if (fixedLength > 0) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(fixedLength);
            mInputView.setFilters(filterArray);
        }
    }

    @Override
    public void setParent(Fragment fragment) {

    }

    @Override
    public void updateData(ISensorValue data) {
        // Matching raw strings return early, so unchanged device data does not replace what the
        // user has typed.
        if (mCurrentValue != null && data != null) {
            if (mCurrentValue.getRawValueString().equals(data.getRawValueString())) {
                return;
            }
        }
        mCurrentValue = data;
        // A null update clears the stored value but leaves the text, so resetValue then has
        // nothing to restore.
        if (mCurrentValue != null) {
            mInputView.setText(data.getDisplayString());
        }
    }

    @Override
    public void resetValue() {
        // The text is set directly and mCurrentValue stays set, so the next updateData still
        // compares against it.
        if (mCurrentValue != null) {
            mInputView.setText(mCurrentValue.getDisplayString());
        }
    }

    @Override
    public ISensorValue getValue() {
        String value = mInputView.getText().toString();
        // No trimming or padding is applied; any text up to the input filter's limit is passed on.
        return mParameter.getDatatypeConverter().getSensorValueByRawString(value);
    }

    @Override
    public String isValid() {
        String value = mInputView.getText().toString();
        // Only empty text is rejected; a string shorter than the fixed length passes.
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
