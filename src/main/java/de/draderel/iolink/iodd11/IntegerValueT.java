/*
 * Reads the required value attribute as a signed long, lets setValue replace it and renders it
 * with String.valueOf, so -12 becomes "-12".
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IIntegerValueT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Single value of an IntegerT.
 */
@Root(name = "IntegerValueT", strict = false)
@Default(DefaultType.FIELD)
public class IntegerValueT extends SingleValueT implements IIntegerValueT {

    /**
     * Text that is not a number or lies outside the long range fails the read.
     */
    @Attribute(name = "value", required = true)
    protected long value;

    @Override
    public long getValue() {
        return value;
    }

    @Override
    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public String getValueAsString() {
        return String.valueOf(value);
    }
}
