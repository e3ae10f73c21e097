/*
 * Loads the IODD 1.0.1 standard definitions, unit definitions and language text files from the
 * app's assets with the Simple XML Persister and serves them through the version-neutral handler
 * interface. The parsed definitions live in stdDefinitions, which setStdValues and the private
 * loader refill on every call, while the getters load them only when that field is still null.
 * Unit definitions are cached separately after their first successful parse, and language
 * documents are read afresh on each call from a listing of the asset directory.
 */
package de.draderel.iofly.android.models.iodevice;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iolink.interfaces.IDatatypeCollectionT;
import de.draderel.iolink.interfaces.IExternalTextCollectionT;
import de.draderel.iolink.interfaces.IExternalTextDocument;
import de.draderel.iolink.interfaces.IIODDStandardDefinitionsT;
import de.draderel.iolink.interfaces.IIODDStandardUnitDefinitionsT;
import de.draderel.iolink.interfaces.IIODDStandardVariableCollectionT;
import de.draderel.iolink.iodd101.ExternalTextDocumentT;
import de.draderel.iolink.iodd101.IODDStandardDefinitions;
import de.draderel.iolink.iodd101.IODDStandardUnitDefinitions;
import de.draderel.iolink.iodd101.IODevice;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class IODeviceHandler101 implements IIODeviceHandler {

    /**
     * Asset paths are relative to the assets root; the definition and unit file paths below are
     * built from this directory.
     */
    private static final String STD_IODD_101_DIR = "ioddStandards/1.0.1";
    private static final String STD_IODD_101_FILE = STD_IODD_101_DIR + "/IODD-StandardDefinitions1.0.1.xml";
    /**
     * Prefix matched against names in the directory listing to find language files:
     * IODD-StandardDefinitions1.0.1-X.xml matches, while IODD-StandardDefinitions1.0.1.xml does
     * not, because a dot follows the version instead of a dash.
     */
    private static final String STD_IODD_101_LANGUAGE_FILENAME_START = "IODD-StandardDefinitions1.0.1-";
    public static final String STD_UNIT_101_FILE = STD_IODD_101_DIR + "/IODD-StandardUnitDefinitions1.0.1.xml";

    /**
     * Application context taken at construction; it is only used to reach the AssetManager.
     */
    private Context context;

    private de.draderel.iolink.iodd101.IODevice device;
    /**
     * Cached parse of the standard definitions file; null before the first load and again after a
     * failed parse.
     */
    private de.draderel.iolink.iodd101.IODDStandardDefinitions stdDefinitions;
    private IODDStandardUnitDefinitions stdUnitDefs;

    public IODeviceHandler101(IODevice device) {
        stdDefinitions = null;
        stdUnitDefs = null;
        this.device = device;
        context = MainApplication.getAppContext();
    }

    @Override
    public void setStdValues() {
        // Reparses the file even when definitions are already cached, replacing the cached copy.
        IODDStandardDefinitions stdDefs = getIODDStandardDefinitions101();

        // A failed parse yields null, and in that case the device is left untouched.
        if (stdDefs != null) {
            device.getProfileBody().getDeviceFunction().getVariableCollection().setStdVariableCollection(stdDefs.getVariableCollection());
        }
    }

    @Override
    public IIODDStandardUnitDefinitionsT getUnitDefs(){
        // Only a successful parse is cached; on failure null is returned and the field stays null,
        // so the next call tries again.
        if(stdUnitDefs == null) {
            AssetManager assetManager = context.getAssets();
            // AnnotationStrategy lets the model classes apply their own converter annotations
            // while reading.
            Serializer serializer = new Persister(new AnnotationStrategy());
            try (InputStream in = assetManager.open(IODeviceHandler101.STD_UNIT_101_FILE)) {
                Log.i("App","Parsing unit definitions.");
                stdUnitDefs = serializer
                        .read(
                                IODDStandardUnitDefinitions.class,
                                in);
            } catch (Exception e) {
                Log.e("App","Could not parse Unit file.",e);
                e.printStackTrace();
                return null;
            }
        }
        return stdUnitDefs;

    }

    @Override
    public IIODDStandardVariableCollectionT getStdVariables(){
        // The loader fills stdDefinitions as a side effect; its return value is ignored here and
        // in the other getters.
        if(stdDefinitions == null){
            getIODDStandardDefinitions101();
        }
        return stdDefinitions.getVariableCollection();
    }

    @Override
    public IDatatypeCollectionT getStdDatatypes(){
        if(stdDefinitions == null){
            getIODDStandardDefinitions101();
        }
        return stdDefinitions.getDatatypeCollection();
    }

    @Override
    public IIODDStandardDefinitionsT getStdDefs(){
        if(stdDefinitions == null){
            getIODDStandardDefinitions101();
        }
        return stdDefinitions;
    }

    @Override
    public IExternalTextCollectionT getStdExternalTextCollection(){
        if(stdDefinitions == null){
            getIODDStandardDefinitions101();
        }
        return stdDefinitions.getExternalTextCollection();
    }

    @Override
    public List<IExternalTextDocument> getStdTextDocuments() {
        AssetManager assetManager = context.getAssets();
        List<IExternalTextDocument> list = new ArrayList<>();
        String[] files = null;
        try {
            // The listing holds bare file names of the directory's direct entries, which is why
            // the full path is rebuilt below.
            files = assetManager.list(IODeviceHandler101.STD_IODD_101_DIR);
        } catch (IOException e) {
            Log.e("IoddParserTask", "Error getting standards language file list in "+IODeviceHandler101.STD_IODD_101_DIR, e);
            // A listing failure yields an empty list rather than an exception.
            return list;
        }
        for(String filename: files) {
            if (filename.startsWith(IODeviceHandler101.STD_IODD_101_LANGUAGE_FILENAME_START)) {
                String filePath = IODeviceHandler101.STD_IODD_101_DIR + "/" + filename;
                Serializer serializer = new Persister(new AnnotationStrategy());
                try (InputStream in = assetManager.open(filePath)) {
                    list.add(serializer.read(ExternalTextDocumentT.class, in));
                } catch (Exception e) {
                    // A file that fails to parse is logged and skipped, so the result holds only
                    // the documents that parsed.
                    Log.e("IoddParserTask", "Error while parsing standards language in " + filePath, e);
                }
            }
        }
        return list;
    }



    private IODDStandardDefinitions getIODDStandardDefinitions101(){
        AssetManager assetManager = context.getAssets();
        Serializer serializer = new Persister(new AnnotationStrategy());
        IODDStandardDefinitions std = null;
        try (InputStream in = assetManager.open(IODeviceHandler101.STD_IODD_101_FILE)) {
            std = serializer
                    .read(
                            IODDStandardDefinitions.class,
                            in);
        } catch (Exception e) {
            Log.e("IoddParserTask","Error while parsing standards.",e);
        }
        // Assigned unconditionally, so a failed parse clears any previously cached definitions.
        stdDefinitions = std;
        return std;
    }
}
