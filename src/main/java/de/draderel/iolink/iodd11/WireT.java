/*
 * Maps one wire of a connection: an optional color parsed into WireColorT, an optional function
 * string and an optional Name text reference. Color and function have setters, while the name can
 * only be read.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.iodd11.converter.WireConverter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * A wire of a connection. The WireConverter picks the subclass from xsi:type; a wire without
 * it stays a plain WireT.
 */
@Default(DefaultType.FIELD)
@Root
@Convert(WireConverter.class)
public class WireT {

    /**
     * Simple XML converts the attribute text to WireColorT; when the attribute is absent, the
     * field stays null.
     */
    @Attribute(name = "color", required = false)
    protected WireColorT color;

    @Attribute(name = "function", required = false)
    protected String function;

    /**
     * The Name child element as a text reference; null when the wire has none.
     */
    @Element(name = "Name", required = false)
    protected TextRefT name;

    public WireColorT getColor() {
        return color;
    }

    public void setColor(WireColorT color) {
        this.color = color;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public TextRefT getName() {
        return name;
    }
}
