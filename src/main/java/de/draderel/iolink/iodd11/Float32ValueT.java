/*
 * Reads the required value attribute as a float; getValueAsString uses String.valueOf, so very
 * large or small values come out in exponent form, as 1.0E10.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IFloat32ValueT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Single value of a Float32T.
 */
@Root(name = "Float32ValueT", strict = false)
@Default(DefaultType.FIELD)
public class Float32ValueT extends SingleValueT implements IFloat32ValueT {

    /**
     * Float precision applies: a value such as 0.1 is kept as the nearest float.
     */
    @Attribute(name = "value", required = true)
    protected float value;

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public String getValueAsString() {
        return String.valueOf(value);
    }
}
