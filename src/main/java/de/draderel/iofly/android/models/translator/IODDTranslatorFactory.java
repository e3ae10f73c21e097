/*
 * Builds the translator chain for one device, ordered from most to least specific. App string
 * resources come first, then the device's own text collection, then the caller's extra documents
 * if any, then the standard text collection and finally the standard text documents from the
 * helper. Each translator is built with the next one as its alternative, so the chain is assembled
 * from the end backwards and a miss at any level drops to the next.
 */
package de.draderel.iofly.android.models.translator;

import android.content.res.Resources;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.models.iodevice.IODeviceHelper;
import de.draderel.iolink.interfaces.IExternalTextCollectionT;
import de.draderel.iolink.interfaces.IExternalTextDocument;
import de.draderel.iolink.interfaces.IIODevice;

import java.util.List;

/**
 * creates instances of current_translator
 */
public class IODDTranslatorFactory {

    public static IIODDTranslator initDeviceTranslator(IIODevice device, List<IExternalTextDocument> documents, String language){
        IODeviceHelper helper = IODeviceHelper.createInstance(device);

        // The standard documents translator has no alternative, so it ends the chain.
        IIODDTranslator textCollectionTranslator = initTextCollectionTranslator(
                helper.getStdExternalTextCollection(),
                initTextDocumentTranslator(
                        helper.getStdTextDocuments(),
                        null
                )
        );

        IIODDTranslator deviceTextCollectionTranslator;
        // Given documents sit between the device's collection and the standard collection. Without
        // them, the device's collection falls straight through to the standard one.
        if(documents != null){
            IIODDTranslator textDocumentsTranslator = initTextDocumentTranslator(
                    documents,
                    textCollectionTranslator
            );
            deviceTextCollectionTranslator = initTextCollectionTranslator(
                    device.getExternalTextCollection(),
                    textDocumentsTranslator
            );
        }
        else{
            deviceTextCollectionTranslator = initTextCollectionTranslator(
                    device.getExternalTextCollection(),
                    textCollectionTranslator
            );
        }

        // The app-resource translator is outermost, so ids with its prefix are resolved from the
        // app before any IODD text is consulted.
        IIODDTranslator output = initIOFlyDeviceTranslator(
                MainApplication.getAppContext().getResources(),
                deviceTextCollectionTranslator
        );

        // Setting the language on the outermost translator propagates it down the whole chain.
        // With null, each translator keeps the language chosen at construction.
        if(language != null) {
            output.setCurrentLanguage(language);
        }

        return output;
    }


    private static IIODDTranslator initIOFlyDeviceTranslator(Resources resources, IIODDTranslator alternativeTranslator){
        IIODDTranslator output = new TranslatorIoFlyDevice(
                resources,
                alternativeTranslator
        );
        return output;
    }

    private static IIODDTranslator initTextDocumentTranslator(List<IExternalTextDocument> textCollection, IIODDTranslator alternativeTranslator){
        IIODDTranslator output = new IODDTextDocumentTranslator(
                textCollection,
                alternativeTranslator
        );
        return output;
    }

    private static IIODDTranslator initTextCollectionTranslator(IExternalTextCollectionT textCollection, IIODDTranslator alternativeTranslator){
        IIODDTranslator output = new IODDTranslatorTextCollection(
                textCollection,
                alternativeTranslator
        );
        return output;
    }

}
