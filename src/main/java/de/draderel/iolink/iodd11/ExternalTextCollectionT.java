package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IExternalTextCollectionT;
import de.draderel.iolink.interfaces.ILanguageT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Collection of languages.
 *          
 */
@Default(DefaultType.FIELD)
public class ExternalTextCollectionT extends CollectionT implements IExternalTextCollectionT {

    @Element(name = "PrimaryLanguage", required = true)
    protected PrimaryLanguageT primaryLanguage;

    /**
     * The field is declared with the interface type, so type = LanguageT.class tells Simple which
     * class to build for each entry.
     */
    @ElementList(entry = "Language", inline = true, required = false, type = LanguageT.class)
    protected List<ILanguageT> language;

    /**
     * Defines the primary used language.
     * 
     * @return
     *     possible object is
     *     {@link PrimaryLanguageT }
     *     
     */
    @Override
    public PrimaryLanguageT getPrimaryLanguage() {
        return primaryLanguage;
    }

    /**
     * Sets the value of the primaryLanguage property.
     * 
     * @param value
     *     allowed object is
     *     {@link PrimaryLanguageT }
     *     
     */
    public void setPrimaryLanguage(PrimaryLanguageT value) {
        this.primaryLanguage = value;
    }

    /**
     * Gets the value of the language property.
     * 
     */
    @Override
    public List<ILanguageT> getLanguage() {
        if (language == null) {
            language = new ArrayList<>();
        }
        return language;
    }

    /**
     * returns a language with the matching lang Id or null if no match is found
     *
     * @return The first Language in the collection with the given lang Id or null
     *         if no match is found
     */
    @Override
    public ILanguageT getLanguage(String lang) {
        // Goes through getLanguage() so that an absent list yields null instead of failing.
        // Entries without a lang are skipped, the match is exact by equals, and a null lang finds
        // nothing.
        for (ILanguageT iLanguage : this.getLanguage()) {
            if (iLanguage.getLang() != null) {
                if (iLanguage.getLang().equals(lang)) {
                    return iLanguage;
                }
            }
        }
        return null;
    }

}
