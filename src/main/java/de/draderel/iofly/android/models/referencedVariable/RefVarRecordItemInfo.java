/*
 * Overlays record item info onto a referenced variable, taking the subindex and the default value
 * directly from the info.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iolink.interfaces.IRecordItemInfoT;

class RefVarRecordItemInfo extends ReferencedVariableBase<IRecordItemInfoT> {

  //Constructor(s)
  //################################################################################################
  public RefVarRecordItemInfo(IRecordItemInfoT referenceObject, IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  //Getter(s)
  //################################################################################################
  @Override
  public int getSubindex() {
    return referenceObject.getSubindex();
  }

  @Override
  public String getDefaultValue() {
    // Returned without a null check, so a null default on the info replaces the inherited default.
    return referenceObject.getDefaultValue();
  }
}
