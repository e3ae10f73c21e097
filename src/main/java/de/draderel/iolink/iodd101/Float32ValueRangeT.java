package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IFloat32ValueRangeT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * <p>
 * Java class for Float32ValueRangeT complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Float32ValueRangeT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2009/11}ValueRangeT">
 *       &lt;attribute name="lowerValue" use="required" type="{http://www.io-link.com/IODD/2009/11}Float32ValueT" />
 *       &lt;attribute name="upperValue" use="required" type="{http://www.io-link.com/IODD/2009/11}Float32ValueT" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@Default(DefaultType.FIELD)
@Element(name = "Float32ValueRangeT")
public class Float32ValueRangeT extends ValueRangeT implements IFloat32ValueRangeT {

	/**
	 * Both bounds are required when reading. Being primitive floats, they read 0.0 on an instance
	 * built in code until set. They are stored as given, with no ordering enforced between them.
	 */
	@Attribute(name = "lowerValue", required = true)
	protected float lowerValue;
	@Attribute(name = "upperValue", required = true)
	protected float upperValue;

	@Override
	public float getLowerValue() {
		return lowerValue;
	}

	/**
	 * @param lowerValue
	 *            the lowerValue to set
	 */
	public void setLowerValue(float lowerValue) {
		this.lowerValue = lowerValue;
	}

	@Override
	public float getUpperValue() {
		return upperValue;
	}

	/**
	 * @param upperValue
	 *            the upperValue to set
	 */
	public void setUpperValue(float upperValue) {
		this.upperValue = upperValue;
	}

}
