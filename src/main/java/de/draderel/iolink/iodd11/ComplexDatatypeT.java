/*
 * Base for complex datatypes that carries the optional subindexAccessSupported attribute and its
 * default.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IComplexDatatypeT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * In IODD:
 * This is the base data type for each kind of complex datatype, e.g. ArrayT.
 *
 */
@Default(DefaultType.FIELD)
@Element(name="ComplexDatatypeT")
public abstract class ComplexDatatypeT extends DatatypeT implements IComplexDatatypeT {

	@Attribute(name="subindexAccessSupported", required=false)  
	protected Boolean subindexAccessSupported;

	public boolean isSubindexAccessSupported() {
		// An absent attribute means supported: null returns true, and only an explicit false
		// returns false.
		if (subindexAccessSupported == null) {
			return true;
		}
		return subindexAccessSupported;
	}

	public void setSubindexAccessSupported(Boolean subindexAccessSupported) {
		this.subindexAccessSupported = subindexAccessSupported;
	}
}
