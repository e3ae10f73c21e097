/*
 * Adapts a condition object into an IReferencedVariable that names a variable by id, can give a
 * subindex, and carries a short value for comparison.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iolink.interfaces.IConditionT;

class RefVarCondition extends ReferencedVariableBase<IConditionT> {

  //Constructor(s)
  //################################################################################################
  public RefVarCondition(IConditionT referenceObject, IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  public RefVarCondition(IConditionT referenceObject) {
    super(referenceObject);
  }

  //Getter(s)
  //################################################################################################
  @Override
  public String getId() {
    return referenceObject.getVariableId();
  }

  public int getSubindex() {
    // A null subindex on the condition means none was given, so the inherited one is used; a set
    // value is narrowed with shortValue before widening to int.
    return (referenceObject.getSubindex() != null) ? referenceObject.getSubindex().shortValue()
                                                   : super.getSubindex();
  }

  public short getValue() {
    return referenceObject.getValue();
  }
}
