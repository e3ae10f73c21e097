/*
 * Applies a standard record item reference: subindex and optional default value come from the
 * reference, and its mixed list of single values, standard single-value references and value
 * ranges decides the allowed values. Standard references are resolved through referenceTo, and
 * explicit ranges or explicit single values each hide the other kind inherited from the base.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.IStdRecordItemRef;
import de.draderel.iolink.interfaces.IStdSingleValueRefT;
import de.draderel.iolink.interfaces.IStdValueRangeRefT;
import de.draderel.iolink.interfaces.IValueRangeT;

import java.util.ArrayList;
import java.util.List;

class RefVarStdRecordItemRef extends ReferencedVariableBase<IStdRecordItemRef> {

  //Constructor(s)
  //################################################################################################
  public RefVarStdRecordItemRef(IStdRecordItemRef referenceObject) {
    super(referenceObject);
  }

  public RefVarStdRecordItemRef(IStdRecordItemRef referenceObject, IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  //Getter(s)
  //################################################################################################
  public int getSubindex() {
    return referenceObject.getSubindex();
  }

  @Override
  public String getDefaultValue() {
    if (referenceObject.getDefaultValue() != null) {
      return referenceObject.getDefaultValue();
    }
    return super.getDefaultValue();
  }

  @Override
  public List<ISingleValueT> getSingleValues() {
    // Explicit single values are copied in list order, and each standard reference is resolved
    // through referenceTo, with unresolved ones dropped.
    List<Object> singleObjects = referenceObject.getStdSingleValueRefOrStdValueRangeRefOrSingleValue();

    List<ISingleValueT> singleValues = new ArrayList<>();
    for (Object object : singleObjects) {
      if (object instanceof ISingleValueT) {
        singleValues.add((ISingleValueT) object);
      } else if (object instanceof IStdSingleValueRefT) {
        ISingleValueT foundSingleValue = referenceTo.getSingleValue((IStdSingleValueRefT) object);
        if (foundSingleValue != null) {
          singleValues.add(foundSingleValue);
        }
      }
    }
    // Example: a list holding only a value range yields an empty list, hiding inherited single
    // values, while a list holding only an unresolvable standard reference falls back to the
    // inherited values.
    return (singleValues.size() > 0) || hasOverwritingValueRange() ? singleValues
                                                                   : super.getSingleValues();
  }

  @Override
  public IValueRangeT getValueRange() {
    List<Object> singleObjects = referenceObject.getStdSingleValueRefOrStdValueRangeRefOrSingleValue();

    // The first range entry in list order decides; a standard range reference yields referenceTo's
    // own range and is skipped when that is null.
    for (Object object : singleObjects) {
      if (object instanceof IValueRangeT) {
        return (IValueRangeT) object;
      } else if (object instanceof IStdValueRangeRefT) {
        IValueRangeT foundValueRange = referenceTo.getValueRange();
        if (foundValueRange != null) {
          return foundValueRange;
        }
      }
    }
    // With no range found, explicit single values make the result null; for example, a list of two
    // single values gives no range at all.
    return hasOverwritingSingleValues() ? null : super.getValueRange();
  }

  /**
   * Only explicit IValueRangeT entries count; a standard range reference alone does not.
   */
  private boolean hasOverwritingValueRange() {
    List<Object> singleObjects = referenceObject.getStdSingleValueRefOrStdValueRangeRefOrSingleValue();

    for (Object object : singleObjects) {
      if (object instanceof IValueRangeT) {
        return true;
      }
    }
    return false;
  }

  private boolean hasOverwritingSingleValues() {
    List<Object> singleObjects = referenceObject.getStdSingleValueRefOrStdValueRangeRefOrSingleValue();

    for (Object object : singleObjects) {
      if (object instanceof ISingleValueT) {
        return true;
      }
    }
    return false;
  }
}
