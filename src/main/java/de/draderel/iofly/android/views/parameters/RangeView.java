/*
 * Edits a numeric device parameter through a text field paired with a seek bar, plus an optional
 * pop-over listing the parameter's named single values. setParameter must run first: it takes the
 * converter, single values and value range from the parameter and builds the labels, then
 * onParameterChanged sizes the seek bar and clears the shown value. Subclasses map between seek
 * positions and raw numbers through the five abstract methods. Incoming values pass through
 * updateData, seek-bar moves write into the text field through onProgressChanged, and getValue and
 * isValid read back only the text field.
 */
package de.draderel.iofly.android.views.parameters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.dialogs.SingleValuesPopOverDialog;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.IntegerByteConverter;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.models.translator.IIODDTranslator;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;
import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.IValueRangeT;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own seek bar and also receives clicks from the single-value pop-over, to which it
 * passes itself as the listener.
 */
public abstract class RangeView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, IParameterView, Themeable, SingleValuesPopOverDialog.SingleValueClickListener {

    private EditText mInputView;
    private TextView mStartValue;
    private TextView mEndValue;
    private SeekBar mSeekBar;
    /**
     * Last value handed to updateData; compared by raw string to skip repeated updates and used to
     * tell whether a single value is shown. Null means nothing received yet or a reset in
     * progress.
     */
    private ISensorValue mCurrentValue;
    protected IParameter mParameter;
    /**
     * Starts as an integer converter in init so the view can format values before a parameter is
     * set; setParameter replaces it with the parameter's own converter.
     */
    protected IByteDatatypeConverter mDatatypeConverter;
    /**
     * Fragment whose child fragment manager shows the pop-over; while it is null the single-value
     * button does nothing.
     */
    private Fragment mParent;
    private ImageButton mSingleValueButton;
    /**
     * singleValues and singleLabels are index-aligned: label i is the translated name of single
     * value i, and the pop-over reports the clicked index back into singleValues.
     */
    protected List<ISingleValueT> singleValues;
    protected List<String> singleLabels;
    protected IValueRangeT valueRange;
    /**
     * Holds at most one entry, the lower..upper raw bounds, shown in the pop-over as the option to
     * go back to the range.
     */
    protected List<String> rangeLabels;
    /**
     * The range the view is currently in; null while a single value is chosen or when the
     * parameter has no range, and updateUI then hides the seek bar and its end labels.
     */
    protected IValueRangeT currentValueRange;
    /**
     * Set when a single value is picked and cleared when the range is picked; nothing in this
     * class reads it.
     */
    protected ISingleValueT currentSingleValue;

    public RangeView(Context context) {
        super(context);
        init();
    }

    public RangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Looks up the children of the inflated layout and registers this view as the seek-bar
     * listener, so every progress change, from the user or from code, rewrites the text field.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_variables_range, this);
        mInputView = findViewById(R.id.integerInputView);
        mSeekBar = findViewById(R.id.integerSeekBar);
        mStartValue = findViewById(R.id.integerSeekBarStartValue);
        mEndValue = findViewById(R.id.integerSeekBarEndValue);
        mSeekBar.setOnSeekBarChangeListener(this);
        mSingleValueButton = findViewById(R.id.singleValuePopOverButton);
        mDatatypeConverter = new IntegerByteConverter();
        applyCurrentTheme();
    }

    /**
     * Must be called before updateData, getValue or isValid, since those use the lists and range
     * set here. Reads the single values and range through the overridable getters, then calls
     * onParameterChanged, which clears the shown value.
     */
    @Override
    public void setParameter(IParameter parameter) {
        mParameter = parameter;
        mDatatypeConverter = parameter.getDatatypeConverter();
        singleValues = getSingleValues();
        singleLabels = new ArrayList<>();
        IIODDTranslator translator = MainApplication.getTranslator();
        for(int i = 0; i < singleValues.size(); i++){
            singleLabels.add(translator.getTextAsString(singleValues.get(i).getName().getTextId()));
        }
        valueRange = getValueRange();
        rangeLabels = new ArrayList<>();
        if (valueRange != null){
            // valueRange must be assigned first because the subclass bound getters read it; for
            // example bounds 0 and 100 give the label 0..100.
            String minMax = getLowerRawValue().toString() + ".." + getUpperRawValue().toString();
            rangeLabels.add(minMax);
            currentValueRange = valueRange;
        }
        onParameterChanged();
    }

    protected IValueRangeT getValueRange() {
        return mParameter.getValueRange();
    }

    protected List<ISingleValueT> getSingleValues() {
        return mParameter.getSingleValues();
    }

    protected abstract int getSeekPositionByRawValue(String rawValueString);

    protected abstract Number getRawValueBySeekPosition(int position);

    protected abstract Number getLowerRawValue();

    protected abstract Number getUpperRawValue();

    protected abstract int getSeekMaxPosition();

    /**
     * Re-wires the pop-over button to match the current single values, resizes the seek bar to the
     * current bounds, and resets to the empty state through updateData(null).
     */
    public void onParameterChanged() {
        if (singleValues.size() > 0) {
            mSingleValueButton.setVisibility(VISIBLE);
            mSingleValueButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSingleValues();
                }
            });
        } else {
            mSingleValueButton.setVisibility(GONE);
            mSingleValueButton.setOnClickListener(null);
        }
        adjustSeekbar();
        updateData(null);
    }

    /**
     * Both end labels show the bounds formatted by the converter, and the seek bar's max comes
     * from the subclass, so positions run from 0 to getSeekMaxPosition.
     */
    private void adjustSeekbar(){
        Number lowerRawValue = getLowerRawValue();
        ISensorValue startValue = mDatatypeConverter.getSensorValueByRawString(lowerRawValue.toString());
        mStartValue.setText(startValue.getDisplayString());
        Number upperRawValue = getUpperRawValue();
        ISensorValue endValue = mDatatypeConverter.getSensorValueByRawString(upperRawValue.toString());
        mEndValue.setText(endValue.getDisplayString());
        int max = getSeekMaxPosition();
        mSeekBar.setMax(max);
    }

    @Override
    public void updateData(ISensorValue value) {
        // The skip only happens when old and new are both non-null with equal raw strings; a null
        // input always passes and is treated as a reset.
        if (mCurrentValue != null &&
                value != null &&
                mCurrentValue.getRawValueString().equals(value.getRawValueString())) {
            // no update necessary
            return;
        }
        // mCurrentValue has to be stored before currentValueIsSingleValue runs, because that check
        // compares against it.
        mCurrentValue = value;
        boolean singleValue = currentValueIsSingleValue();
        // A single value goes only into the text field and leaves the seek bar where it was. The
        // field shows the formatted number, not the single value's name, so getValue reads it.
        if (singleValue) {
            if(value != null) {
                mInputView.setText(mDatatypeConverter.getSensorValueByRawString(mCurrentValue.getRawValueString()).getDisplayString());
            }
        } else {
            // With no value the seek bar goes to position 0; if it was not already there,
            // onProgressChanged writes the lower bound into the text field.
            if (value == null) {
                mSeekBar.setProgress(0);
            } else {
                String rawValueString = value.getRawValueString();
                try {
                    int index = getSeekPositionByRawValue(rawValueString);
                    // A changed position fires onProgressChanged, which rewrites the text field
                    // from the seek bar; the field then shows the received value itself, also when
                    // the position stays.
                    mSeekBar.setProgress(index);
                    mInputView.setText(mDatatypeConverter.getSensorValueByRawString(rawValueString).getDisplayString());
                } catch (Exception e) {
                    mSeekBar.setProgress(0);
                }
            }
        }
        // Runs on every path that stores a value, so visibility always follows currentValueRange
        // and the single-value list.
        updateUI();
    }

    /**
     * Only toggles visibility and recolours the seek bar; no value changes here.
     */
    protected void updateUI(){
        if (currentValueRange == null){
            mSeekBar.setVisibility(GONE);
            mStartValue.setVisibility(GONE);
            mEndValue.setVisibility(GONE);
        } else {
            mSeekBar.setVisibility(VISIBLE);
            mStartValue.setVisibility(VISIBLE);
            mEndValue.setVisibility(VISIBLE);
        }
        if (singleValues.size() > 0) {
            mSingleValueButton.setVisibility(VISIBLE);
        } else {
            mSingleValueButton.setVisibility(GONE);
        }
        applyCurrentTheme();
    }

    @Override
    public ISensorValue getValue() {
        // Reads the text field rather than the seek bar, so typed input is what gets returned. A
        // decimal comma of the locale-formatted text is read as a point.
        String value = mInputView.getText().toString();
        ISensorValue sensorValue = mDatatypeConverter.getSensorValueByFormattedString(value.replace(',', '.'));
        return sensorValue;
    }

    /**
     * Clears the stored value before passing it back to updateData, so the equal-value early
     * return cannot skip the redraw; the last received value is shown again and edits are
     * discarded.
     */
    @Override
    public void resetValue() {
        ISensorValue current = mCurrentValue;
        mCurrentValue = null;
        updateData(current);
    }

    /**
     * Returns null when the text is acceptable, otherwise a localized error message.
     */
    @Override
    public String isValid() {
        String mError = null;
        String value = mInputView.getText().toString();
        ISensorValue sensorValue = getValue();
        // Empty input returns the empty-text error before the number check runs.
        if (value.isEmpty()) {
            mError = getContext().getString(R.string.error_validation_text_empty);
            return mError;
        }
        // Only checks that the parameter's converter reads the text as its datatype; the range
        // bounds are not checked here.
        if (sensorValue.isErrorValue()) {
            // The message follows the converter's default value type: a Float default gives the
            // float error, any other type the integer error.
            mError = getContext().getString(mDatatypeConverter.getDefaultSensorValue().getValue() instanceof Float ? R.string.error_validation_no_float : R.string.error_validation_no_integer);
        }
        return mError;
    }

    @Override
    public void setParent(Fragment mParent) {
        this.mParent = mParent;
    }

    /**
     * Passes both label lists so the dialog can offer every single value and, when a range exists,
     * the range option.
     */
    private void openSingleValues() {
        if (mParent != null) {
            SingleValuesPopOverDialog
                    .newInstance(getContext(), singleLabels, rangeLabels, this)
                    .show(mParent.getChildFragmentManager(), "SingleValueDialog");
        }
    }

    /**
     * Also fires for setProgress calls from code, so the field always shows the value of the new
     * position; for an integer view with lower bound 10, position 5 writes 15.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Number rawValue = getRawValueBySeekPosition(progress);
        ISensorValue sensorValue = mDatatypeConverter.getSensorValueByRawString(rawValue.toString());
        mInputView.setText(sensorValue.getDisplayString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Tints only the seek bar's progress drawable with the theme's primary colour; with no current
     * theme the existing tint stays.
     */
    @Override
    public void applyCurrentTheme() {
        Theme theme = ThemeUtils.currentTheme;
        if (theme != null) {
            mSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(
                    theme.primaryColor, PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * position indexes singleValues in the same order as the singleLabels given to the dialog.
     * Clearing currentValueRange before updateData lets it take the single-value path, and
     * updateUI then hides the seek bar.
     */
    @Override
    public void onSingleValueClicked(int position) {
        ISingleValueT singleValue = singleValues.get(position);
        ISensorValue sensorValue = mDatatypeConverter.getSensorValueByRawString(singleValue.getValueAsString());
        currentValueRange = null;
        currentSingleValue = singleValues.get(position);
        updateData(sensorValue);
    }

    /**
     * Restores the full range and resets the view to the empty state; the label argument is not
     * used.
     */
    @Override
    public void onValueRangeClicked(String label) {
        currentSingleValue = null;
        currentValueRange = valueRange;
        updateData(null);
    }

    /**
     * True only when no range is active, a value is stored, and its raw string equals some single
     * value's string form; with single values 0 and 255 and the range deselected, a received 255
     * counts and 254 does not.
     */
    protected boolean currentValueIsSingleValue(){
        boolean isSingleValue = false;
        for (int i = 0; i < singleValues.size(); i++) {
            if (mCurrentValue != null &&
                    singleValues.get(i).getValueAsString().equals(mCurrentValue.getRawValueString())) {
                isSingleValue = true;
                break;
            }
        }
        if (currentValueRange == null && mCurrentValue != null && isSingleValue) {
            return true;
        }
        return false;
    }
}
