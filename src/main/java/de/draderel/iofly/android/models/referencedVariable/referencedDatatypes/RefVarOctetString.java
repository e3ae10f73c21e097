package de.draderel.iofly.android.models.referencedVariable.referencedDatatypes;

import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableBase;
import de.draderel.iolink.interfaces.IOctetStringT;

public class RefVarOctetString extends ReferencedVariableBase<IOctetStringT> {

    public RefVarOctetString(IOctetStringT referenceObject, IReferencedVariable parent) {
        super(referenceObject, parent);
    }

    public RefVarOctetString(IOctetStringT referenceObject) {
        super(referenceObject);
    }

    /**
     * Narrowed to int and boxed. The length comes from the referenced type, not from the base
     * class.
     */
    @Override
    public Integer getFixedLength() {
        return (int)this.referenceObject.getFixedLength();
    }
}
