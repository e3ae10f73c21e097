/*
 * Wraps one record item. Subindex and bit offset come straight from the item, the datatype is
 * resolved through IoFlyUtils, and access rights, name and description use the item's own values
 * when present, with bit length derived from that datatype.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iolink.interfaces.IAccessRightsT;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.ITextRefT;

class RefVarRecordItem extends RefVarDataItem<IRecordItemT> {

  //Constructor(s)
  //################################################################################################
  public RefVarRecordItem(IRecordItemT referenceObject, IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  public RefVarRecordItem(IRecordItemT referenceObject) {
    super(referenceObject);
  }

  //Getter(s)
  //################################################################################################
  @Override
  public int getSubindex() {
    return referenceObject.getSubindex();
  }

  @Override
  public int getBitOffset() {
    // Taken from the item with no fallback, like the subindex.
    return referenceObject.getBitOffset();
  }

  @Override
  public int getBitLength() {
    // Replaces RefVarDataItem's integer-only lookup with the IoFlyUtils helper; a null result
    // falls back to that inherited length.
    Integer bitLength = IoFlyUtils.getBitLengthFromDatatype(getDatatype());
    return (bitLength != null) ? bitLength : super.getBitLength();
  }

  @Override
  public IAccessRightsT getAccessRights() {
    // The item's access-right restriction, when set, is returned as its rights; otherwise the
    // inherited rights apply.
    return (referenceObject.getAccessRightRestriction() != null) ?
                                                               referenceObject
                                                                              .getAccessRightRestriction()
                                                             :
                                                               super.getAccessRights();
  }

  @Override
  public IDatatypeT getDatatype() {
    return IoFlyUtils.getDatatype(referenceObject);
  }

  @Override
  public String getName() {
    // The item builds its own name text from the translator; null means no name, so
    // RefVarDataItem's datatype name or the base name is used.
    String nameText = referenceObject.getNameText(getTranslator());
    return (nameText != null) ? nameText : super.getName();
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
