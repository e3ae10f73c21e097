/*
 * Provides the shared lookup chain for translators. Each instance holds its own text source plus
 * an optional alternative translator. getTextAsString first asks the subclass's getTranslation
 * and, on null, passes the same id and language to the alternative, and language changes travel
 * down the chain the same way. The primary language defaults to what the alternative reports, or
 * null at the end of the chain.
 */
package de.draderel.iofly.android.models.translator;

import de.draderel.iolink.interfaces.ILanguageT;

/**
 * base implementation for IODDTranslator instances
 * @param <T>
 */
public abstract class IODDTranslatorBase<T> implements IIODDTranslator {

    protected static final String STD_LANGUAGE = "en";

    protected T textCollection;
    /**
     * The "en" default is overwritten in the constructor by the primary language.
     */
    protected String currentLanguage = STD_LANGUAGE;

    protected IIODDTranslator alternativeTranslator;

    /**
     * given a text-collection to translate texts and a alternative translator if textId is not found in the base-translation
     * @param textCollection
     * @param alternativeTranslator
     */
    public IODDTranslatorBase(T textCollection, IIODDTranslator alternativeTranslator){
        this.textCollection = textCollection;
        this.alternativeTranslator = alternativeTranslator;

        // This runs before any subclass fields are set, so an overriding getPrimaryLanguage sees
        // them unset. With no alternative translator the current language becomes null, not "en".
        this.currentLanguage = this.getPrimaryLanguage();
    }

    @Override
    public String getLang() {
        return this.currentLanguage;
    }

    @Override
    public String getTextAsString(String textId) {
        String translation = this.getTextAsString(textId, this.currentLanguage);
        // Falls back once to the primary language. If that is also null, the two-argument overload
        // returns null.
        if(translation == null){
            translation = this.getTextAsString(textId, this.getPrimaryLanguage());
        }
        return translation;
    }

    @Override
    public String getTextAsString(String textId, String language) {
        // A null id or language gives null without consulting this source or the chain.
        if (language != null && textId != null) {
            String translation = this.getTranslation(textId, language);
            // Example: in a chain A to B to C, a miss in A asks B with the same language, and B in
            // turn asks C before null comes back.
            if(translation == null && this.alternativeTranslator != null){
                translation = this.alternativeTranslator.getTextAsString(textId, language);
            }
            return translation;

        }
        return null;
    }

    /**
     * Intentionally does nothing; the language is chosen only through setCurrentLanguage.
     */
    @Override
    public void setStdLang(ILanguageT lang) {

    }

    @Override
    public void setCurrentLanguage(String language) {
        // Sets the language here, runs the subclass hook, then hands the language on, so every
        // translator in the chain ends up using it.
        this.currentLanguage = language;
        this.onLanguageChanged();
        if(this.alternativeTranslator != null) {
            this.alternativeTranslator.setCurrentLanguage(language);
        }
    }

    /**
     * Hook for subclasses that need to react to a language change; the base does nothing.
     */
    protected void onLanguageChanged(){

    }

    public String getPrimaryLanguage() {
        String output = null;
        if(this.alternativeTranslator != null) {
            output = this.alternativeTranslator.getPrimaryLanguage();
        }

        return output;
    }

    /**
     * Returns null when this translator's own source has no text for the id in that language,
     * which triggers the alternative lookup.
     */
    protected abstract String getTranslation(String textId, String language);
}
