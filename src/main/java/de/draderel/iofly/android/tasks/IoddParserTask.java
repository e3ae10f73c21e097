/*
 * Parses an IODD XML stream, plus any number of language text streams, on a background thread with
 * the Simple XML Persister, then hands the results to a callback on the UI thread. The first
 * stream passed to execute is the device description and the rest are language files.
 * doInBackground keeps the streams and the parsed language list in fields, which onPostExecute
 * later reads. The spec version given to the constructor selects the 1.1 model classes, or the
 * 1.0.1 classes for any other value, for both kinds of document. A null device result, from a
 * missing stream or a parse error, is reported as a failure.
 */
package de.draderel.iofly.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iolink.interfaces.IExternalTextDocument;
import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.iodd11.ExternalTextDocumentT;
import de.draderel.iolink.iodd11.IODevice;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class IoddParserTask extends AsyncTask<InputStream, Void, IIODevice> {

    private static final String LTAG = "IoddParserTask";

    private IoddParserResponse delegate;

    private Context context;

    private RepositoryManager.VERSIONS ioddSpecVersion;

    private Serializer serialize = new Persister(new AnnotationStrategy());

    private InputStream[] languageStreams;

    private InputStream ioddStream;

    /**
     * doInBackground writes this field and onPostExecute reads it; AsyncTask runs onPostExecute
     * only after doInBackground has returned, so the value is set by then.
     */
    private List<IExternalTextDocument> languageDocuments;

    public IoddParserTask(Context context, RepositoryManager.VERSIONS ioddSpecVersion, IoddParserResponse delegate) {
        this.context = context;
        this.ioddSpecVersion = ioddSpecVersion;
        this.delegate = delegate;
    }

    @Override
    protected void onPostExecute(IIODevice ioDevice) {
        Log.d(LTAG, "IODD parsed");

        // With no delegate the result is only logged and dropped.
        if (delegate != null) {
            if (ioDevice != null) {
                delegate.ioddParsingFinished(ioDevice, this.languageDocuments);
            } else {
                delegate.ioddParsingFailed(new Exception("Error parsing IODD"));
            }
        }
    }

    @Override
    protected IIODevice doInBackground(InputStream... params) {
        if (params.length > 0) {
            ioddStream = params[0];
        }

        // Every stream after the first is treated as a language file; with one stream or none the
        // array is empty, so getLanguageFiles loops zero times.
        if (params.length > 1) {
            languageStreams = Arrays.copyOfRange(params, 1, params.length);
        } else {
            languageStreams = new InputStream[0];
        }

        if (ioddStream != null) {
            long startTime = System.currentTimeMillis();
            IIODevice ioddDevice = getIODevice();
            Log.d(LTAG, "Parsing took " + (System.currentTimeMillis() - startTime) + "ms");
            Log.d(LTAG, "Received [" + languageStreams.length + "] language files.");
            // Language files are parsed whenever the IODD stream exists, even if the IODD itself
            // failed to parse.
            languageDocuments = getLanguageFiles();
            return ioddDevice;
        } else {
            Log.w(LTAG, "No IODD stream defined.");
            return null;
        }
    }

    private List<IExternalTextDocument> getLanguageFiles() {
        List<IExternalTextDocument> externalTextDocumentList = new ArrayList<>();

        // Each file is parsed on its own; one that fails is logged and skipped, so the list can be
        // shorter than the number of streams.
        for (InputStream is : languageStreams) {
            try {
                Class<? extends IExternalTextDocument> classToUse = ExternalTextDocumentT.class;

                if (ioddSpecVersion != RepositoryManager.VERSIONS.VERSION_1_1) {
                    classToUse = de.draderel.iolink.iodd101.ExternalTextDocumentT.class;
                }

                IExternalTextDocument doc = serialize.read(classToUse, is);
                externalTextDocumentList.add(doc);
            } catch (Exception e) {
                Log.e(LTAG, "Error while parsing Language File.", e);
            }
        }

        return externalTextDocumentList;
    }

    private IIODevice getIODevice() {
        IIODevice ioDevice = parse();
        if (ioDevice != null) {
            Log.d(LTAG, "DeviceId: " + ioDevice.getProfileBody().getDeviceIdentity().getDeviceId());
            Log.d(LTAG, "VendorId: " + ioDevice.getProfileBody().getDeviceIdentity().getVendorId());
            Log.d(LTAG, "DocumentVersion: " + ioDevice.getDocumentInfo().getVersion());
            Log.d(LTAG, "ReleaseDate: " + ioDevice.getDocumentInfo().getReleaseDate());
            String ioddSpecVersionForLog = "1.0.1";
            // The logged label comes from the concrete class that was actually parsed, not from
            // the requested version.
            if (ioDevice instanceof IODevice) {
                ioddSpecVersionForLog = "1.1";
            }
            Log.d(LTAG, "IODDSpec: " + ioddSpecVersionForLog);
        }
        return ioDevice;
    }

    private IIODevice parse() {
        Log.d(LTAG, "Trying to parse IODD " + RepositoryManager.VERSIONS.VERSION_1_1.toString());
        IIODevice ioDevice = null;

        try {
            Class<? extends IIODevice> classToUse = IODevice.class;

            if (ioddSpecVersion != RepositoryManager.VERSIONS.VERSION_1_1) {
                classToUse = de.draderel.iolink.iodd101.IODevice.class;
            }

            // Any exception from the read is caught below, leaving null for the caller.
            ioDevice = serialize.read(classToUse, ioddStream);
        } catch (Exception e) {
            Log.e(LTAG, "Error while parsing IODD.", e);
        }

        return ioDevice;
    }

    public interface IoddParserResponse {
        void ioddParsingFinished(IIODevice ioDevice, List<IExternalTextDocument> languageDocument);
        void ioddParsingFailed(Exception e);
    }

}
