/*
 * Pairs a text id with its text value, both required attributes read by Simple XML; with no
 * setters, both stay as read.
 */
package de.draderel.iolink.iodd101;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

@Default(DefaultType.FIELD)
public class TextDefinitionT {

    @Attribute(name = "id", required = true)
    protected String id;
    @Attribute(name = "value", required = true)
    protected String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
