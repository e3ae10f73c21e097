/*
 * Describes a variable as the UI model sees it: its address (index, subindex, bit offset and
 * length), access rights, datatype, texts, scaling, display format and allowed values. The RefVar
 * classes implement it by reading one device-description object and using the inherited value
 * wherever that object leaves a field unset.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.models.parameters.EDisplayFormat;
import de.draderel.iolink.interfaces.IAccessRightsT;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.IStdSingleValueRefT;
import de.draderel.iolink.interfaces.IValueRangeT;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

public interface IReferencedVariable {

  int getSubindex();
  boolean hasSubindexAccess();
  IAccessRightsT getAccessRights();

  String getDefaultValue();

  String getName();
  String getDescription();

  int getBitOffset();
  int getIndex();
  int getBitLength();
  IDatatypeT getDatatype();
  boolean isDynamic();
  String getEncoding();

  BigDecimal getGradient();
  BigDecimal getOffset();
  BigInteger getUnitCode();
  EDisplayFormat getDisplayFormat();

  String getId();
  Integer getFixedLength();
  IValueRangeT getValueRange();
  List<ISingleValueT> getSingleValues();

  String getButtonValue();
  String getButtonTitle();

  /**
   * Resolves a standard single-value reference; the standard-reference classes drop a null result
   * instead of adding it to their lists.
   */
  ISingleValueT getSingleValue(IStdSingleValueRefT stdSingleValueRef);
}
