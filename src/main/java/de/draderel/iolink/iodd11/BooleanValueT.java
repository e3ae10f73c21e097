/*
 * A single boolean value kept as the attribute's raw text and interpreted each time it is read.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IBooleanValueT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * In IODD:
 * For the definition of boolean values
 *
 */
@Default(DefaultType.FIELD)
@Element(name="BooleanValueT")
public class BooleanValueT extends SingleValueT implements IBooleanValueT {

	@Attribute(name="value", required=true, empty="false")
	protected String stringValue = "false";

	public boolean isValue() {
		// "true" in any case and "1" count as true; "0", "yes" and any other text count as false.
		return stringValue.equalsIgnoreCase("true") || stringValue.equals("1");
	}

	public void setValue(boolean value) {
		this.stringValue = String.valueOf(value);
	}

	@Override
	public String getValueAsString() {
		// The result is normalized, so stored text "1" comes back as "true".
		return String.valueOf(isValue());
	}
}
