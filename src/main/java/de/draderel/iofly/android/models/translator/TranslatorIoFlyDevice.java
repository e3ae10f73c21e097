/*
 * Resolves only text ids that carry the app prefix, by looking up the rest of the id as a string
 * resource name in the app's own package. Any other id returns null, so the base class passes it
 * to the alternative translator.
 */
package de.draderel.iofly.android.models.translator;

import android.content.Context;
import android.content.res.Resources;

import de.draderel.iofly.android.applications.MainApplication;

/**
 * Translator, which handles textIds with prefix to find translation
 * in ioflys own app-specific string resources
 */
public class TranslatorIoFlyDevice extends IODDTranslatorBase<Resources> {

    public static final String IOFLY_TEXT_ID_PREFIX = "IOFLY-APP-TEXT-ID-";

    public TranslatorIoFlyDevice(Resources resources, IIODDTranslator alternativeTranslator) {
        super(resources, alternativeTranslator);
        // Replaces the base constructor's choice with the alternative's current language, which
        // can differ from its primary one.
        if(alternativeTranslator != null){
            this.currentLanguage = alternativeTranslator.getLang();
        }
    }

    @Override
    protected String getTranslation(String textId, String language) {
        if(textId.startsWith(IOFLY_TEXT_ID_PREFIX)){
            Context context = MainApplication.getAppContext();
            // Example: the prefix followed by "title" looks up the string resource named "title".
            String stringId = textId.substring(IOFLY_TEXT_ID_PREFIX.length());
            int resId = context.getResources().getIdentifier(
                    stringId,
                    "string",
                    context.getPackageName()
            );
            // getIdentifier returns 0 when no such resource exists. The language argument is not
            // used here, so the text comes from the resources of the app context's current
            // configuration.
            if(resId != 0) {
                return context.getString(resId);
            }
        }

        return null;
    }
}
