/*
 * Extends a variable definition with an optional mandatory flag whose absence reads as false.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IIODDStandardVariableT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(DefaultType.FIELD)
@Root(name = "IODDStandardVariableT", strict = false)
public class IODDStandardVariableT extends VariableT implements IIODDStandardVariableT
{
	@Attribute(name = "mandatory", required = false)
	protected Boolean								mandatory;

	@Override
	public boolean isMandatory()
	{
		// A missing mandatory attribute leaves the Boolean null, and returning false here avoids
		// the NullPointerException that unboxing null would throw below.
		if (mandatory == null)
		{
			return false;
		}
		return mandatory;
	}

	@Override
	public void setMandatory(Boolean value)
	{
		this.mandatory = value;
	}

}
