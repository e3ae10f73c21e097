/*
 * A single boolean value, stored as the raw attribute string and interpreted when read.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IBooleanValueT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "BooleanValueT")
public class BooleanValueT extends SingleValueT implements IBooleanValueT {
    @Attribute(name = "value", required = true, empty = "false")
    protected String stringValue = "false";

    @Override
    public boolean isValue() {
        // "true" in any letter case, or "1", gives true. Anything else, such as "0" or "yes",
        // gives false.
        return stringValue.equalsIgnoreCase("true") || stringValue.equals("1");
    }

    @Override
    public void setValue(boolean val) {
        stringValue = String.valueOf(val);
    }

    @Override
    public String getValueAsString() {
        // The stored text is normalised, so a stored "1" comes back as "true".
        return String.valueOf(isValue());
    }
}
