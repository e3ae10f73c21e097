/*
 * Reference to a datatype by its required datatypeId attribute. The id is the kind of key that
 * DatatypeCollectionT.getDatatypeFromId looks up.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IDatatypeRefT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "DatatypeRefT")
public class DatatypeRefT implements IDatatypeRefT {
    @Attribute(name = "datatypeId", required = true)
    protected String datatypeId;

    public String getDatatypeId() {
        return datatypeId;
    }

    public void setDatatypeId(String value) {
        this.datatypeId = value;
    }

}
