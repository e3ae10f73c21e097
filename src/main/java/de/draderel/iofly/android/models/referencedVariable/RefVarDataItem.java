/*
 * Shared base for variables backed by a data item, deriving subindex access, name and bit length
 * from getDatatype(), which subclasses supply. Each getter asks the datatype first and uses the
 * inherited result when the datatype gives no answer.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IIntegerT;
import de.draderel.iolink.interfaces.IUIntegerT;

public abstract class RefVarDataItem<T> extends ReferencedVariableBase<T> {

  //Constructor(s)
  //################################################################################################
  public RefVarDataItem(T referenceObject, IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  public RefVarDataItem(T referenceObject) {
    super(referenceObject);
  }

  //Getter(s)
  //################################################################################################
  @Override
  public boolean hasSubindexAccess() {
    // A null from the helper means the datatype does not decide, so the inherited answer applies.
    Boolean hasAccess = IoFlyUtils.getSubindexAccessSupported(getDatatype());
    return (hasAccess != null) ? hasAccess : super.hasSubindexAccess();
  }

  @Override
  public String getName() {
    // The datatype's name is a text reference whose id is passed to the translator for the display
    // string.
    return (getDatatype().getName() != null) ?
                                          getTranslator().getTextAsString(getDatatype().getName()
                                                                                       .getTextId())
                                       :
                                          super.getName();
  }

  @Override
  public int getBitLength() {
    IDatatypeT datatype = getDatatype();
    // Only unsigned and signed integer datatypes supply a length here, unsigned checked first; any
    // other datatype, including null, falls through to the inherited length.
    if (datatype instanceof IUIntegerT) {
      return ((IUIntegerT) datatype).getBitLength();
    } else if (datatype instanceof IIntegerT) {
      return ((IIntegerT) datatype).getBitLength();
    } else {
      return super.getBitLength();
    }
  }
}
