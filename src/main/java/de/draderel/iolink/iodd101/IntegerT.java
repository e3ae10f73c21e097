/*
 * Maps an integer data type whose XML body is an unordered mix of SingleValue and ValueRange
 * elements, read into one list through an element-list union, plus a required bitLength attribute.
 * getSingleValueOrValueRange returns a fresh copy typed to the interface. getSingleValues and
 * getValueRanges filter the same list by class, and textForValue builds on the copy to turn a
 * number into its display text.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.IIntegerT;
import de.draderel.iolink.interfaces.ILanguageT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

@Default(DefaultType.FIELD)
@Element(name = "IntegerT")
public class IntegerT extends NumberT implements IIntegerT {

	@ElementListUnion({ @ElementList(entry = "SingleValue", type = IntegerValueT.class, inline = true, required = false),
			@ElementList(entry = "ValueRange", type = IntegerValueRangeT.class, inline = true, required = false) })
	protected List<AbstractValueT> singleValueOrValueRange;
	@Attribute(name = "bitLength", required = true)
	protected int bitLength;

	@Override
	public List<IAbstractValueT> getSingleValueOrValueRange() {
		if (singleValueOrValueRange == null) {
			singleValueOrValueRange = new ArrayList<AbstractValueT>();
		}
		// Copying gives the interface element type. Adding to or removing from the result leaves
		// the mapped list unchanged.
		List<IAbstractValueT> values = new ArrayList<IAbstractValueT>();
		for (AbstractValueT v : singleValueOrValueRange) {
			values.add(v);
		}
		return values;
	}

	@Override
	public int getBitLength() {
		return bitLength;
	}

	@Override
	public void setBitLength(int bl) {
		bitLength = bl;
	}

	@Override
	public String textForValue(long v, ILanguageT lang) {
		// only single values carry a text
		IntegerValueT value = null;
		// Ranges are skipped and the first single value equal to v wins. For example, with single
		// values 0 and 1 and v = 1, the second is used.
		for (IAbstractValueT singleValue : getSingleValueOrValueRange()) {
			if (singleValue instanceof IntegerValueT) {
				IntegerValueT candidate = (IntegerValueT) singleValue;
				if (candidate.getValue() == v) {
					value = candidate;
					break;
				}
			}
		}
		// With no match, null is returned without touching lang. With a match, lang must be
		// non-null, and the name's text id is resolved through it; that lookup may itself return
		// null.
		return value == null ? null : lang.getTextAsString(value.getName().getTextId());
	}

	public List<IntegerValueT> getSingleValues() {
		List<IntegerValueT> singleValues = new ArrayList<IntegerValueT>();
		// A null list gives an empty result without creating the field.
		if (singleValueOrValueRange == null) {
			return singleValues;
		}
		for (AbstractValueT value : singleValueOrValueRange) {
			if (value instanceof IntegerValueT) {
				singleValues.add((IntegerValueT) value);
			}
		}
		return singleValues;
	}

	public List<IntegerValueRangeT> getValueRanges() {
		List<IntegerValueRangeT> valueRanges = new ArrayList<IntegerValueRangeT>();
		if (singleValueOrValueRange == null) {
			return valueRanges;
		}
		for (AbstractValueT value : singleValueOrValueRange) {
			if (value instanceof IntegerValueRangeT) {
				valueRanges.add((IntegerValueRangeT) value);
			}
		}
		return valueRanges;
	}

}
