package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IProcessDataItemT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Connects the data type of the process data (IN or OUT) with its name and
 * data- length information.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "ProcessDataItemT")
public class ProcessDataItemT extends DataItemT implements IProcessDataItemT {
	/**
	 * The name property.
	 * 
	 */
	@Element(name = "Name", required = true)
	protected TextRefT name;
	/**
	 * The bitLength property.
	 * 
	 */
	@Attribute(name = "bitLength", required = true)
	protected int bitLength;

	/**
	 * Gets the value of the name property.
	 * 
	 */
	@Override
	public TextRefT getName() {
		// Required element, so this is not null after a read. An instance built in code holds null
		// until setName.
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 */
	public void setName(TextRefT value) {
		this.name = value;
	}

	/**
	 * Gets the value of the bitLength property.
	 * 
	 */
	@Override
	public int getBitLength() {
		// Length in bits, from a required attribute. It is 0 only on an instance built in code
		// without setBitLength.
		return bitLength;
	}

	/**
	 * Sets the value of the bitLength property.
	 * 
	 */
	public void setBitLength(int value) {
		this.bitLength = value;
	}

}
