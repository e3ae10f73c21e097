/*
 * Maps a record datatype: a required bitLength attribute and an inline list of RecordItem
 * elements. getRecordItem() returns a fresh copy of the items typed as IRecordItemT, while
 * getRecordItem(int) searches the stored items directly by subindex.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.IRecordT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Default(DefaultType.FIELD)
@Element(name="RecordT")
public class RecordT
   extends ComplexDatatypeT	
   implements IRecordT
{

    @ElementList(entry="RecordItem", inline=true, required=true)
    protected List<RecordItemT> recordItem;

    @Attribute(name="bitLength", required=true)
    protected int bitLength;

    @Override
    public List<IRecordItemT> getRecordItem() {
        if (recordItem == null) {
            recordItem = new ArrayList<>();
        }
        // Copies the items into a new list to widen RecordItemT to IRecordItemT. Adding to or
        // removing from the result leaves the stored items unchanged.
        List<IRecordItemT> tmp = new ArrayList<IRecordItemT>();
        for (RecordItemT ritem: recordItem) {
            tmp.add(ritem);
        }

        return tmp;
    }

    @Override
    public int getBitLength() {
        return bitLength;
    }

    /**
     * Legt den Wert der bitLength-Eigenschaft fest.
     * 
     */
    @Override
	public void setBitLength(int value) {
        this.bitLength = value;
    }

	@Override
	public RecordItemT getRecordItem(int subindex) {
		if (recordItem == null)
			return null;
		// Linear search that returns the first match, so with duplicate subindexes the later items
		// are never returned. It returns null when nothing matches or when no list exists.
		for (RecordItemT recordItemT : recordItem) {
			if (recordItemT.subindex == subindex)
				return recordItemT;
		}
		return null;
	}
}
