package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IDataItemT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Basic definition of a data structure. 
 *          
 */
@Default(DefaultType.FIELD)
public class DataItemT extends ObjectT implements IDataItemT {

    /**
     * Datatype and DatatypeRef are both optional, so an item may carry an inline definition, a
     * reference, both or neither. Each getter can return null.
     */
    @Element(name = "Datatype", required = false)
    protected DatatypeT datatype;
    /**
     * Holds only an id. The definition it names has to be looked up separately.
     */
    @Element(name = "DatatypeRef", required = false)
    protected DatatypeRefT datatypeRef;


    /**
     * Gets the value of the datatype property.
     * 
     * @return
     *     possible object is
     *     {@link DatatypeT }
     *     
     */
    @Override
    public DatatypeT getDatatype() {
        return datatype;
    }

    /**
     * Sets the value of the datatype property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatatypeT }
     *     
     */
    public void setDatatype(DatatypeT value) {
        this.datatype = value;
    }

    /**
     * Gets the value of the datatypeRef property.
     * 
     * @return
     *     possible object is
     *     {@link DatatypeRefT }
     *     
     */
    @Override
    public DatatypeRefT getDatatypeRef() {
        return datatypeRef;
    }

    /**
     * Sets the value of the datatypeRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatatypeRefT }
     *     
     */
    public void setDatatypeRef(DatatypeRefT value) {
        this.datatypeRef = value;
    }
}
