/*
 * Array datatype: a required element count plus the element type. The element type is given either
 * inline as SimpleDatatype or by DatatypeRef. Both are optional in the mapping, so after reading,
 * neither, one or both may be set. Subindex access support comes from ComplexDatatypeT.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IArrayT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "ArrayT")
public class ArrayT extends ComplexDatatypeT implements IArrayT {

    @Element(name = "SimpleDatatype", required = false)
    protected SimpleDatatypeT simpleDatatype;
    @Element(name = "DatatypeRef", required = false)
    protected DatatypeRefT datatypeRef;
    /**
     * The count is held as a long, so values above the int range fit.
     */
    @Attribute(name = "count", required = true)
    protected long count;

    public SimpleDatatypeT getSimpleDatatype() {
        return simpleDatatype;
    }

    public void setSimpleDatatype(SimpleDatatypeT value) {
        this.simpleDatatype = value;
    }

    public DatatypeRefT getDatatypeRef() {
        return datatypeRef;
    }

    public void setDatatypeRef(DatatypeRefT value) {
        this.datatypeRef = value;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long value) {
        this.count = value;
    }

}
