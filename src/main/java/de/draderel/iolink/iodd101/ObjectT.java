/*
 * Holds the required id attribute of an element, filled by Simple XML on read and replaceable
 * afterward through setId.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IObjectT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

@Default(DefaultType.FIELD)
public class ObjectT implements IObjectT {

    @Attribute(name = "id", required = true)
    protected String id;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String value) {
        this.id = value;
    }
}
