/*
 * Shows one parameter's current reading as a name label above a value line. setProcessData reads
 * the name, sensor value and unit from the parameter and writes them into the inflated layout. It
 * then recolours the panel, label and value from the current theme when one is set; with no theme
 * the layout's own colours stay.
 */
package de.draderel.iofly.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;

public class ProcessDataView extends LinearLayout {

    public ProcessDataView(Context context) {
        super(context);
        init();
    }

    public ProcessDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProcessDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_process_data, this);
    }

    /**
     * Each call looks the views up again and overwrites both texts, so it can be called repeatedly
     * to refresh the shown reading.
     */
    public void setProcessData(IParameter parameter) {
        TextView label = findViewById(R.id.processDataViewName);
        label.setText(parameter.getName());
        TextView value = findViewById(R.id.processDataViewValue);
        ISensorValue sensorValue = parameter.getSensorValue();
        String s = sensorValue.getDisplayString();
        String unit = parameter.getUnit();
        // The unit is appended after a space only when it is non-empty: a value "12.5" with unit
        // "mA" shows "12.5 mA", and with an empty unit just "12.5".
        if (!unit.isEmpty()) {
            s += " " + unit;
        }
        value.setText(s);

        Theme theme = ThemeUtils.currentTheme;
        if (theme != null) {
            LinearLayout rootView = findViewById(R.id.processDataViewRoot);
            rootView.setBackgroundColor(theme.processDataPanelBackgroundColor);
            label.setTextColor(theme.processDataLabelColor);
            value.setTextColor(theme.processDataValueColor);
        }
    }
}
