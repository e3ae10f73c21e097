/*
 * Overlays process-data info onto a referenced variable: gradient, offset, unit code and display
 * format are taken from the info object when it sets them and otherwise from the inherited values.
 * Only the two-argument constructor exists, so every instance is built with a referenced variable.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.models.parameters.EDisplayFormat;
import de.draderel.iolink.interfaces.IProcessDataInfoT;

import java.math.BigDecimal;
import java.math.BigInteger;

class RefVarProcessDataInfo extends ReferencedVariableBase<IProcessDataInfoT> {

  //Constructor(s)
  //################################################################################################
  public RefVarProcessDataInfo(IProcessDataInfoT referenceObject, IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  //Getter(s)
  //################################################################################################
  @Override
  public BigDecimal getGradient() {
    // Each of these four values is overridden on its own, so an info object that sets only the
    // gradient still keeps the inherited offset, unit code and display format.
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
    // The display format arrives as a string and is mapped to an EDisplayFormat constant by
    // getByString.
    return (referenceObject.getDisplayFormat() != null) ?
                                                         EDisplayFormat.getByString(referenceObject
                                                                                           .getDisplayFormat())
                                                       :
                                                         super.getDisplayFormat();
  }
}
