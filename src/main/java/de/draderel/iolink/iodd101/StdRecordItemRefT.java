package de.draderel.iolink.iodd101;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Reference to a standard record item by its subindex.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "StdRecordItemRefT")
public class StdRecordItemRefT extends StdDataItemRefT {

	/**
	 * The subindex property.
	 * 
	 */
	@Attribute(name = "subindex", required = true)
	protected short subindex;

	/**
	 * Gets the value of the subindex property.
	 * 
	 */
	public short getSubindex() {
		// Required on read and held as a short. The value-list accessors come from
		// StdDataItemRefT.
		return subindex;
	}

	/**
	 * Sets the value of the subindex property.
	 * 
	 */
	public void setSubindex(short value) {
		this.subindex = value;
	}

}
