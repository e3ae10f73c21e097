/*
 * Wraps a boolean datatype description so callers can list its single values and look one up from
 * a textual value reference. Both methods use the description's own single values first and defer
 * to the base class when it lists none or none match.
 */
package de.draderel.iofly.android.models.referencedVariable.referencedDatatypes;

import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableBase;
import de.draderel.iolink.interfaces.IBooleanT;
import de.draderel.iolink.interfaces.IBooleanValueT;
import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.IStdSingleValueRefT;

import java.util.ArrayList;
import java.util.List;

public class RefVarBoolean extends ReferencedVariableBase<IBooleanT> {

    public RefVarBoolean(IBooleanT referenceObject) {
        super(referenceObject);
    }

    public RefVarBoolean(IBooleanT referenceObject, IReferencedVariable parenVariable) {
        super(referenceObject, parenVariable);
    }

    @Override
    public List<ISingleValueT> getSingleValues() {
        List<ISingleValueT> output = new ArrayList<>();
        for (IBooleanValueT singleValue : this.referenceObject.getSingleValue()){
            output.add(singleValue);
        }
        // An empty list is never returned from here; with no listed values the base class decides
        // the result.
        if (output.size() > 0) return output;
        return super.getSingleValues();
    }

    @Override
    public ISingleValueT getSingleValue(IStdSingleValueRefT stdSingleValueRefT) {
        for (IBooleanValueT singleValue : this.referenceObject.getSingleValue()){
            // A listed true value matches the reference text "true" or "1", and a false value
            // matches "false" or "0". Any other spelling, such as "TRUE", matches neither, and the
            // first match in list order wins.
            if(
                (singleValue.isValue() && (stdSingleValueRefT.getValue().equals("true") || stdSingleValueRefT.getValue().equals("1"))) ||
                (!singleValue.isValue() && (stdSingleValueRefT.getValue().equals("false") || stdSingleValueRefT.getValue().equals("0")))
            ) return singleValue;
        }

        // Reached when no listed value matches the reference, including when the list is empty.
        return super.getSingleValue(stdSingleValueRefT);
    }

}
