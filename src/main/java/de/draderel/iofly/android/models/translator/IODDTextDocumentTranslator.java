/*
 * Translates text ids using a list of external text documents, each of which carries one language.
 * Lookups pick the document by language code and return null for an unknown language or an empty
 * or missing text, which lets the base class ask the alternative translator.
 */
package de.draderel.iofly.android.models.translator;

import de.draderel.iolink.interfaces.IExternalTextDocument;
import de.draderel.iolink.interfaces.ILanguageT;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IODDTextDocumentTranslator  extends IODDTranslatorBase<List<IExternalTextDocument>> {

    /**
     * Maps each language code to the language entry of the document that supplies it.
     */
    Map<String, ILanguageT> allLanguages = new HashMap<>();

    public IODDTextDocumentTranslator(List<IExternalTextDocument> textCollection, IIODDTranslator alternativeTranslator) {
        super(textCollection, alternativeTranslator);

        // Documents are keyed by language code, so when two share a code the later document
        // replaces the earlier one.
        for(IExternalTextDocument current_doc : textCollection){
            this.allLanguages.put(
                    current_doc.getLanguage().getLang(),
                    current_doc.getLanguage()
            );
        }
    }

    @Override
    protected String getTranslation(String textId, String language) {
        ILanguageT current_language = this.allLanguages.get(language);
        if(!(current_language == null)) {
            String translation = this.allLanguages.get(language).getTextAsString(textId);
            // An empty string counts as a miss, the same as null.
            if (translation != null && !translation.isEmpty()) return translation;
        }
        return null;
    }
}
