/*
 * Root-level collection of Datatype entries, read as repeated inline elements, with lookup of a
 * datatype by its id.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IDatatypeCollectionT;
import de.draderel.iolink.interfaces.IDatatypeT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class DatatypeCollectionT extends CollectionT implements IDatatypeCollectionT {

    @ElementList(entry = "Datatype", inline = true, required = true)
    protected List<DatatypeT> datatype;

    @Override
    public List<IDatatypeT> getDatatype() {
        // Returns a new interface-typed copy of the list, so changes to it don't reach the stored
        // list.
        if (datatype == null) {
            datatype = new ArrayList<>();
        }
        List<IDatatypeT> ret = new ArrayList<>();
        for (DatatypeT dt:datatype) {
            ret.add(dt);
        }
        return ret;
    }

    @Override
    public IDatatypeT getDatatypeFromId(String id){
        // Returns the first entry whose id equals the given one, or null when none match.
        for(IDatatypeT e:datatype){
            if (e.getId().equals(id)){
                return(e);
            }
        }
        return (null);
    }

}
