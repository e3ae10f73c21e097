package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.ITextRefT;
import de.draderel.iolink.iodd101.converter.DatatypeConverter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * Base class of all data types; the concrete type is resolved by {@link DatatypeConverter}
 * from the xsi:type attribute, which arrives here as type.
 */
@Default(DefaultType.FIELD)
@Root
@Convert(value = DatatypeConverter.class)
public abstract class DatatypeT implements IDatatypeT {

    @Attribute(name = "id", required = false)
    protected String id;
    @Attribute(name = "type", required = false)
    protected String type;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Data types carry no name, so this is always null.
     */
    @Override
    public ITextRefT getName() {
        return null;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String value) {
        this.type = value;
    }
}
