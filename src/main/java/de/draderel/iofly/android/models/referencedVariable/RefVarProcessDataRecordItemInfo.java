/*
 * Overlays process data record item info onto a referenced variable, supplying the subindex
 * unconditionally and gradient, offset, unit code and display format only when the info sets them.
 * Its single constructor takes a referenced variable, so every instance has one.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.models.parameters.EDisplayFormat;
import de.draderel.iolink.interfaces.IProcessDataRecordItemInfoT;

import java.math.BigDecimal;
import java.math.BigInteger;

class RefVarProcessDataRecordItemInfo extends ReferencedVariableBase<IProcessDataRecordItemInfoT> {

  //Constructor(s)
  //################################################################################################
  public RefVarProcessDataRecordItemInfo(IProcessDataRecordItemInfoT referenceObject,
                                         IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  @Override
  public int getSubindex() {
    // Returned as-is with no fallback, so the info's subindex always replaces the inherited one.
    return referenceObject.getSubindex();
  }

  @Override
  public BigDecimal getGradient() {
    // Gradient, offset and unit code are each overridden independently; setting one leaves the
    // other two inherited.
    return (referenceObject.getGradient() != null) ? referenceObject.getGradient()
                                                   : super.getGradient();
  }

  @Override
  public BigDecimal getOffset() {
    return (referenceObject.getOffset() != null) ? referenceObject.getOffset() : super.getOffset();
  }

  @Override
  public BigInteger getUnitCode() {
    return (referenceObject.getUnitCode() != null) ? referenceObject.getUnitCode()
                                                   : super.getUnitCode();
  }

  @Override
  public EDisplayFormat getDisplayFormat() {
    // A null display format keeps the inherited one; a set value is converted from its string form
    // by EDisplayFormat.getByString.
    return (referenceObject.getDisplayFormat() != null) ?
                                                         EDisplayFormat.getByString(referenceObject
                                                                                           .getDisplayFormat())
                                                       :
                                                         super.getDisplayFormat();
  }
}
