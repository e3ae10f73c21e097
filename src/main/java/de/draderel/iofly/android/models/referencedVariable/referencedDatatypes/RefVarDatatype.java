/*
 * Wraps a generic datatype description without overriding anything, so every query uses the base
 * class behaviour; the second constructor also records a parent variable.
 */
package de.draderel.iofly.android.models.referencedVariable.referencedDatatypes;

import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableBase;
import de.draderel.iolink.interfaces.IDatatypeT;

public class RefVarDatatype extends ReferencedVariableBase<IDatatypeT> {

    public RefVarDatatype(IDatatypeT referenceObject) {
        super(referenceObject);
    }

    public RefVarDatatype(IDatatypeT referenceObject, IReferencedVariable parenVariable) {
        super(referenceObject, parenVariable);
    }
}
