/*
 * Data item whose type is given either inline as Datatype or by reference through DatatypeRef.
 * Both elements are optional, and nothing here checks that exactly one is present.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IDataItemT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "DataItemT")
public class DataItemT extends ObjectT implements IDataItemT {
    @Element(name = "Datatype", required = false)
    protected DatatypeT datatype;
    @Element(name = "DatatypeRef", required = false)
    protected DatatypeRefT datatypeRef;

    public DatatypeT getDatatype() {
        return datatype;
    }

    public void setDatatype(DatatypeT value) {
        this.datatype = value;
    }

    public DatatypeRefT getDatatypeRef() {
        return datatypeRef;
    }

    public void setDatatypeRef(DatatypeRefT value) {
        this.datatypeRef = value;
    }

}
