/*
 * Translates text ids from an IODD external text collection, which holds a primary language and
 * further languages. All of them are indexed by language code, and a lookup returns null on a miss
 * or empty text so the base class can try the alternative translator.
 */
package de.draderel.iofly.android.models.translator;

import de.draderel.iolink.interfaces.IExternalTextCollectionT;
import de.draderel.iolink.interfaces.ILanguageT;

import java.util.HashMap;
import java.util.Map;

public class IODDTranslatorTextCollection extends IODDTranslatorBase<IExternalTextCollectionT> {


    /**
     * Maps each language code to its language entry, filled after the base constructor has already
     * run.
     */
    Map<String, ILanguageT> allLanguages = new HashMap<>();
    ILanguageT primaryLanguage;

    public IODDTranslatorTextCollection(IExternalTextCollectionT textCollection, IIODDTranslator alternativeTranslator){
        super(textCollection, alternativeTranslator);

        // Set only after the base constructor, which called getPrimaryLanguage while this field
        // was still null, so the current language chosen there came from the alternative
        // translator.
        this.primaryLanguage = textCollection.getPrimaryLanguage();

        if(this.primaryLanguage != null) {
            this.allLanguages.put(
                    this.primaryLanguage.getLang(),
                    this.primaryLanguage
            );
        }

        // A listed language whose code equals the primary one replaces the primary entry in the
        // map.
        for(ILanguageT current_language : textCollection.getLanguage()){
            this.allLanguages.put(
                    current_language.getLang(),
                    current_language
            );
        }

    }

    @Override
    protected String getTranslation(String textId, String language) {
        ILanguageT current_language = this.allLanguages.get(language);

        if(!(current_language == null)) {
            String translation = this.allLanguages.get(language).getTextAsString(textId);
            // Empty text is treated as a miss, so the chain is asked instead.
            if (translation != null && !translation.isEmpty()) return translation;
        }

        return null;
    }

    /**
     * Prefers this collection's primary language and asks the alternative chain only when the
     * collection has none.
     */
    public String getPrimaryLanguage() {
        String output = null;
        if(this.primaryLanguage != null){
            output = this.primaryLanguage.getLang();
        }
        else{
            output = super.getPrimaryLanguage();
        }

        return output;
    }
}
