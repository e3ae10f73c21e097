package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.ITextRefT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Describes an item of a record data type (RecordT).
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "RecordItemT")
public class RecordItemT implements IRecordItemT {

	/**
	 * The simpleDatatype property.
	 * 
	 */
	@Element(name = "SimpleDatatype", required = false)
	protected SimpleDatatypeT simpleDatatype;
	/**
	 * The datatypeRef property.
	 * 
	 */
	@Element(name = "DatatypeRef", required = false)
	protected DatatypeRefT datatypeRef;
	/**
	 * The name property.
	 * 
	 */
	@Element(name = "Name", required = true)
	protected TextRefT name;
	/**
	 * The subindex property.
	 * 
	 */
	@Attribute(name = "subindex", required = true)
	protected short subindex;
	/**
	 * The bitOffset property.
	 * 
	 */
	@Attribute(name = "bitOffset", required = true)
	protected int bitOffset;
	/**
	 * The accessRightRestriction property.
	 * 
	 */
	@Attribute(name = "accessRightRestriction", required = false)
	protected AccessRightsT accessRightRestriction;

	/**
	 * Gets the value of the simpleDatatype property.
	 * 
	 */
	@Override
	public SimpleDatatypeT getSimpleDatatype() {
		// SimpleDatatype and DatatypeRef are both optional and nothing here enforces that one is
		// set. Callers must check both getters for null.
		return simpleDatatype;
	}

	/**
	 * Sets the value of the simpleDatatype property.
	 * 
	 */
	public void setSimpleDatatype(SimpleDatatypeT value) {
		this.simpleDatatype = value;
	}

	/**
	 * Gets the value of the datatypeRef property.
	 * 
	 */
	@Override
	public DatatypeRefT getDatatypeRef() {
		return datatypeRef;
	}

	/**
	 * Sets the value of the datatypeRef property.
	 * 
	 */
	public void setDatatypeRef(DatatypeRefT value) {
		this.datatypeRef = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 */
	@Override
	public TextRefT getName() {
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
	 * Gets the value of the subindex property.
	 * 
	 */
	@Override
	public short getSubindex() {
		// Required on read. It is held as a short, so it cannot exceed 32767.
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
	 * Gets the value of the bitOffset property.
	 * 
	 */
	@Override
	public int getBitOffset() {
		// Offset in bits within the enclosing record, from a required attribute. On a built
		// instance it defaults to 0 until set.
		return bitOffset;
	}

	/**
	 * Sets the value of the bitOffset property.
	 * 
	 */
	public void setBitOffset(int value) {
		this.bitOffset = value;
	}

	/**
	 * Gets the value of the accessRightRestriction property.
	 * 
	 * @return possible object is {@link AccessRightsT }
	 * 
	 */
	@Override
	public AccessRightsT getAccessRightRestriction() {
		// Optional attribute. Null when the document has no restriction.
		return accessRightRestriction;
	}

	/**
	 * Sets the value of the accessRightRestriction property.
	 * 
	 * @param value
	 *            allowed object is {@link AccessRightsT }
	 * 
	 */
	public void setAccessRightRestriction(AccessRightsT value) {
		this.accessRightRestriction = value;
	}

	/**
	 * Returns the localized name of this record item.
	 */
	@Override
	public String getNameText(ILanguageT languageObj) {
		// Reads the name field directly, so name and languageObj must both be non-null. The text
		// id is passed unchanged to the language lookup.
		return languageObj.getTextAsString(this.name.textId);
	}

	/**
	 * @see de.draderel.iolink.interfaces.IRecordItemT#getDescription()
	 */
	@Override
	public ITextRefT getDescription() {
		// not implemented
		return null;
	}

}
