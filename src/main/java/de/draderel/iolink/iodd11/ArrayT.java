package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IArrayT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * In IODD:
 * This type represents arrays.
 * The element type is given either as a simple datatype or as a datatype reference (datatypeRef).
 *
 */
@Default(DefaultType.FIELD)
@Element(name="ArrayT")
public class ArrayT extends ComplexDatatypeT implements IArrayT {

	@Element(name="SimpleDatatype", required=false)
	protected SimpleDatatypeT simpleDatatype;

	@Element(name="DatatypeRef", required=false)
	protected DatatypeRefT datatypeRef;

	/**
	 * count is required and held as a short, so 32767 is the largest count it can hold.
	 */
	@Attribute(name="count", required=true)
	protected short count;

	public SimpleDatatypeT getSimpleDatatype() {
		return simpleDatatype;
	}

	public void setSimpleDatatype(SimpleDatatypeT simpleDatatype) {
		this.simpleDatatype = simpleDatatype;
	}

	public DatatypeRefT getDatatypeRef() {
		return datatypeRef;
	}

	public void setDatatypeRef(DatatypeRefT datatypeRef) {
		this.datatypeRef = datatypeRef;
	}

	/**
	 * The short count is widened to long for the interface.
	 */
	public long getCount() {
		return count;
	}

	public void setCount(short count) {
		this.count = count;
	}
}
