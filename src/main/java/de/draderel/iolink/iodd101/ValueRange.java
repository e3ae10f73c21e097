/*
 * Holds a value range whose required lower and upper bounds are kept as strings, added to the
 * shared ValueRangeT base. Unlike UIntegerValueRangeT, nothing is parsed as a number on read, so
 * callers must interpret the text.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IValueRange;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "")
public class ValueRange extends ValueRangeT implements IValueRange {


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
    public String getUpperValue() {
        return upperValue;
    }

    public void setUpperValue(String upperValue) {
        this.upperValue = upperValue;
    }

}
