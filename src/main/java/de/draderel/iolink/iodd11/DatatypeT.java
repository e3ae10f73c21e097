package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.iodd11.converter.DatatypeConverter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * Base of all datatypes. The DatatypeConverter picks the concrete class from xsi:type, which is
 * read as the attribute type.
 */
@Default(DefaultType.FIELD)
@Root
@Convert(DatatypeConverter.class)
public abstract class DatatypeT implements IDatatypeT {

    @Attribute(name = "id", required = false)
    protected String id;

    @Attribute(name = "type", required = false)
    protected String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Data types carry no name, so this is always null.
     */
    public TextRefT getName() {
        return null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
