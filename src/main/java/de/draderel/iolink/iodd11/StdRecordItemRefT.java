package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IStdRecordItemRef;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "StdRecordItemRefT")
public class StdRecordItemRefT extends StdDataItemRefT implements IStdRecordItemRef {

	/**
	 * Required by the mapping, so reading fails when the attribute is missing. As a primitive
	 * short it is 0 when the object is built in code and never set.
	 */
	@Attribute(name = "subindex", required = true)
	protected short subindex;

	/**
	 * Gets the value of the subindex property.
	 * 
	 */
	@Override
	public short getSubindex() {
		return subindex;
	}

	/**
	 * Sets the value of the subindex property.
	 * 
	 */
	@Override
	public void setSubindex(short value) {
		this.subindex = value;
	}

}
