package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IIntegerValueRangeT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for IntegerValueRangeT complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="IntegerValueRangeT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}ValueRangeT">
 *       &lt;attribute name="lowerValue" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="upperValue" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@Root(name = "IntegerValueRangeT", strict = false)
@Default(DefaultType.FIELD)
public class IntegerValueRangeT
    extends ValueRangeT implements IIntegerValueRangeT {

    /**
     * Both bounds are parsed as Java long, so XML integers outside the long range fail to load.
     * Nothing here or in the setters checks that lowerValue is not greater than upperValue.
     */
    @Attribute(name = "lowerValue", required = true)
    protected long lowerValue;
    /**
     * Like lowerValue, this is required, and Simple XML rejects a range element that lacks it.
     */
    @Attribute(name = "upperValue", required = true)
    protected long upperValue;

    /**
     * Gets the value of the lowerValue property.
     *
     */
    public long getLowerValue() {
        return lowerValue;
    }

    /**
     * Sets the value of the lowerValue property.
     *
     */
    public void setLowerValue(long value) {
        this.lowerValue = value;
    }

    /**
     * Gets the value of the upperValue property.
     *
     */
    public long getUpperValue() {
        return upperValue;
    }

    /**
     * Sets the value of the upperValue property.
     *
     */
    public void setUpperValue(long value) {
        this.upperValue = value;
    }

}
