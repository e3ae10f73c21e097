package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.IStdDataItemRefT;
import de.draderel.iolink.interfaces.IStdSingleValueRefT;
import de.draderel.iolink.interfaces.IStdValueRangeRefT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

/**
 * Represents a possible physical path from the root of the stdAccess data tree
 * up to a certain leaf element. The degree of freedom is defined by including
 * or excluding upper tree elements by referencing them.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
public abstract class StdDataItemRefT implements IStdDataItemRefT {

	/**
	 * Mixed list of standard single value references, standard value range
	 * references, single values and value ranges.
	 * 
	 */
	@ElementListUnion({
			// The entry name decides the Java type of each element. All four kinds end up mixed in
			// this one list, and the typed getters below filter it.
			@ElementList(entry = "StdSingleValueRef", type = StdSingleValueRefT.class, inline = true, required = false),
			@ElementList(entry = "StdValueRangeRef", type = StdValueRangeRefT.class, inline = true, required = false),
			@ElementList(entry = "SingleValue", type = SingleValue.class, inline = true, required = false),
			@ElementList(entry = "ValueRange", type = ValueRange.class, inline = true, required = false) })
	protected List<Object> stdSingleValueRefOrStdValueRangeRefOrSingleValue;

	/**
	 * Gets the value of the stdSingleValueRefOrStdValueRangeRefOrSingleValue
	 * property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the stdSingleValueRefOrStdValueRangeRefOrSingleValue
	 * property.
	 * 
	 * @see #getSingleValues()
	 * @see #getStdSingleValueRefs()
	 * @see #getStdValueRangeRefs()
	 */
	@Override
	public List<Object> getStdSingleValueRefOrStdValueRangeRefOrSingleValue() {
		// Created on first access, so callers get an empty list rather than null. The returned
		// list is the field itself, so changes to it change this object.
		if (stdSingleValueRefOrStdValueRangeRefOrSingleValue == null) {
			stdSingleValueRefOrStdValueRangeRefOrSingleValue = new ArrayList<>();
		}
		return this.stdSingleValueRefOrStdValueRangeRefOrSingleValue;
	}

	/**
	 * @see de.draderel.iolink.interfaces.IStdDataItemRefT#getSingleValues()
	 */
	@Override
	public List<ISingleValueT> getSingleValues() {
		// Filters by interface, not by entry name. Any element implementing ISingleValueT is
		// returned. The result is a new list, so changes to it leave this object alone.
		List<ISingleValueT> singleValueTs = new ArrayList<>();
		for (Object itemObj : this.getStdSingleValueRefOrStdValueRangeRefOrSingleValue()) {
			if (itemObj instanceof ISingleValueT) {
				singleValueTs.add((ISingleValueT) itemObj);
			}
		}
		return singleValueTs;
	}

	/**
	 * @see de.draderel.iolink.interfaces.IStdDataItemRefT#getStdSingleValueRefs()
	 */
	@Override
	public List<IStdSingleValueRefT> getStdSingleValueRefs() {
		// Same filtering as getSingleValues, keeping elements that implement IStdSingleValueRefT.
		// The result is a new list.
		List<IStdSingleValueRefT> stdSingleValueRefTs = new ArrayList<>();
		for (Object itemObj : this.getStdSingleValueRefOrStdValueRangeRefOrSingleValue()) {
			if (itemObj instanceof IStdSingleValueRefT) {
				stdSingleValueRefTs.add((IStdSingleValueRefT) itemObj);
			}
		}
		return stdSingleValueRefTs;
	}

	/**
	 * @see de.draderel.iolink.interfaces.IStdDataItemRefT#getStdValueRangeRefs()
	 */
	@Override
	public List<IStdValueRangeRefT> getStdValueRangeRefs() {
		// Same filtering again for IStdValueRangeRefT. Elements matching none of the three
		// interfaces are left out of all three getters.
		List<IStdValueRangeRefT> stdValueRangeRefTs = new ArrayList<>();
		for (Object itemObj : this.getStdSingleValueRefOrStdValueRangeRefOrSingleValue()) {
			if (itemObj instanceof IStdValueRangeRefT) {
				stdValueRangeRefTs.add((IStdValueRangeRefT) itemObj);
			}
		}
		return stdValueRangeRefTs;
	}

	/**
	 * @see de.draderel.iolink.interfaces.IStdDataItemRefT#getDefaultValue()
	 */
	@Override
	public String getDefaultValue() {
		// Always returns this fixed message, never a value from the document. Callers must not
		// parse it as a default.
		return "In IODD 1.0.1 not implemented";
	}

}
