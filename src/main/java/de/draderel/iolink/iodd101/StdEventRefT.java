package de.draderel.iolink.iodd101;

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
	 * The eventCode property.
	 * 
	 */
	@Attribute(name = "eventCode", required = true)
	protected String eventCode;

	/**
	 * Gets the value of the eventCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEventCode() {
		// Required attribute, kept as the raw text. It is not parsed as a number, so any format
		// check is up to the caller.
		return eventCode;
	}

	/**
	 * Sets the value of the eventCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEventCode(String value) {
		this.eventCode = value;
	}

}
