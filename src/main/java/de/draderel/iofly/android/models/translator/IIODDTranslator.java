package de.draderel.iofly.android.models.translator;

import de.draderel.iolink.interfaces.ILanguageT;

/**
 * Extended interface of abstract ILanguageT with tree structure to translate recursive
 */
public interface IIODDTranslator extends ILanguageT {

    /**
     * returns the text for a given textId and a given language
     *
     * @param textId
     * @param language
     * @return
     */
    String getTextAsString(String textId, String language);

    /**
     * Sets the language used by the one-argument lookup. The base implementation passes it down
     * the whole alternative chain.
     */
    void setCurrentLanguage(String language);

     /**
     * returns the PrimaryLanguage which current_translator knows, or null of there is not
     *
     * @return
     */
    String getPrimaryLanguage();

}
