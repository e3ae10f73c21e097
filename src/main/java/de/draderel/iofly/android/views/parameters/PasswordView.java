/*
 * Inflates the password layout into this RelativeLayout from each of the three standard view
 * constructors, so the view is built the same way whether it is made in code or from XML; it keeps
 * no state of its own.
 */
package de.draderel.iofly.android.views.parameters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import de.draderel.iofly.android.R;

public class PasswordView extends RelativeLayout {

    public PasswordView(Context context) {
        super(context);
        init();
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_variables_password, this);
    }

    public void setData() {

    }
}
