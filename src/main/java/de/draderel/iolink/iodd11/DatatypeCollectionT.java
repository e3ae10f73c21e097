package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IDatatypeCollectionT;
import de.draderel.iolink.interfaces.IDatatypeT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

/**
 * List of datatypes.
 * 
 *          
 */
@Default(DefaultType.FIELD)
public class DatatypeCollectionT extends CollectionT implements IDatatypeCollectionT {

    @ElementList(entry = "Datatype", inline = true, required = true)
    protected List<DatatypeT> datatype;

    /**
     * Gets the value of the datatype property.
     * 
     * @return
     *     a new list holding the datatypes of this collection
     *     
     */
    @Override
    public List<IDatatypeT> getDatatype() {
        // Stores the empty list, so the field stays non-null for later calls.
        if (datatype == null) {
            datatype = new ArrayList<DatatypeT>();
        }

        // The entries are copied because a List<DatatypeT> is not a List<IDatatypeT>. Adding to or
        // removing from the result leaves this collection unchanged.
        List<IDatatypeT> temp = new ArrayList<>();

        for (IDatatypeT datatypeT : datatype) {
            temp.add(datatypeT);
        }

        return temp;
    }

    /**
     * returns a datatype with the matching Id or null if no match is found
     *
     * @return The first Datatype in the collection with the given Id or null
     *         if no match is found
     */
    @Override
    public IDatatypeT getDatatypeFromId(String Id) {
        // Linear scan. The first entry whose id equals Id wins, so a later entry with a duplicate
        // id is never returned.
        for (IDatatypeT datatypeT : datatype) {
            if (datatypeT.getId().equals(Id)) {
                return datatypeT;
            }
        }
        return null;
    }
}
