/*
 * Picks the editor view for a parameter from its datatype and creates a new instance on each call.
 * Simple types are tested in a fixed order, and for float, unsigned and signed integers a value
 * range takes precedence over single values, which in turn take precedence over a plain text
 * field. Arrays get an ArrayView; any other complex type, and any simple type not listed, yields
 * null, so callers must handle a missing view.
 */
package de.draderel.iofly.android.views.parameters;

import android.content.Context;
import android.view.View;

import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iolink.interfaces.IArrayT;
import de.draderel.iolink.interfaces.IBooleanT;
import de.draderel.iolink.interfaces.IComplexDatatypeT;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IFloat32T;
import de.draderel.iolink.interfaces.IIntegerT;
import de.draderel.iolink.interfaces.IOctetStringT;
import de.draderel.iolink.interfaces.ISimpleDatatypeT;
import de.draderel.iolink.interfaces.IStringT;
import de.draderel.iolink.interfaces.ITimeSpanT;
import de.draderel.iolink.interfaces.ITimeT;
import de.draderel.iolink.interfaces.IUIntegerT;

public class ParameterViewFactory {

    /**
     * Only constructs the view; setParameter is not called here.
     */
    public static View getParameterView(Context context, IParameter parameter) {
        View view = null;
        IDatatypeT datatype = parameter.getDatatype();

        if (datatype instanceof ISimpleDatatypeT) {
            if (datatype instanceof IStringT) {
                view = new TextInputView(context);
            } else if (datatype instanceof IOctetStringT) {
                view = new OctetStringInputView(context);
            } else if (datatype instanceof IFloat32T) {
                // A parameter with both a value range and single values gets the range view.
                if (parameter.getValueRange() != null) {
                    view = new RangeViewFloat(context);
                } else if (parameter.getSingleValues().size() > 0) {
                    view = new SelectViewFloat(context);
                } else {
                    view = new FloatView(context);
                }
            } else if (datatype instanceof IUIntegerT) {
                if (parameter.getValueRange() != null) {
                    view = new RangeViewUint(context);
                } else if (parameter.getSingleValues().size() > 0) {
                    view = new SelectViewUint(context);
                } else {
                    view = new IntegerView(context);
                }
            } else if (datatype instanceof IBooleanT) {
                view = new BooleanView(context);
            } else if (datatype instanceof IIntegerT) {
                if (parameter.getValueRange() != null) {
                    view = new RangeViewInt(context);
                } else if (parameter.getSingleValues().size() > 0) {
                    view = new SelectViewInt(context);
                } else {
                    view = new IntegerView(context);
                }
            } else if (datatype instanceof ITimeT) {
                // Time and time-span values are edited as free text.
                view = new TextInputView(context);
            } else if (datatype instanceof ITimeSpanT) {
                view = new TextInputView(context);
            }
        } else if (datatype instanceof IComplexDatatypeT) {
            if (datatype instanceof IArrayT) {
                view = new ArrayView(context);
            }
        }
        // Null when no branch matched.
        return view;
    }
}
