/*
 * Keeps app-wide state in static fields: a configured Jackson mapper, the application context, the
 * current IO-Link device with its translator and condition collection, the communication device
 * and the latest process data input. onCreate fills the mapper and the context, so getObjectMapper
 * and getAppContext return null until the application has been created. The translator is built
 * lazily from the device, the language documents and the current language. Changing the documents
 * later does not reset a cached translator, so setDeviceLanguageDocuments has to run before the
 * first getTranslator after a device change.
 */
package de.draderel.iofly.android.applications;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.draderel.iofly.android.communication.common.IConnectedDevice;
import de.draderel.iofly.android.communication.common.IIOLinkService;
import de.draderel.iofly.android.models.iodevice.IODeviceHelper;
import de.draderel.iofly.android.models.parameters.ConditionCollection;
import de.draderel.iofly.android.models.translator.IIODDTranslator;
import de.draderel.iofly.android.models.translator.IODDTranslatorFactory;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iolink.interfaces.IExternalTextDocument;
import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.interfaces.IProcessDataItemT;

import java.util.List;

public class MainApplication extends ConnectionApplication
{
    public static final String PREFS_NAME = "de.draderel.iofly.android.PREFERENCES";
    public static final String PREFS_NAME_FAVORITES = "de.draderel.iofly.android.PREFERENCES_FAVORITES";

    public static final String LOG_TAG = "iOFly-App";

    /**
     * Public and static, read and written directly by other code with no accessor.
     */
    public static IIOLinkService iOLinkService;
    private static ObjectMapper mMapper;
    private static Context context;
    private static IIODevice mDevice;
    private static String mIoFlyVersion;
    private static ConditionCollection conditionCollection;

    private static IConnectedDevice communicationDevice;
    private static IProcessDataItemT currentProcessDataIn;
    private static IIODDTranslator deviceTranslator;
    private static String currentLanguage;
    private static List<IExternalTextDocument> deviceLanguageDocuments;

    public static IProcessDataItemT getCurrentProcessDataIn() {
        return currentProcessDataIn;
    }

    public static Context getAppContext() {
        return MainApplication.context;
    }

    public static ObjectMapper getObjectMapper() { return mMapper; }

    public static IIODevice getIODevice() { return mDevice; }

    /**
     * A new device drops the cached translator, which getTranslator rebuilds lazily, and gets a
     * fresh ConditionCollection, even when device is null. The helper with the standard
     * definitions is made for the new device first, because the conditions are read with it.
     */
    public static void setIODevice(IIODevice device) {
        mDevice = device;
        deviceTranslator = null;
        IODeviceHelper.createInstance(device);
        resetConditionCollection();
    }

    public static String getIoFlyVersion() { return mIoFlyVersion; }

    public static void setIoFlyVersion(String ioFlyVersion) { mIoFlyVersion = ioFlyVersion; }

    private static void resetConditionCollection() {
        conditionCollection = new ConditionCollection(mDevice);
    }

    public static IConnectedDevice getCommunicationDevice() {
        return communicationDevice;
    }

    public static void setCommunicationDevice(IConnectedDevice communicationDevice) {
        MainApplication.communicationDevice = communicationDevice;
    }

    public static void setCurrentProcessDataIn(IProcessDataItemT currentProcessDataIn) {
        MainApplication.currentProcessDataIn = currentProcessDataIn;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMapper = new ObjectMapper();
        // Unknown JSON properties are ignored instead of failing, and a single value is accepted
        // where a list is expected, so "x": 5 read into a List gives [5].
        mMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        context = getApplicationContext();
        ThemeUtils.setDefaultTheme(this);
    }

    /**
     * The first call after setIODevice builds the translator from the device, documents and
     * language as they stand at that moment. Later calls return that same instance until the next
     * setIODevice.
     */
    public static IIODDTranslator getTranslator() {
        if (deviceTranslator == null) {
            deviceTranslator = IODDTranslatorFactory.initDeviceTranslator(mDevice, deviceLanguageDocuments, currentLanguage);
        }
        return deviceTranslator;
    }

    /**
     * The language is stored for translators built later and is also pushed into a cached one, so
     * a switch takes effect without a rebuild.
     */
    public static void setCurrentLanguage(String currentLanguage) {
        MainApplication.currentLanguage = currentLanguage;

        if (deviceTranslator != null) {
            deviceTranslator.setCurrentLanguage(currentLanguage);
        }
    }

    /**
     * Null until setIODevice has been called at least once.
     */
    public static ConditionCollection getConditionCollection() { return conditionCollection; }

    public static void setDeviceLanguageDocuments(List<IExternalTextDocument> documents){
        deviceLanguageDocuments = documents;
    }
}
