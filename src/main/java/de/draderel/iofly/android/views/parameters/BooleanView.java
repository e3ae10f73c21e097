/*
 * Shows a boolean parameter as a switch between an off label and an on label. init inflates the
 * layout, binds the switch and both labels and applies the current theme once. setParameter then
 * names the labels from the parameter's single values through the translator. updateData sets the
 * switch from the raw string, getValue turns the switch state back into a sensor value, and
 * resetValue replays the last received value. isValid returns null, as a switch has no invalid
 * state.
 */
package de.draderel.iofly.android.views.parameters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.models.translator.IIODDTranslator;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;
import de.draderel.iolink.interfaces.ISingleValueT;

import java.util.List;

public class BooleanView extends RelativeLayout implements IParameterView, Themeable {

    private Switch mInputView;
    private TextView mLabelOffView;
    private TextView mLabelOnView;
    private IParameter mParameter;
    private ISensorValue mCurrentValue;

    public BooleanView(Context context) {
        super(context);
        init();
    }

    public BooleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BooleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_variables_boolean, this);
        mInputView = findViewById(R.id.booleanInputValue);
        mLabelOffView = findViewById(R.id.booleanLabelOff);
        mLabelOnView = findViewById(R.id.booleanLabelOn);
        // The theme is applied once here at construction; a theme chosen later reaches this view
        // only through another applyCurrentTheme call.
        applyCurrentTheme();
    }

    @Override
    public void setParameter(IParameter param) {
        mParameter = param;

        List<ISingleValueT> values = param.getSingleValues();
        IIODDTranslator translator = MainApplication.getTranslator();

        // Default labels, kept for any side that no single value names; the loop below overwrites
        // them.
        mLabelOnView.setText("true");
        mLabelOffView.setText("false");
        for (ISingleValueT value : values) {
            String id = value.getName().getTextId();
            // A single value of "true" or "1" names the on side and any other value names the off
            // side, so with values "0" and "1" the labels become the translated texts of those two
            // entries, and with several non-true values the last one in the list wins the off
            // label.
            if (value.getValueAsString().equals("true") || value.getValueAsString().equals("1")) {
                mLabelOnView.setText(translator.getTextAsString(id));
            } else {
                mLabelOffView.setText(translator.getTextAsString(id));
            }
        }
    }

    @Override
    public void setParent(Fragment fragment) {

    }

    @Override
    public void updateData(ISensorValue value) {

        // An update whose raw string equals the stored one returns early and leaves the switch as
        // the user set it.
        if (mCurrentValue != null && value != null) {
            if (mCurrentValue.getRawValueString().equals(value.getRawValueString())) {
                return;
            }
        }
        mCurrentValue = value;

        // Only the exact raw string "true" checks the switch; "1", any other string or a null
        // value leaves it unchecked.
        boolean checked = (value != null) && value.getRawValueString().equals("true");
        mInputView.setChecked(checked);
    }

    @Override
    public ISensorValue getValue() {
        // Boxed so that toString gives "true" or "false", the same raw strings updateData tests
        // for.
        Boolean checked = mInputView.isChecked();
        String s = checked.toString();
        return mParameter.getDatatypeConverter().getSensorValueByRawString(s);
    }

    @Override
    public void resetValue() {
        // Clearing the stored value first defeats the equality check in updateData, so the switch
        // is forced back to the last received value; if none was received, updateData gets null
        // and the switch turns off.
        ISensorValue stored = mCurrentValue;
        mCurrentValue = null;
        updateData(stored);
    }

    @Override
    public void applyCurrentTheme() {
        Theme theme = ThemeUtils.currentTheme;
        if (theme == null) {
            return;
        }
        // Switch tint lists need API level 23; on older versions the switch keeps its default
        // colours.
        if (Build.VERSION.SDK_INT >= 23) {

            // States match top to bottom: disabled is gray, enabled and checked uses the theme's
            // primary colour, and every other state is light gray.
            ColorStateList thumbStates = new ColorStateList(
                    new int[][] {
                            new int[] { -android.R.attr.state_enabled },
                            new int[] { android.R.attr.state_checked },
                            new int[] {}
                    },
                    new int[] {
                            Color.GRAY,
                            theme.primaryColor,
                            Color.LTGRAY
                    }
            );
            mInputView.setThumbTintList(thumbStates);

            // The track ignores the checked state: gray when disabled and light gray otherwise,
            // blended over the track with OVERLAY.
            ColorStateList trackTintList = new ColorStateList(
                    new int[][] {
                            new int[] { -android.R.attr.state_enabled },
                            new int[] {}
                    },
                    new int[] {
                            Color.GRAY,
                            Color.LTGRAY
                    }
            );
            mInputView.setTrackTintList(trackTintList);
            mInputView.setTrackTintMode(PorterDuff.Mode.OVERLAY);
        }
    }

    @Override
    public String isValid() {
        return null;
    }
}
