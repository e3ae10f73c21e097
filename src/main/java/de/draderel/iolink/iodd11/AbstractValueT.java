package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.ITextRefT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * In IODD:
 * This is the base data item type for data items assigning values.
 *
 */
@Default(DefaultType.FIELD)
@Element(name="AbstractValueT")
public abstract class AbstractValueT implements IAbstractValueT {

	@Element(name="Name", required=false)
	protected TextRefT name;
		
	public TextRefT getName() {
		return name;
	}

	/**
	 * Only TextRefT instances are stored; any other ITextRefT, or null, leaves the current name
	 * unchanged.
	 */
	public void setName(ITextRefT val) {
		if(val instanceof TextRefT) {
			this.name = (TextRefT) val;
		}
	}
}
