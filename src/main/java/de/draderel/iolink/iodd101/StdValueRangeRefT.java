/*
 * Holds a lower and an upper bound, both read from required XML attributes, and exposes them
 * through getters and setters. The bounds stay raw strings, so any numeric parsing or ordering
 * check is left to the caller.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IStdValueRangeRefT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "StdValueRangeRefT")
public class StdValueRangeRefT implements IStdValueRangeRefT {
    @Attribute(name = "lowerValue", required = true)
    protected String lowerValue;
    @Attribute(name = "upperValue", required = true)
    protected String upperValue;

    @Override
    public String getLowerValue() {
        return lowerValue;
    }

    public void setLowerValue(String lowerValue) {
        this.lowerValue = lowerValue;
    }

    @Override
    public String getUpperValue(){
        return upperValue;
    }

    public void setUpperValue(String upperValue) {
        this.upperValue = upperValue;
    }
}
