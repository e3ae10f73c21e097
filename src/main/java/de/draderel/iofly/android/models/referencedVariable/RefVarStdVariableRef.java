/*
 * Applies a standard variable reference: id, fixed-length restriction and default value come from
 * the reference, and subindex access is denied for ids IoFlyUtils treats as direct parameters.
 * Allowed values are built from the reference's mixed list of single values, standard single-value
 * references and value ranges, with standard references resolved through referenceTo; an explicit
 * range hides inherited single values, and explicit single values hide the inherited range.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.IStdSingleValueRefT;
import de.draderel.iolink.interfaces.IStdValueRangeRefT;
import de.draderel.iolink.interfaces.IStdVariableRefT;
import de.draderel.iolink.interfaces.IValueRangeT;

import java.util.ArrayList;
import java.util.List;

class RefVarStdVariableRef extends ReferencedVariableBase<IStdVariableRefT> {

  //Constructor(s)
  //################################################################################################
  public RefVarStdVariableRef(IStdVariableRefT referenceObject) {
    super(referenceObject);
  }

  public RefVarStdVariableRef(IStdVariableRefT referenceObject, IReferencedVariable referenceTo) {
    super(referenceObject, referenceTo);
  }

  //Getter(s)
  //################################################################################################
  @Override
  public String getId() {
    return referenceObject.getId();
  }

  @Override
  public Integer getFixedLength() {
    // The restriction is narrowed with shortValue before boxing; null leaves the inherited fixed
    // length.
    return (referenceObject.getFixedLengthRestriction() != null) ?
                                                                 Integer.valueOf(referenceObject
                                                                                .getFixedLengthRestriction()
                                                                                .shortValue())
                                                               :
                                                                 super.getFixedLength();
  }

  @Override
  public String getDefaultValue() {
    // A default on the reference wins; null keeps the inherited default.
    return (referenceObject.getDefaultValue() != null) ? referenceObject.getDefaultValue()
                                                       : super.getDefaultValue();
  }

  //Direct parameters have no subindex access
  @Override
  public boolean hasSubindexAccess() {
    // getId() here is the reference's own id, so the check uses the reference, not the inherited
    // id.
    if (IoFlyUtils.isDirectParameter(getId())) {
      return false;
    }
    return super.hasSubindexAccess();
  }

  @Override
  public List<ISingleValueT> getSingleValues() {
    List<Object> singleObjects = referenceObject.getStdSingleValueRefOrStdValueRangeRefOrSingleValue();

    List<ISingleValueT> singleValues = new ArrayList<>();
    // Explicit single values are kept in list order; each standard single-value reference is
    // resolved through referenceTo and dropped when it resolves to null.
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
    // Example: a list holding only a value range returns an empty list, hiding the inherited
    // values; a list holding only an unresolvable standard reference returns the inherited values.
    return (singleValues.size() > 0) || hasValueRange() ? singleValues : super.getSingleValues();
  }

  /**
   * Only explicit IValueRangeT entries count; a standard range reference does not.
   */
  private boolean hasValueRange() {
    List<Object> singleObjects = referenceObject.getStdSingleValueRefOrStdValueRangeRefOrSingleValue();

    for (Object object : singleObjects) {
      if (object instanceof IValueRangeT) {
        return true;
      }
    }
    return false;
  }

  private boolean hasSingleValues() {
    List<Object> singleObjects = referenceObject.getStdSingleValueRefOrStdValueRangeRefOrSingleValue();

    for (Object object : singleObjects) {
      if (object instanceof ISingleValueT) {
        return true;
      }
    }
    return false;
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
    // If no range is found but explicit single values exist, null is returned so the inherited
    // range does not apply alongside them.
    return hasSingleValues() ? null : super.getValueRange();
  }
}
