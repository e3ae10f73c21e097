/*
 * Keeps the required value attribute of a standard single value reference as a raw string,
 * read-only once Simple XML has filled it.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IStdSingleValueRefT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

@Default(DefaultType.FIELD)
public class StdSingleValueRefT implements IStdSingleValueRefT {

    @Attribute(name = "value", required = true)
    protected String value;

    @Override
    public String getValue() {
        return value;
    }
}
