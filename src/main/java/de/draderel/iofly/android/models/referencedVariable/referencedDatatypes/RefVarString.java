package de.draderel.iofly.android.models.referencedVariable.referencedDatatypes;

import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableBase;
import de.draderel.iolink.interfaces.IStringT;

public class RefVarString extends ReferencedVariableBase<IStringT> {

    public RefVarString(IStringT referenceObject, IReferencedVariable parent) {
        super(referenceObject, parent);
    }

    public RefVarString(IStringT referenceObject) {
        super(referenceObject);
    }

    /**
     * Encoding comes straight from the referenced IStringT.
     */
    @Override
    public String getEncoding() {
        return this.referenceObject.getEncoding();
    }

    /**
     * Narrowed to int and boxed, as in RefVarOctetString.
     */
    @Override
    public Integer getFixedLength() {
        return (int)this.referenceObject.getFixedLength();
    }


}
