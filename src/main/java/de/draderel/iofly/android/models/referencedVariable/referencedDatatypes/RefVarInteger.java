/*
 * Wraps an integer datatype description whose single list mixes single values and value ranges,
 * and splits that list by runtime type. Integer single values make up the value list and are
 * searched by reference text, while the first range answers the range query. Any query that finds
 * nothing of its kind falls back to the base class.
 */
package de.draderel.iofly.android.models.referencedVariable.referencedDatatypes;

import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableBase;
import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.IIntegerT;
import de.draderel.iolink.interfaces.IIntegerValueT;
import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.IStdSingleValueRefT;
import de.draderel.iolink.interfaces.IValueRangeT;

import java.util.ArrayList;
import java.util.List;

public class RefVarInteger extends ReferencedVariableBase<IIntegerT> {

    public RefVarInteger(IIntegerT referenceObject) {
        super(referenceObject);
    }

    public RefVarInteger(IIntegerT referenceObject, IReferencedVariable parenVariable) {
        super(referenceObject, parenVariable);
    }

    @Override
    public List<ISingleValueT> getSingleValues() {
        List<ISingleValueT> output = new ArrayList<>();
        for (IAbstractValueT singleValue : this.referenceObject.getSingleValueOrValueRange()){
            // Only integer single values are kept; range entries in the same list are passed over.
            if (singleValue instanceof IIntegerValueT) {
                output.add((IIntegerValueT)singleValue);
            }
        }
        // If no single values were found, the base class supplies the list instead of an empty
        // one.
        if (output.size() > 0) {
            return output;
        }
        return super.getSingleValues();
    }

    @Override
    public IValueRangeT getValueRange() {
        for (IAbstractValueT singleValue : this.referenceObject.getSingleValueOrValueRange()){
            // The first range in list order wins, and later ones are ignored.
            if (singleValue instanceof IValueRangeT){
                return (IValueRangeT)singleValue;
            }
        }
        return super.getValueRange();
    }

    @Override
    public ISingleValueT getSingleValue(IStdSingleValueRefT stdSingleValueRefT) {
        for (IAbstractValueT singleValue : this.referenceObject.getSingleValueOrValueRange()){
            if (singleValue instanceof IIntegerValueT) {
                IIntegerValueT value = (IIntegerValueT)singleValue;
                try {
                    // Matching is plain string equality on the value's text form, so a reference
                    // with a different spelling of the same number is not found. The first equal
                    // entry is returned.
                    if (value.getValueAsString().equals(stdSingleValueRefT.getValue())) return value;
                }
                catch (ClassCastException ex){}
            }
        }

        return super.getSingleValue(stdSingleValueRefT);
    }

}
