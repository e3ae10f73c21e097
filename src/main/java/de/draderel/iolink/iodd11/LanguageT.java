package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ILanguageT;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;

/**
 * Language (eg. lang="eng") for all information given in text format
 *
 *
 * <p>Java class for LanguageT complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="LanguageT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.io-link.com/IODD/2010/10}Text" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.io-link.com/IODD/2010/10}TextRedefine" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="{http://www.w3.org/XML/1998/namespace}lang use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@Default(DefaultType.FIELD)
public class LanguageT
    implements ILanguageT
{

    /**
     * The attribute is bound in the xml namespace, so it is read from xml:lang and not from a
     * plain lang attribute.
     */
    @Attribute(name = "lang", required = true)
    @Namespace(prefix = "xml", reference = "http://www.w3.org/XML/1998/namespace")
    protected String lang;
    /**
     * An optional fallback language. It is only consulted by getTextAsString when this language
     * has no text for an id.
     */
    @Element(required = false)
    private LanguageT stdlang;
    @ElementList(entry = "Text", inline = true, required = false)
    protected List<TextDefinitionT> text;
    @ElementList(entry = "TextRedefine", inline = true, required = false)
    protected List<TextDefinitionT> textRedefine;

    /**
     * Returns the live list, or null when no TextRedefine element was present. getTextAsString
     * never looks at these entries.
     */
    public List<TextDefinitionT> getTextRedefine() {
        return textRedefine;
    }

    /**
     * Gets the value of the lang property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLang() {
        return lang;
    }

    /**
     * Sets the value of the lang property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLang(String value) {
        this.lang = value;
    }

    /**
     * Only LanguageT instances are stored. Null or any other ILanguageT implementation is ignored
     * and leaves the current fallback in place.
     */
    public void setStdLang(ILanguageT std) {
        if (std instanceof LanguageT) this.stdlang = (LanguageT)std;
    }

    /**
     * Gets the value of the text property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * The list may be null when no text is defined.
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TextDefinitionT }
     *
     *
     */
    public List<TextDefinitionT> getText() {
        return this.text;
    }

    public void setText(List<TextDefinitionT> texts) {
        this.text = texts;
    }

    /**
     * Searches this language's Text entries first, then the fallback's, and returns the first
     * entry whose id equals the argument. The fallback's own fallback is never followed, so the
     * chain is one level deep. A null id matches nothing and gives null, but an entry with a null
     * id throws.
     */
    @Override
    public String getTextAsString(String id) {
        if (this.text != null) {
            for (TextDefinitionT tdt : this.text) {
                if (tdt.getId().equals(id)) return tdt.getValue();
            }
        }
        if (this.stdlang != null && this.stdlang.getText() != null) {
            for (TextDefinitionT tdt : this.stdlang.getText()) {
                if (tdt.getId().equals(id)) return tdt.getValue();
            }
        }
        return null;
    }
}
