/*
 * Wraps an unsigned integer datatype description whose single list holds both single values and
 * value ranges, and picks entries out by runtime type. Unsigned single values form the value list
 * and are matched against reference text, while the first range answers the range query. Each
 * query defers to the base class when the list has no entry of the needed kind.
 */
package de.draderel.iofly.android.models.referencedVariable.referencedDatatypes;

import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableBase;
import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.IStdSingleValueRefT;
import de.draderel.iolink.interfaces.IUIntegerT;
import de.draderel.iolink.interfaces.IUIntegerValueT;
import de.draderel.iolink.interfaces.IValueRangeT;

import java.util.ArrayList;
import java.util.List;

public class RefVarUInteger extends ReferencedVariableBase<IUIntegerT> {

    public RefVarUInteger(IUIntegerT referenceObject) {
        super(referenceObject);
    }

    public RefVarUInteger(IUIntegerT referenceObject, IReferencedVariable parenVariable) {
        super(referenceObject, parenVariable);
    }

    @Override
    public List<ISingleValueT> getSingleValues() {
        List<ISingleValueT> output = new ArrayList<>();
        for (IAbstractValueT singleValue : this.referenceObject.getSingleValueOrValueRange()){
            // Entries that are not unsigned single values, such as ranges, are left out.
            if (singleValue instanceof IUIntegerValueT) {
                output.add((IUIntegerValueT)singleValue);
            }
        }
        // An empty result is replaced by the base class list.
        if (output.size() > 0) {
            return output;
        }
        return super.getSingleValues();
    }

    @Override
    public IValueRangeT getValueRange() {
        for (IAbstractValueT singleValue : this.referenceObject.getSingleValueOrValueRange()){
            // Returns the first range found in list order; any further ranges are not reachable
            // through this method.
            if (singleValue instanceof IValueRangeT){
                return (IValueRangeT)singleValue;
            }
        }
        return super.getValueRange();
    }

    @Override
    public ISingleValueT getSingleValue(IStdSingleValueRefT stdSingleValueRefT) {
        for (IAbstractValueT singleValue : this.referenceObject.getSingleValueOrValueRange()){
            if (singleValue instanceof IUIntegerValueT) {
                IUIntegerValueT value = (IUIntegerValueT)singleValue;
                // Compares the value's text with the reference text exactly, so the first entry
                // with identical text wins and numerically equal but differently written values do
                // not match.
                if (value.getValueAsString().equals(stdSingleValueRefT.getValue())) return value;

            }
        }

        return super.getSingleValue(stdSingleValueRefT);
    }

}
