/*
 * Exposes a process data item as a referenced variable, reading its bit length straight from the
 * item, resolving the datatype through IoFlyUtils and translating the item's name. Because it
 * extends RefVarDataItem, getters it does not override still consult getDatatype().
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IProcessDataItemT;

class RefVarProcessDataItem extends RefVarDataItem<IProcessDataItemT> {

  //Constructor(s)
  //################################################################################################
  public RefVarProcessDataItem(IProcessDataItemT referenceObject, IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  public RefVarProcessDataItem(IProcessDataItemT referenceObject) {
    super(referenceObject);
  }

  //Getter(s)
  //################################################################################################
  @Override
  public int getBitLength() {
    // Replaces the datatype-based length of RefVarDataItem: the item's own bit length is used even
    // for integer datatypes.
    return referenceObject.getBitLength();
  }

  @Override
  public IDatatypeT getDatatype() {
    return IoFlyUtils.getDatatype(referenceObject);
  }

  @Override
  public String getName() {
    // A name on the item itself wins; without one, RefVarDataItem tries the datatype's name, then
    // the base name.
    return (referenceObject.getName() != null) ? getTranslator()
                                                     .getTextAsString(referenceObject.getName()
                                                                                     .getTextId())
                                                   :
                                               super.getName();
  }

  //Subindex access isn't supported for process data items
  @Override
  public boolean hasSubindexAccess() {
    return false;
  }
}
