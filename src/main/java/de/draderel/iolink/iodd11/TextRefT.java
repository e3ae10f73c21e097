package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ITextRefT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * <p>
 * Java-Klasse für TextRefT complex type.
 * 
 */
@Default(DefaultType.FIELD)
public class TextRefT implements ITextRefT {

	/**
	 * Required key used to look up the text in a language. It is kept as read, and resolving it is
	 * left to the caller.
	 */
	@Attribute(name = "textId", required = true)
	protected String textId;

	/**
	 * Gets the value of the textId property.
	 * 
	 */
	@Override
	public String getTextId() {
		return textId;
	}

	/**
	 * Sets the value of the textId property.
	 * 
	 */
	@Override
	public void setTextId(String value) {
		this.textId = value;
	}

}
