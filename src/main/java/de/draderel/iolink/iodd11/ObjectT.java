/*
 * Holds the required id attribute that Simple XML fills on read; setId can replace it afterward,
 * and a missing id rejects the element.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IObjectT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * Base for elements identified by an id.
 */
@Default(DefaultType.FIELD)
public class ObjectT implements IObjectT {

    @Attribute(name = "id", required = true)
    protected String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
