/*
 * Adds an optional mandatory attribute to the variable mapping. isMandatory reports an absent
 * attribute (null) as false, and setMandatory may store null again.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IIODDStandardVariableT;

import org.simpleframework.xml.Attribute;

public class IODDStandardVariableT extends VariableT implements IIODDStandardVariableT {

	@Attribute(name = "mandatory", required = false)
	protected Boolean mandatory;

	@Override
	public boolean isMandatory() {
		if (mandatory == null)
			return false;
		else
			return mandatory.booleanValue();
	}

	@Override
	public void setMandatory(Boolean mand) {
		mandatory = mand;

	}

}
