package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ISingleValueT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * Base of the single values. The value itself is mapped by each subclass; type also receives
 * xsi:type.
 */
@Default(DefaultType.FIELD)
public abstract class SingleValueT extends AbstractValueT implements ISingleValueT {

    @Attribute(name = "type", required = false)
    protected String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
