/*
 * Wraps an abstract variable used as a direct parameter overlay: the index is fixed, and id,
 * datatype and dynamic flag come straight from the wrapped object. Access rights, default value,
 * bit length and name are read from the wrapped object or its datatype and revert to the inherited
 * values when those are null.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iolink.interfaces.IAbstractVariableT;
import de.draderel.iolink.interfaces.IAccessRightsT;
import de.draderel.iolink.interfaces.IDatatypeT;

class RefVarDirectParameterOverlay extends ReferencedVariableBase<IAbstractVariableT> {

  //Constructor(s)
  //################################################################################################
  public RefVarDirectParameterOverlay(IAbstractVariableT referenceObject,
                                      IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  public RefVarDirectParameterOverlay(IAbstractVariableT referenceObject) {
    super(referenceObject);
  }

  //Getter(s)
  //################################################################################################
  @Override
  public int getIndex() {
    //Direct parameter overlay variables always have index 1.
    return 1;
  }

  @Override
  public String getId() {
    return referenceObject.getId();
  }

  @Override
  public IDatatypeT getDatatype() {
    // The datatype is resolved through IoFlyUtils rather than read directly; getBitLength depends
    // on this result.
    return IoFlyUtils.getDatatype(referenceObject);
  }

  @Override
  public IAccessRightsT getAccessRights() {
    // Null access rights on the wrapped variable mean none were declared, so the inherited rights
    // apply.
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
    // The length comes from the datatype when the helper can derive one; a null result means the
    // inherited length is used.
    Integer bitLengthFromDatatype = IoFlyUtils.getBitLengthFromDatatype(getDatatype());
    return (bitLengthFromDatatype != null) ? bitLengthFromDatatype : super.getBitLength();
  }

  @Override
  public String getName() {
    // The wrapped name is a text reference, translated by its text id.
    return (referenceObject.getName() != null) ?
                                            getTranslator().getTextAsString(referenceObject
                                                                                             .getName()
                                                                                             .getTextId())
                                          :
                                            super.getName();
  }
}
