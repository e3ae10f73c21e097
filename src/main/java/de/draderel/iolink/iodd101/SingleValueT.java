package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.ISingleValueT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * Base of the single values. The value attribute is mapped by each subclass in its own type.
 */
@Default(DefaultType.FIELD)
public abstract class SingleValueT extends AbstractValueT implements ISingleValueT {

    @Attribute(name = "type", required = false)
    protected String type;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String value) {
        this.type = value;
    }
}
