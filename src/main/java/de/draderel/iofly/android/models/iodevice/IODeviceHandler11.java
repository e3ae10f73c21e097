/*
 * Reads the IODD 1.1 standard definitions, standard unit definitions and per-language text files
 * from the app assets using the Simple XML Persister, exposing them through the shared handler
 * interface. setStdValues parses the definitions, stores them in stdDefinitions and hands their
 * variable collection to the wrapped device; the getters reuse that field and parse only when it
 * is null. Unit definitions are cached after the first successful parse, while language documents
 * are rebuilt from a directory listing on each call.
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
import de.draderel.iolink.iodd11.ExternalTextDocumentT;
import de.draderel.iolink.iodd11.IODDStandardDefinitionsT;
import de.draderel.iolink.iodd11.IODDStandardUnitDefinitionsT;
import de.draderel.iolink.iodd11.IODevice;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class IODeviceHandler11 implements IIODeviceHandler {

    /**
     * Written out in full rather than built from STD_IODD_11_DIR, so moving the directory means
     * updating this path and the unit file path as well.
     */
    private static final String STD_IODD_11_FILE = "ioddStandards/1.1/IODD-StandardDefinitions1.1.xml";
    private static final String STD_IODD_11_DIR = "ioddStandards/1.1";
    /**
     * Picks language files out of the directory listing: IODD-StandardDefinitions1.1-X.xml
     * matches, but the main IODD-StandardDefinitions1.1.xml does not, since a dot follows 1.1, not
     * a dash.
     */
    private static final String STD_IODD_11_LANGUAGE_FILENAME_START = "IODD-StandardDefinitions1.1-";
    public static final String STD_UNIT_11_FILE = "ioddStandards/1.1/IODD-StandardUnitDefinitions1.1.xml";
    private Context context;

    private IODevice device;
    /**
     * State shared by setStdValues, the getters and the private loader; null until loaded and
     * again after a failed parse.
     */
    private IODDStandardDefinitionsT stdDefinitions;
    private IODDStandardUnitDefinitionsT stdUnitDefs;

    public IODeviceHandler11(IODevice device){
        stdDefinitions=null;
        stdUnitDefs = null;
        this.device = device;

        context = MainApplication.getAppContext();
    }


    @Override
    public void setStdValues() {
        // Always reparses, even when stdDefinitions is already set, and the loader replaces the
        // cached copy.
        IODDStandardDefinitionsT stdDefs = getIODDStandardDefinitions11();

        if (stdDefs != null) {
            // Links the standard variables into the device's own variable collection, reached
            // through the profile body and device function.
            device.getProfileBody().getDeviceFunction().getVariableCollection().setStdVariableCollection(stdDefs.getVariableCollection());
        }
    }

    @Override
    public IIODDStandardVariableCollectionT getStdVariables(){
        if(stdDefinitions == null){
            // Loads on first use; stdDefinitions is set by the loader itself, not from this call's
            // result.
            getIODDStandardDefinitions11();
        }
        return stdDefinitions.getVariableCollection();
    }

    @Override
    public IDatatypeCollectionT getStdDatatypes(){
        if(stdDefinitions == null){
            getIODDStandardDefinitions11();
        }
        return stdDefinitions.getDatatypeCollection();
    }

    @Override
    public IIODDStandardUnitDefinitionsT getUnitDefs(){
        // Only a successful parse is cached; a failure is logged, null is returned and the field
        // stays null for another attempt.
        if(stdUnitDefs == null) {
            AssetManager assetManager = context.getAssets();
            // AnnotationStrategy makes the Persister honour converter annotations declared on the
            // model classes.
            Serializer serializer = new Persister(new AnnotationStrategy());
            try (InputStream in = assetManager.open(IODeviceHandler11.STD_UNIT_11_FILE)) {
                Log.i("App","Parsing unit definitions.");
                stdUnitDefs = serializer
                        .read(
                                IODDStandardUnitDefinitionsT.class,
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
    public IIODDStandardDefinitionsT getStdDefs(){
        if(stdDefinitions == null){
            getIODDStandardDefinitions11();
        }
        return stdDefinitions;
    }

    @Override
    public IExternalTextCollectionT getStdExternalTextCollection(){
        if(stdDefinitions == null){
            getIODDStandardDefinitions11();
        }
        return stdDefinitions.getExternalTextCollection();
    }

    @Override
    public List<IExternalTextDocument> getStdTextDocuments() {
        AssetManager assetManager = context.getAssets();
        List<IExternalTextDocument> list = new ArrayList<>();
        String[] files = null;
        try {
            // Entries come back as bare file names, so each match is prefixed with the directory
            // before it is opened.
            files = assetManager.list(IODeviceHandler11.STD_IODD_11_DIR);
        } catch (IOException e) {
            Log.e("IoddParserTask", "Error getting standards language file list.", e);
            // If listing fails, the caller gets an empty list.
            return list;
        }
        for(String filename: files) {
            if (filename.startsWith(IODeviceHandler11.STD_IODD_11_LANGUAGE_FILENAME_START)) {
                String filePath = IODeviceHandler11.STD_IODD_11_DIR + "/" + filename;
                Serializer serializer = new Persister(new AnnotationStrategy());
                try (InputStream in = assetManager.open(filePath)) {
                    list.add(serializer.read(ExternalTextDocumentT.class, in));
                } catch (Exception e) {
                    // One unreadable language file is logged and skipped; the remaining matches
                    // are still parsed and returned.
                    Log.e("IoddParserTask", "Error while parsing standards language. in " + filePath, e);
                }
            }
        }
        return list;
    }

    private IODDStandardDefinitionsT getIODDStandardDefinitions11(){
        AssetManager assetManager = context.getAssets();
        Serializer serializer = new Persister(new AnnotationStrategy());
        IODDStandardDefinitionsT std = null;
        try (InputStream in = assetManager.open(IODeviceHandler11.STD_IODD_11_FILE)) {
            std = serializer
                    .read(
                            IODDStandardDefinitionsT.class,
                            in);
        } catch (Exception e) {
            Log.e("IoddParserTask","Error while parsing standards.",e);
        }
        // Overwritten even with null, so a failed parse drops previously loaded definitions.
        stdDefinitions = std;
        return std;
    }
}
