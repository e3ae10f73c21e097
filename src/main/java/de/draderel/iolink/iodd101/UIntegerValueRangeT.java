/*
 * Holds a value range for unsigned integers whose required lower and upper bounds are read as
 * BigInteger, so bounds wider than a long still fit. UIntegerT keeps these in its mixed value list
 * and hands them out through getValueRanges.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IUIntegerValueRangeT;

import java.math.BigInteger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "UIntegerValueRangeT")
public class UIntegerValueRangeT extends ValueRangeT implements IUIntegerValueRangeT {

    @Attribute(name = "lowerValue", required = true)
    protected BigInteger lowerValue;
    @Attribute(name = "upperValue", required = true)
    protected BigInteger upperValue;

    @Override
    public BigInteger getLowerValue() {
        return lowerValue;
    }

    public void setLowerValue(BigInteger lowerValue) {
        this.lowerValue = lowerValue;
    }

    @Override
    public BigInteger getUpperValue() {
        return upperValue;
    }

    public void setUpperValue(BigInteger upperValue) {
        this.upperValue = upperValue;
    }
}
