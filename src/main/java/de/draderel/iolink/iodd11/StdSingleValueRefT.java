package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IStdSingleValueRefT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * Reference to a single value of a standard variable, kept as the raw string.
 */
@Default(DefaultType.FIELD)
public class StdSingleValueRefT implements IStdSingleValueRefT {

    @Attribute(name = "value", required = true)
    protected String value;

    @Override
    public String getValue() {
        return value;
    }
}
