/*
 * Extends AbstractVariableT with the required index attribute, parsed by Simple XML as an int and
 * exposed through a getter and a setter.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IVariableT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * A variable: an AbstractVariableT with its index.
 */
@Default(DefaultType.FIELD)
public class VariableT extends AbstractVariableT implements IVariableT {

    @Attribute(name = "index", required = true)
    protected int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
