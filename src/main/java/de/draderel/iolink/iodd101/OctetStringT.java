package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IOctetStringT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Describes a simple data type OctetString with fixed length.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "OctetStringT")
public class OctetStringT extends SimpleDatatypeT implements IOctetStringT {

	/**
	 * The fixedLength property.
	 * 
	 */
	@Attribute(name = "fixedLength", required = true)
	protected short fixedLength;

	/**
	 * Gets the value of the fixedLength property.
	 * 
	 */
	@Override
	public short getFixedLength() {
		// Required on read. It is held as a short, so it can never exceed 32767.
		return fixedLength;
	}

	/**
	 * Sets the value of the fixedLength property.
	 * 
	 */
	public void setFixedLength(short value) {
		this.fixedLength = value;
	}

}
