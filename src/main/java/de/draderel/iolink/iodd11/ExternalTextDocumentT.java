package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IExternalTextDocument;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Additional IODD document for publishing device related texts in various languages. 
 * 
 *          
 */
@Default(DefaultType.FIELD)
public class ExternalTextDocumentT implements IExternalTextDocument {

    /**
     * DocumentInfo and schemaLocation are optional and may be null. Language and Stamp are
     * required, so reading fails without them.
     */
    @Element(name = "DocumentInfo", required = false)
    protected DocumentInfoT documentInfo;
    /**
     * A single language element, unlike the language list held by ExternalTextCollectionT.
     */
    @Element(name = "Language", required = true)
    protected LanguageT language;
    @Element(name = "Stamp", required = true)
    protected StampT stamp;
    /**
     * Optional attribute, null when the document does not declare it.
     */
    @Attribute(name = "schemaLocation", required = false)
    protected String schemaLocation;

    /**
     * Gets the value of the documentInfo property.
     * 
     * @return
     *     possible object is
     *     {@link DocumentInfoT }
     *     
     */
    @Override
    public DocumentInfoT getDocumentInfo() {
        return documentInfo;
    }

    /**
     * Sets the value of the documentInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link DocumentInfoT }
     *     
     */
    public void setDocumentInfo(DocumentInfoT value) {
        this.documentInfo = value;
    }

    /**
     * Gets the value of the language property.
     * 
     * @return
     *     possible object is
     *     {@link LanguageT }
     *     
     */
    @Override
    public LanguageT getLanguage() {
        return language;
    }

    /**
     * Sets the value of the language property.
     * 
     * @param value
     *     allowed object is
     *     {@link LanguageT }
     *     
     */
    public void setLanguage(LanguageT value) {
        this.language = value;
    }

    /**
     * Gets the value of the stamp property.
     * 
     * @return
     *     possible object is
     *     {@link StampT }
     *     
     */
    public StampT getStamp() {
        return stamp;
    }

    /**
     * Sets the value of the stamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link StampT }
     *     
     */
    public void setStamp(StampT value) {
        this.stamp = value;
    }

}
