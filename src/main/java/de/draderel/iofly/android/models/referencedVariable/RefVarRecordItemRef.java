/*
 * Adapts a UI record item reference: it names a variable and subindex and can override gradient,
 * offset, unit code, access rights, display format and button data. Each override is read from the
 * reference when present, with the inherited value as fallback, and button value and description
 * may also come from a nested button object.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.models.parameters.EDisplayFormat;
import de.draderel.iolink.interfaces.IAccessRightsT;
import de.draderel.iolink.interfaces.ITextRefT;
import de.draderel.iolink.interfaces.IUIRecordItemRefT;

import java.math.BigDecimal;
import java.math.BigInteger;

public class RefVarRecordItemRef extends ReferencedVariableBase<IUIRecordItemRefT> {

  //Constructor(s)
  //################################################################################################
  public RefVarRecordItemRef(IUIRecordItemRefT referenceObject, IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  //Getter(s)
  //################################################################################################
  @Override
  public String getId() {
    // The id is the referenced variable's id, not an id of the reference itself.
    return referenceObject.getVariableId();
  }

  @Override
  public int getSubindex() {
    // The subindex always comes from the reference, with no fallback.
    return referenceObject.getSubindex();
  }

  @Override
  public BigDecimal getGradient() {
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
  public IAccessRightsT getAccessRights() {
    // The reference's access-right restriction, when set, replaces the inherited rights.
    return (referenceObject.getAccessRightRestriction() != null) ?
                                                               referenceObject
                                                                              .getAccessRightRestriction()
                                                             :
                                                               super.getAccessRights();
  }

  @Override
  public EDisplayFormat getDisplayFormat() {
    // A display format string on the reference is mapped through EDisplayFormat.getByString; null
    // keeps the inherited format.
    return (referenceObject.getDisplayFormat() != null) ?
                                                         EDisplayFormat.getByString(referenceObject
                                                                                           .getDisplayFormat())
                                                       :
                                                         super.getDisplayFormat();
  }

  @Override
  public String getButtonValue() {
    // Precedence is the reference's own button value, then the nested button's value, then the
    // inherited one; for example, a nested button with a value but no direct value on the
    // reference yields the button's value.
    if (referenceObject.getButtonValue() != null) {
      return referenceObject.getButtonValue();
    } else if (referenceObject.getButton() != null) {
      return referenceObject.getButton().getButtonValue();
    }
    return super.getButtonValue();
  }

  @Override
  public String getDescription() {
    // The description comes only from the nested button; with no button, or a button without a
    // description, the inherited description is used.
    if (referenceObject.getButton() != null) {
      ITextRefT descriptionRef = referenceObject.getButton().getDescription();
      return (descriptionRef != null) ? getTranslator().getTextAsString(descriptionRef.getTextId())
                                      : super.getDescription();
    }
    return super.getDescription();
  }
}
