package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.ILanguageT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;

@Default(DefaultType.FIELD)
public class LanguageT implements ILanguageT {

	/**
	 * Text entries sit directly under Language and are required when reading.
	 */
	@ElementList(entry = "Text", inline = true, required = true)
	protected List<TextDefinitionT> text;
	/**
	 * Read from xml:lang, the attribute in the XML namespace.
	 */
	@Attribute(name = "lang", required = true)
	@Namespace(reference = "http://www.w3.org/XML/1998/namespace", prefix = "xml")
	protected String lang;

	/**
	 * Fallback language, optional when reading; normally set through setStdLang.
	 */
	@Element(required = false)
	private LanguageT stdlang;

	/**
	 * Gets the value of the text property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * 
	 */
	public List<TextDefinitionT> getText() {
		if (text == null) {
			text = new ArrayList<TextDefinitionT>();
		}
		return this.text;
	}

	/****
	 * Gets the value of the lang property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@Override
	public String getLang() {
		return lang;
	}

	/****
	 * Sets the value of the lang property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLang(String value) {
		this.lang = value;
	}

	@Override
	public void setStdLang(ILanguageT stdLang) {
		// Arguments of any other ILanguageT type are ignored, leaving the previous fallback in
		// place.
		if (stdLang instanceof LanguageT) {
			this.stdlang = (LanguageT) stdLang;
		}
	}

	@Override
	public String getTextAsString(String id) {
		// Ids are matched exactly, and every text needs a non-null id. Only one level of fallback
		// applies: the fallback's own stdlang is not consulted.
		for (TextDefinitionT textElement : text) {
			if (textElement.getId().equals(id))
				return textElement.getValue();
		}
		// wenn nicht gefunden, soll alternativ standard genommen werden..
		if (stdlang != null) {
			for (TextDefinitionT textElement : stdlang.getText()) {
				if (textElement.getId().equals(id))
					return textElement.getValue();
			}
		}

		// null when neither this language nor its fallback has the id.
		return null;
	}

}
