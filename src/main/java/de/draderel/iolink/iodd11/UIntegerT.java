/*
 * Maps an unsigned integer datatype: a required bitLength plus an optional inline list mixing
 * SingleValue and ValueRange entries. The union annotation builds each entry as UIntegerValueT or
 * UIntegerValueRangeT according to its element name. textForValue scans that list for a single
 * value equal to the given number and returns that entry's name text in the given language.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IUIntegerT;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

/**
 * <p>
 * Java-Klasse für UIntegerT complex type.
 * 
 */
@Default(DefaultType.FIELD)
public class UIntegerT extends NumberT implements IUIntegerT {

	/**
	 * The union lets both element kinds share one list field, with the class chosen by the entry
	 * name.
	 */
	@ElementListUnion({
			@ElementList(entry = "SingleValue", type = UIntegerValueT.class, inline = true, required = false),
			@ElementList(entry = "ValueRange", type = UIntegerValueRangeT.class, inline = true, required = false) })
	protected List<AbstractValueT> singleValueOrValueRange;
	@Attribute(name = "bitLength", required = true)
	protected int bitLength;

	/**
	 * Gets the value of the singleValueOrValueRange property.
	 * 
	 */
	@Override
	public List<IAbstractValueT> getSingleValueOrValueRange() {
		// A missing list is replaced once by an empty one, so later calls skip this step; callers
		// still receive a separate copy.
		if (singleValueOrValueRange == null) {
			singleValueOrValueRange = new ArrayList<AbstractValueT>();
		}
		List<IAbstractValueT> l = new ArrayList<IAbstractValueT>();
		for (IAbstractValueT s : singleValueOrValueRange)
			l.add(s);
		return l;
	}

	/**
	 * Gets the value of the bitLength property.
	 * 
	 */
	@Override
	public int getBitLength() {
		return bitLength;
	}

	/**
	 * Sets the value of the bitLength property.
	 * 
	 */
	@Override
	public void setBitLength(int value) {
		this.bitLength = value;
	}

	@Override
	public String textForValue(long value, ILanguageT language) {
		UIntegerValueT foundItem = null;
		for (Iterator<IAbstractValueT> iterator = getSingleValueOrValueRange().iterator(); iterator
				.hasNext();) {
			IAbstractValueT valueRange = (IAbstractValueT) iterator.next();
			if (valueRange instanceof UIntegerValueT) {
				UIntegerValueT uIntegerValue = (UIntegerValueT) valueRange;
				// The stored BigInteger is compared through longValue, and the first equal entry
				// wins; for example, with entries 0 and 1 and argument 1, the second entry is
				// chosen.
				if (uIntegerValue.getValue().longValue() == value) {
					foundItem = uIntegerValue;
					break;
				}
			} else if (valueRange instanceof SingleValueT) {
			} else if (valueRange instanceof UIntegerValueRangeT) {
			}
		}
		// Null is returned when no single value matches, which includes an empty list and a list
		// holding only ranges.
		if (foundItem == null) {
			return null;
		}
		// The found entry's name text id is resolved through the given language object.
		return language.getTextAsString(foundItem.getName().getTextId());
	}
}
