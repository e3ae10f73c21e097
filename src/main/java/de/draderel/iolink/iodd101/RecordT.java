package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.IRecordT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Describes the data structure Record.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "RecordT")
public class RecordT extends ComplexDatatypeT implements IRecordT {

	/**
	 * List of RecordItems which encapsulates the structure locally.
	 * 
	 * 
	 */
	@ElementList(inline = true, required = true, entry = "RecordItem")
	protected List<RecordItemT> recordItem;
	/**
	 * The bitLength property.
	 * 
	 */
	@Attribute(name = "bitLength", required = true)
	protected int bitLength;

	/**
	 * Returns a new list holding the record items of this record.
	 * 
	 * 
	 */
	@Override
	public List<IRecordItemT> getRecordItem() {
		// The null check makes a record without items yield an empty list. A new list is built on
		// each call, so adding to the result does not change this record.
		if (recordItem == null) {
			recordItem = new ArrayList<>();
		}
		List<IRecordItemT> recordItems = new ArrayList<>();
		for (RecordItemT obj : recordItem) {
			recordItems.add(obj);
		}
		return recordItems;
	}

	/**
	 * Gets the value of the bitLength property.
	 * 
	 */
	@Override
	public int getBitLength() {
		// Total length of the record in bits. It is required on read and 0 on a built instance
		// until set.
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

	/**
	 * @see de.draderel.iolink.interfaces.IRecordT#getRecordItem(int)
	 */
	@Override
	public IRecordItemT getRecordItem(int i) {
		// Linear search, returning the first item whose subindex equals i. A later duplicate is
		// never reached and a miss returns null. Since subindex is a short, i = 40000 never
		// matches.
		if (recordItem == null)
			return null;
		for (RecordItemT recordItemObj : recordItem) {
			if (recordItemObj.subindex == i) {
				return recordItemObj;
			}
		}
		return null;
	}

}
