package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IRecordItemInfoT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Describes additional information for the usage of a RecordItem inside a
 * specific context; e.g., menus, variables.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "RecordItemInfoT")
public class RecordItemInfoT implements IRecordItemInfoT {
	/**
	 * The subindex property.
	 * 
	 */
	@Attribute(name = "subindex", required = true)
	protected short subindex;
	/**
	 * The defaultValue property.
	 * 
	 */
	@Attribute(name = "defaultValue", required = false)
	protected String defaultValue;

	/**
	 * Gets the value of the subindex property.
	 * 
	 */
	@Override
	public short getSubindex() {
		// Required on read. It is held as a short, so subindexes above 32767 cannot be
		// represented.
		return subindex;
	}

	/**
	 * Sets the value of the subindex property.
	 * 
	 */
	public void setSubindex(short value) {
		this.subindex = value;
	}

	/**
	 * Gets the value of the defaultValue property.
	 * 
	 */
	@Override
	public String getDefaultValue() {
		// Optional and kept as the raw attribute text, null when absent. It is not converted to
		// the item's data type.
		return defaultValue;
	}

	/**
	 * Sets the value of the defaultValue property.
	 * 
	 */
	public void setDefaultValue(String value) {
		this.defaultValue = value;
	}

	/**
	 * @see de.draderel.iolink.interfaces.IRecordItemInfoT#isExcludedFromDataStorage()
	 */
	@Override
	public boolean isExcludedFromDataStorage() {
		// Always false. This class has no attribute for the flag, so no item read through it is
		// ever marked excluded.
		return false;
	}

	/**
	 * @see de.draderel.iolink.interfaces.IRecordItemInfoT#isModifiesOtherVariables()
	 */
	@Override
	public boolean isModifiesOtherVariables() {
		// Always false, for the same reason: the format mapped here has no attribute carrying it.
		return false;
	}
}
