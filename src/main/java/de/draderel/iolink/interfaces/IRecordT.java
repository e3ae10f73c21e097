/*
 * Record datatype made of record items with a settable total bit length; items come as a list or
 * one at a time by an int index.
 */
package de.draderel.iolink.interfaces;

import java.util.List;

public interface IRecordT extends IDatatypeT
{
    int getBitLength();

    public void setBitLength(int bitLength);

    IRecordItemT getRecordItem(int index);

    // <xs:element name="RecordItem" type="RecordItemT" maxOccurs="unbounded" minOccurs="1"/>
    public List<IRecordItemT> getRecordItem();
}
