/*
 * Wraps a 32-bit float datatype description whose single list mixes single values and value
 * ranges, and sorts that list by runtime type. Single values feed the value list and the lookup by
 * reference text, and the first range feeds the range query. Each query falls back to the base
 * class when the list holds nothing of the kind it needs.
 */
package de.draderel.iofly.android.models.referencedVariable.referencedDatatypes;

import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableBase;
import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.IFloat32T;
import de.draderel.iolink.interfaces.IFloat32ValueT;
import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.IStdSingleValueRefT;
import de.draderel.iolink.interfaces.IValueRangeT;

import java.util.ArrayList;
import java.util.List;

public class RefVarFloat extends ReferencedVariableBase<IFloat32T> {

    public RefVarFloat(IFloat32T referenceObject) {
        super(referenceObject);
    }

    public RefVarFloat(IFloat32T referenceObject, IReferencedVariable parenVariable) {
        super(referenceObject, parenVariable);
    }

    @Override
    public List<ISingleValueT> getSingleValues() {
        List<ISingleValueT> output = new ArrayList<>();
        for (IAbstractValueT singleValue : this.referenceObject.getSingleValueOrValueRange()){
            // Entries of other kinds, such as ranges, are skipped, so a list holding only ranges
            // yields an empty output here.
            if (singleValue instanceof IFloat32ValueT) {
                output.add((IFloat32ValueT)singleValue);
            }
        }
        // An empty result defers to the base class rather than being returned.
        if (output.size() > 0) {
            return output;
        }
        return super.getSingleValues();
    }


    @Override
    public IValueRangeT getValueRange() {
        // Returns the first range in list order, so any later ranges are never reported.
        for (IAbstractValueT singleValue : this.referenceObject.getSingleValueOrValueRange()){
            try {
                if (singleValue instanceof IValueRangeT){
                    return (IValueRangeT)singleValue;
                }
            }
            catch (ClassCastException ex){}
        }
        return super.getValueRange();
    }

    @Override
    public ISingleValueT getSingleValue(IStdSingleValueRefT stdSingleValueRefT) {
        for (IAbstractValueT singleValue : this.referenceObject.getSingleValueOrValueRange()){
            if (singleValue instanceof IFloat32ValueT) {
                IFloat32ValueT value = (IFloat32ValueT)singleValue;
                // The match compares exact text, not numeric value, so two spellings of the same
                // number do not match. The first equal entry in list order is returned.
                if (value.getValueAsString().equals(stdSingleValueRefT.getValue())) return value;
            }
        }

        return super.getSingleValue(stdSingleValueRefT);
    }
}
