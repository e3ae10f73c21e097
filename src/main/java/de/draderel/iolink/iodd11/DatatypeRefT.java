package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IDatatypeRefT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reference to a data type definition.
 * 
 *          
 */
@Default(DefaultType.FIELD)
@Root(name = "DatatypeRefT", strict = false)
public class DatatypeRefT implements IDatatypeRefT {

    /**
     * Required id of a datatype. It can be passed to DatatypeCollectionT.getDatatypeFromId, which
     * returns null when no entry matches.
     */
    @Attribute(name = "datatypeId", required = true)
    protected String datatypeId;

    /**
     * Gets the value of the datatypeId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getDatatypeId() {
        return datatypeId;
    }

    /**
     * Sets the value of the datatypeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setDatatypeId(String value) {
        this.datatypeId = value;
    }
}
