package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IExternalTextDocument;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Standalone text document holding exactly one Language and a Stamp, both required; DocumentInfo
 * may be absent.
 */
@Default(DefaultType.FIELD)
@Element(name = "ExternalTextDocumentT")
public class ExternalTextDocumentT implements IExternalTextDocument {

	@Element(name = "DocumentInfo", required = false)
	protected DocumentInfoT documentInfo;
	/**
	 * Holds the schemaLocation attribute, which is optional here; nothing in this class reads it.
	 */
	@Attribute(name = "schemaLocation", required = false)
	protected String dummy;
	/**
	 * A single language, unlike ExternalTextCollectionT, which keeps a list beside the primary
	 * one.
	 */
	@Element(name = "Language", required = true)
	protected LanguageT language;
	@Element(name = "Stamp", required = true)
	protected StampT stamp;

	@Override
	public DocumentInfoT getDocumentInfo() {
		return documentInfo;
	}

	/**
	 * Sets the value of the documentInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link DocumentInfoT }
	 * 
	 */
	public void setDocumentInfo(DocumentInfoT value) {
		this.documentInfo = value;
	}

	@Override
	public LanguageT getLanguage() {
		return language;
	}

	/**
	 * Sets the value of the language property.
	 * 
	 * @param value
	 *            allowed object is {@link LanguageT }
	 * 
	 */
	public void setLanguage(LanguageT value) {
		this.language = value;
	}

	/**
	 * Gets the value of the stamp property.
	 * 
	 * @return possible object is {@link StampT }
	 * 
	 */
	public StampT getStamp() {
		return stamp;
	}

	/**
	 * Sets the value of the stamp property.
	 * 
	 * @param value
	 *            allowed object is {@link StampT }
	 * 
	 */
	public void setStamp(StampT value) {
		this.stamp = value;
	}

}
