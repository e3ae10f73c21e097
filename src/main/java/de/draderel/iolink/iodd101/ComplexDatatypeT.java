/*
 * Abstract base for structured datatypes. It adds an optional subindexAccessSupported flag.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IComplexDatatypeT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "ComplexDatatypeT")
public abstract class ComplexDatatypeT extends DatatypeT implements IComplexDatatypeT {
    @Attribute(name = "subindexAccessSupported", required = false)
    protected Boolean subindexAccessSupported;

    @Override
    public boolean isSubindexAccessSupported() {
        // An absent attribute means subindex access is supported, so null reads as true. Setting
        // null restores that default.
        if (subindexAccessSupported == null) {
            return true;
        } else {
            return subindexAccessSupported;
        }
    }

    public void setSubindexAccessSupported(Boolean value) {
        this.subindexAccessSupported = value;
    }

}
