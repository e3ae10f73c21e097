package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ISingleValue;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * Single value of a standard variable reference, kept as the raw string.
 */
@Default(DefaultType.FIELD)
public class SingleValue extends SingleValueT implements ISingleValue {

    @Attribute(name = "value", required = true)
    protected String value;

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getValueAsString() {
        return value;
    }
}
