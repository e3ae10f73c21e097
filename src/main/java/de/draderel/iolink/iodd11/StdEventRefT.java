package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Simple reference to a standard event by its event code.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "StdEventRefT")
public class StdEventRefT {

	/**
	 * The code property.
	 * 
	 */
	@Attribute(name = "code", required = true)
	protected String code;

	/**
	 * Gets the value of the code property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCode() {
		// Required attribute, kept as the raw text. It is not parsed as a number, so any format
		// check is up to the caller.
		return code;
	}

	/**
	 * Sets the value of the code property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCode(String value) {
		this.code = value;
	}

}
