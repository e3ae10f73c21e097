/*
 * Shows one device parameter as an editable text field and converts between the field and sensor
 * values. setParameter must run before getValue, because it sets the fixed length and supplies the
 * converter. updateData fills the field from incoming values, and resetValue forces the last value
 * back in. isValid only rejects an empty field.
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
import de.draderel.iofly.android.utils.ArrayUtils;

import java.nio.charset.StandardCharsets;

public class TextInputView extends RelativeLayout implements IParameterView, Themeable {
    /**
     * Byte length the value must have. 0 means variable length and turns off both the input filter
     * and the padding in getValue.
     */
    private int fixedLength = 0;
    private IParameter mParameter;
    private ISensorValue mCurrentValue;
    private EditText mInputView;

    public TextInputView(Context context) {
        super(context);
        init();
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void applyCurrentTheme() {
        Theme theme = ThemeUtils.currentTheme;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout to it, so the returned view is this
        // one and the text field is found inside it.
        final View mainView = inflater.inflate(R.layout.view_variables_text_input, this);
        mInputView = mainView.findViewById(R.id.textInputView);
    }

    @Override
    public void setParameter(IParameter parameter) {
        mParameter = parameter;
        fixedLength = mParameter.getFixedLength() == null ? 0 : mParameter.getFixedLength();
        // The filter counts characters, not UTF-8 bytes, so multi-byte text can still exceed
        // fixedLength bytes. A variable length gets no filter.
        if (fixedLength > 0) {
            InputFilter[] FilterArray = new InputFilter[]{new InputFilter.LengthFilter(fixedLength)};
            mInputView.setFilters(FilterArray);
        }
    }

    @Override
    public void updateData(ISensorValue sensorValue) {
        // A value whose raw string equals the last applied one returns early, so repeated
        // identical updates leave the field unchanged, including anything typed since.
        if (mCurrentValue != null && sensorValue != null && mCurrentValue.getRawValueString().equals(sensorValue.getRawValueString())) {
            return;
        }
        mCurrentValue = sensorValue;
        if (sensorValue != null) {
            // A null value is stored but leaves the text as it is. The display string is encoded
            // as UTF-8 and passed through ArrayUtils.truncateArrayTailingZeros before being turned
            // back into text.
            mInputView.setText(new String(ArrayUtils.truncateArrayTailingZeros(sensorValue.getDisplayString().getBytes(StandardCharsets.UTF_8))));
        }
    }

    @Override
    public void setParent(Fragment fragment) {

    }

    @Override
    public void resetValue() {
        // Clearing the cached value first defeats the early return in updateData, so the last
        // value is written back over any edits. With no earlier value nothing changes.
        ISensorValue current = mCurrentValue;
        mCurrentValue = null;
        updateData(current);
    }

    @Override
    public ISensorValue getValue() {
        if (fixedLength > 0) {
            // zero-padded to the fixed length; multi-byte characters may exceed it and are cut off
            byte[] bytes = new byte[fixedLength];
            // Example with fixedLength 4: "ab" gives bytes 61 62 00 00, while "aäb" encodes to
            // exactly 4 bytes and fills the array.
            System.arraycopy(
                    mInputView.getText().toString().getBytes(StandardCharsets.UTF_8), 0,
                    bytes, 0, Math.min(fixedLength, mInputView.getText().toString().getBytes(StandardCharsets.UTF_8).length));
            return mParameter.getDatatypeConverter().getSensorValueByBytes(bytes);
        }
        // Variable-length text goes to the converter as the raw string, with no padding.
        return mParameter.getDatatypeConverter().getSensorValueByRawString(mInputView.getText().toString());
    }

    @Override
    public String isValid() {
        // Returns null when valid, otherwise the localized error message.
        if (mInputView.getText().toString().isEmpty()) {
            return getContext().getString(R.string.error_validation_text_empty);
        }
        return null;
    }
}
