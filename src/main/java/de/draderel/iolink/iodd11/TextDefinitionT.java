package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * A text with its id, as found in Text and TextRedefine.
 */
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
