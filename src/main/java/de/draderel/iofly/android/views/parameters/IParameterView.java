/*
 * Contract shared by the parameter editor views: bind a parameter, push device values in, reset
 * edits, and read back the edited value and a validation message.
 */
package de.draderel.iofly.android.views.parameters;

import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.parameters.IParameter;

public interface IParameterView {

    void setParameter(IParameter parameter);

    void setParent(Fragment fragment);

    void updateData(ISensorValue data);

    void resetValue();

    ISensorValue getValue();

    String isValid();

}
