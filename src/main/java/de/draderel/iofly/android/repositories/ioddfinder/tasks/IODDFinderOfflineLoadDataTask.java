/*
 * Reads a zip archive chosen by content URI, parses its first XML entry with a pull parser and
 * fills one device record from five tag groups: document info, profile revision, device identity,
 * first device variant and the product-name variable reference. Each group sets its own flag in
 * doneTask, and the parse succeeds only when all five are set. On success the parsed record and a
 * second record holding only the vendor and device ids are handed to IODDFinderVersionsTask. On
 * failure an error toast is posted on the UI thread.
 */
package de.draderel.iofly.android.repositories.ioddfinder.tasks;

import android.content.Context;
import android.net.Uri;
import android.util.Xml;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.repositories.Repository;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.repositories.general.Callback;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;
import de.draderel.iofly.android.repositories.ioddfinder.models.IODDFinderDevice;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

public class IODDFinderOfflineLoadDataTask implements Runnable {

    /**
     * These four are set only by the four-argument constructor, and run passes them on unchanged.
     */
    private Uri uri = null;
    private Context context = null;
    private FragmentActivity activity = null;
    private Callback<Integer> processCallback;

    /**
     * Filled field by field as tags are found, and this same instance is later passed to the
     * versions task.
     */
    private IODDFinderDevice offlineDevice = new IODDFinderDevice();
    private int vendorId;
    private int deviceId;
    private String documentInfo, ioddVersion;
    /**
     * One flag per tag group, indexed 0 to 4 in the order the branches below test them; the array
     * length is fixed from this count when the object is built.
     */
    private int numberOfReadTags = 5;
    private boolean[] doneTask = new boolean[numberOfReadTags];
    /**
     * Makes only the first DeviceVariant tag in the document supply the product id.
     */
    private boolean getFirstDeviceVariant = false;

    /**
     * Leaves uri, context, activity and callback null; fillOfflineDevice can still be called
     * directly with an open stream.
     */
    public IODDFinderOfflineLoadDataTask() {
    }

    public IODDFinderOfflineLoadDataTask(Uri uri, final Context context, FragmentActivity activity, Callback<Integer> callback) {
        this.uri = uri;
        this.context = context;
        this.activity = activity;
        this.processCallback = callback;
    }

    @Override
    public void run() {
        loadIODDofflineSource(this.uri, this.context,this.activity, this.processCallback);
    }

    /**
     * Parses first, then branches on the sign of the result, which loadIODDofflineSourcePathInfo
     * gives as 1 for a complete parse and -1 otherwise. Toasts go through activity.runOnUiThread
     * because this method runs on the caller's thread.
     */
    public int loadIODDofflineSource( final Uri uri, final Context context,FragmentActivity activity, Callback<Integer> callback){
        int retVal = loadIODDofflineSourcePathInfo(uri, context);
        if(retVal > 0) {
            activity.runOnUiThread(() -> {
                try {
                    Toast.makeText(context,
                            R.string.loading_parse_iodd,
                            Toast.LENGTH_SHORT
                    ).show();
                } catch (Exception e) {Timber.e(e);}
            });

            // iodd successfully parsed. Get product info resulting from file
            IODDFinderDevice offlineIODDDevice = new IODDFinderDevice();
            // The record passed to execute carries only the identity read from DeviceIdentity; the
            // fully parsed record travels separately as the last constructor argument.
            offlineIODDDevice.vendorId = this.vendorId;
            offlineIODDDevice.deviceId = this.deviceId;

            Repository repository = RepositoryManager.getInstance(context).getCurrentRepository();

            Callback<ArrayList<IODDDevice>> versionCallback = new Callback<ArrayList<IODDDevice>>() {
                @Override
                public void completed(ArrayList<IODDDevice> result) {
                }

                @Override
                public void failed(Throwable error) {
                }
            };

            // The list listener does nothing, and the caller's callback is handed on together with
            // the URI and the parsed record.
            new IODDFinderVersionsTask(context, repository.getConfiguration(), list -> {}, callback, uri, this.offlineDevice)
                    .execute(offlineIODDDevice);

        } else if(retVal < 0){
            // Error while loading zip file
            activity.runOnUiThread(() -> {
                Toast.makeText(context,
                        R.string.error_iodd_parsing,
                        Toast.LENGTH_SHORT
                ).show();
            });

        }

        return -1;
    }

    /**
     * Clears all five flags so that tags counted for an earlier archive don't carry over, then
     * opens the URI through the content resolver and wraps it in a ZipInputStream. An IOException
     * while opening or reading leaves the result at -1.
     */
    private int loadIODDofflineSourcePathInfo(final Uri uri, final Context context){
        int retVal = -1;
        try {
            // reset doneTask array
            for (int i = 0; i < numberOfReadTags; i++)
                doneTask[i] = false;

            InputStream in = context.getContentResolver().openInputStream(uri);
            ZipInputStream zin;
            zin = new ZipInputStream(in);

            // parse xml inside zip content
            if (fillOfflineDevice(zin))
                retVal = 1;
        }catch (IOException e){
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Skips each entry whose name lacks .xml and parses the first one that matches; the break then
     * ends the walk, so later XML entries are never read. A per-tag exception returns false at
     * once, while parser, I/O and null-pointer errors are caught and fall through to the flag
     * check. The finally block closes the zip stream on every path.
     */
    public boolean fillOfflineDevice(ZipInputStream zin) throws IOException {

        try {
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                // zip content reading in loop
                if (!ze.getName().contains(".xml"))
                    continue; // no xml content -> next entry
                else {
                    // found:
                    // parse xml inside zip entry
                    XmlPullParser parser = Xml.newPullParser();
                    // A null encoding lets the parser detect it from the XML declaration.
                    parser.setInput(zin, null);
                    int event = parser.next();
                    // Only START_TAG events are inspected; text, end tags and other events just
                    // advance the parser.
                    while (event != XmlPullParser.END_DOCUMENT) {
                        if (event != XmlPullParser.START_TAG) {
                            event =  parser.next();
                            continue;
                        }
                        String name = parser.getName();
                        if (name != null) {
                            if (name.equals("DocumentInfo")) {
                                // we got  DocumentInfo tag
                                try {
                                    documentInfo = parser.getAttributeValue("", "version");
                                    offlineDevice.docVersion = documentInfo;
                                    offlineDevice.versionString =  documentInfo;
                                    String dateString = parser.getAttributeValue("", "releaseDate");
                                    // releaseDate must have the year-month-day form and is read in
                                    // the default time zone; a missing or malformed date throws,
                                    // and the whole parse ends with false.
                                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                    // The Timestamp is turned straight back into a long, so
                                    // uploadDate holds plain epoch milliseconds.
                                    final Timestamp time = new Timestamp(formatter.parse(dateString).getTime());
                                    offlineDevice.uploadDate = time.getTime();
                                    doneTask[0] = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            } else if (name.equals("ProfileRevision")) {
                                try {
                                    // Moves onto the element's content; if that isn't text, flag 1
                                    // stays unset unless a later ProfileRevision supplies text.
                                    parser.next(); // next point to contained value;
                                    if (parser.getEventType() == XmlPullParser.TEXT) {
                                        ioddVersion = parser.getText();
                                        offlineDevice.ioLinkRev = ioddVersion;
                                        // The raw revision stays in ioLinkRev, while ioddVersion
                                        // gets the mapped enum text.
                                        offlineDevice.ioddVersion = getIoddVersionString(offlineDevice.ioLinkRev);
                                        doneTask[1] = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            } else if (name.equals("DeviceIdentity")) {
                                try {
                                    // A missing or non-numeric vendorId or deviceId throws
                                    // NumberFormatException and ends the parse with false; the ids
                                    // are also kept in task fields for loadIODDofflineSource.
                                    vendorId = Integer.parseInt(parser.getAttributeValue(null, "vendorId"));
                                    deviceId = Integer.parseInt(parser.getAttributeValue(null, "deviceId"));
                                    offlineDevice.vendorId = vendorId;
                                    offlineDevice.deviceId = deviceId;
                                    offlineDevice.vendorName = parser.getAttributeValue("", "vendorName");
                                    doneTask[2] = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            } else if (name.equals("DeviceVariant")) {
                                // first device variant should be enough
                                if (!getFirstDeviceVariant) {
                                    try {
                                        offlineDevice.productId = parser.getAttributeValue("", "productId");
                                        getFirstDeviceVariant = true;
                                        doneTask[3] = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return false;
                                    }
                                }
                            } else if (name.equals("StdVariableRef")) {
                                try {
                                    String id = parser.getAttributeValue("", "id");
                                    // Only a reference whose id is V_ProductName counts, and its
                                    // defaultValue becomes both productName and deviceName; other
                                    // references, including ones without an id, pass without
                                    // error.
                                    if ("V_ProductName".equals(id)) {
                                        offlineDevice.productName = parser.getAttributeValue("", "defaultValue");
                                        offlineDevice.deviceName =  offlineDevice.productName;
                                        doneTask[4] = true;
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            }
                        }
                        event = parser.next();
                    }
                }
                // only parse top xml;
                break;
            }
            // Skipped when an exception leaves the loop, yet the flag check below still runs after
            // the caught ones.
            offlineDevice.indicationOfSource =  "OFFLINE_UPLOAD";
        }catch (XmlPullParserException xppe) {
            xppe.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }catch (NullPointerException nullp) {
            nullp.printStackTrace();
        } finally {

            zin.close();
        }

        // Success needs every flag; for example, an archive lacking the V_ProductName reference
        // leaves doneTask[4] false, so this returns false even though the other fields are filled.
        for(int i=0; i< numberOfReadTags;i++){
            if(!doneTask[i])
                return false;
        }
        return true;
    }

    /**
     * Maps revision text to enum names: "1.0" gives VERSION_1_00.toString(), "1.1" gives
     * VERSION_1_1.toString(), and any other string, such as "1.1.2", comes back unchanged.
     */
    private String getIoddVersionString(String ioddVersion) {
        switch (ioddVersion) {
            case "1.0":
                ioddVersion = RepositoryManager.VERSIONS.VERSION_1_00.toString();
                break;
            case "1.1":
                ioddVersion = RepositoryManager.VERSIONS.VERSION_1_1.toString();
                break;
            default:
                break;
        }
        return ioddVersion;
    }
}
