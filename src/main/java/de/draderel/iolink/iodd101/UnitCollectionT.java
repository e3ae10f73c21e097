/*
 * Collects the unit definitions read from inline Unit entries, marked required in the mapping, and
 * hands them out through the interface type.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IUnitCollectionT;
import de.draderel.iolink.interfaces.IUnitT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Default(DefaultType.FIELD)
@Element(name = "UnitCollectionT")
public  class UnitCollectionT extends CollectionT implements IUnitCollectionT {

    @ElementList(entry = "Unit", inline = true, required = true)
    protected List<UnitT> unit;

    @Override
    public List<IUnitT> getUnit() {
        // A missing list is replaced by an empty one in the field. The caller then gets a copy, so
        // edits to it do not change the collection.
        if (unit == null) {
            unit = new ArrayList<>();
        }
        List<IUnitT> myList = new ArrayList<>();
        for (IUnitT item: unit) {
            myList.add(item);
        }
        return myList;
    }



}
