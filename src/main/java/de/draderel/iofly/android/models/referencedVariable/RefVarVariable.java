/*
 * Wraps a full variable definition as a referenced variable. Id, index and dynamic flag come
 * straight from the variable, the datatype is resolved through IoFlyUtils, and access rights,
 * default value, name and description use the variable's own values when set and the inherited
 * ones otherwise.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iolink.interfaces.IAccessRightsT;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.ITextRefT;
import de.draderel.iolink.interfaces.IVariableT;

class RefVarVariable extends RefVarDataItem<IVariableT> {

  //Constructor(s)
  //################################################################################################
  public RefVarVariable(IVariableT referenceObject, IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  public RefVarVariable(IVariableT referenceObject) {
    super(referenceObject);
  }

  //Getter(s)
  //################################################################################################
  @Override
  public String getId() {
    return referenceObject.getId();
  }

  @Override
  public int getIndex() {
    if (referenceObject.getIndex() != 0) {
      return referenceObject.getIndex();
    }
    return referenceObject.getIndex();
  }

  @Override
  public IDatatypeT getDatatype() {
    // RefVarDataItem's subindex-access and name fallbacks, and this class's bit length, all read
    // this result.
    return IoFlyUtils.getDatatype(referenceObject);
  }

  @Override
  public IAccessRightsT getAccessRights() {
    // Null access rights on the variable mean none were declared, so the inherited rights apply.
    return (referenceObject.getAccessRights() != null) ? referenceObject.getAccessRights()
                                                       : super.getAccessRights();
  }

  @Override
  public boolean isDynamic() {
    return referenceObject.isDynamic();
  }

  @Override
  public String getDefaultValue() {
    return (referenceObject.getDefaultValue() != null) ? referenceObject.getDefaultValue()
                                                       : super.getDefaultValue();
  }

  @Override
  public int getBitLength() {
    // A null from the helper falls back to RefVarDataItem's integer-based length, which reads the
    // same datatype.
    Integer bitLengthFromDatatype = IoFlyUtils.getBitLengthFromDatatype(getDatatype());
    return (bitLengthFromDatatype != null) ? bitLengthFromDatatype : super.getBitLength();
  }

  @Override
  public String getName() {
    // Name precedence: the variable's own text reference, translated; then RefVarDataItem's
    // datatype name; then the base name.
    if (referenceObject.getName() != null) {
      return getTranslator().getTextAsString(referenceObject.getName().getTextId());
    }
    return super.getName();
  }

  @Override
  public String getDescription() {
    ITextRefT descriptionRef = referenceObject.getDescription();
    // The description is a text reference translated by id; without one the inherited description
    // is kept.
    return (descriptionRef != null) ? getTranslator().getTextAsString(descriptionRef.getTextId())
                                    : super.getDescription();
  }
}
