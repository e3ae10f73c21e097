/*
 * Adds to AbstractVariableT the required index attribute, read by Simple XML as an int and
 * replaceable through setIndex.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IVariableT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

@Default(DefaultType.FIELD)
public class VariableT extends AbstractVariableT implements IVariableT {

    /**
     * Text that is not an int number makes the read fail.
     */
    @Attribute(name = "index", required = true)
    protected int index;

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int value) {
        this.index = value;
    }
}
