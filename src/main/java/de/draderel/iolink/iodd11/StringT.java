package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IStringT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java-Klasse für StringT complex type.
 * 
 */
@Root(name = "StringT", strict = false)
@Default(DefaultType.FIELD)
public class StringT extends SimpleDatatypeT implements IStringT {

	/**
	 * Both attributes are required by the mapping, so a StringT without fixedLength or encoding
	 * fails to read.
	 */
	@Attribute(name = "fixedLength", required = true)
	protected short fixedLength;
	@Attribute(name = "encoding", required = true)
	protected String encoding;

	/**
	 * Gets the value of the fixedLength property.
	 * 
	 */
	@Override
	public short getFixedLength() {
		return fixedLength;
	}

	/**
	 * Sets the value of the fixedLength property.
	 * 
	 */
	@Override
	public void setFixedLength(short value) {
		this.fixedLength = value;
	}

	/**
	 * Gets the value of the encoding property.
	 * 
	 */
	@Override
	public String getEncoding() {
		return encoding;
	}

	/**
	 * Sets the value of the encoding property.
	 * 
	 */
	@Override
	public void setEncoding(String value) {
		this.encoding = value;
	}

}
