/*
 * Supplies vendor lists, device lists, cached images and description-file downloads for one
 * configured online service. Each list call chooses between the network and an offline cache kept
 * under the app's files directory. Vendor and device list calls first check the configuration's
 * offline flag and network reachability. Offline, they read folders under
 * cache/<host>/<version>/<vendorId>/. Online, they send requests through one lazily created OkHttp
 * client and answer through Callback from OkHttp's worker thread. Vendor names come from an XML id
 * table, read with a pull parser either from the download or from a bundled resource that also
 * serves as the fallback. Downloads, file imports and cache deletion run in separate tasks or
 * threads, while login and logout do nothing.
 */
package de.draderel.iofly.android.repositories.ioddfinder;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.util.Xml;

import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.core.type.TypeReference;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.repositories.Repository;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.repositories.general.Callback;
import de.draderel.iofly.android.repositories.general.auth.RepositoryCredentials;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;
import de.draderel.iofly.android.repositories.general.models.Vendor;
import de.draderel.iofly.android.repositories.ioddfinder.models.IODDFinderDevice;
import de.draderel.iofly.android.repositories.ioddfinder.models.IODDFinderDeviceList;
import de.draderel.iofly.android.repositories.ioddfinder.models.IODDFinderVendor;
import de.draderel.iofly.android.repositories.ioddfinder.tasks.IODDFinderOfflineLoadDataTask;
import de.draderel.iofly.android.repositories.ioddfinder.tasks.IODDFinderOfflineLoadDeleteTask;
import de.draderel.iofly.android.repositories.ioddfinder.tasks.IODDFinderVersionsTask;
import de.draderel.iofly.android.utils.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

public class IODDFinderRepository extends Repository {

    /**
     * Absolute address of the vendor id table, used as is; the paths below are instead appended to
     * the configured repository URL.
     */
    private static final String mVendorUrl = "http://www.io-link.com/share/Downloads/Vendor_ID_Table.xml";
    private static final String mDevicesUrl = "/api/drivers?vendorId={vendorId}&size=20&page={page}&sort=productName";
    /**
     * Public path templates whose {vendorId}, {deviceId} and {ioddId} placeholders are filled in
     * by plain text replacement.
     */
    public static final String mDeviceUrl = "/api/drivers?vendorId={vendorId}&deviceId={deviceId}&sort=productName";
    public static final String mDeviceAllVersionsUrl = "/api/drivers?vendorId={vendorId}&deviceId={deviceId}&allVersions=true&sort=productName";
    public static final String mIoddUrl = "/api/vendors/{vendorId}/iodds/{ioddId}/files/zip";

    // Offline cache folders per IO-Link version, under the folder made from the configured URL
    private String cachePath(RepositoryManager.VERSIONS version) {
        return "cache" + File.separator + getConfiguration().getUrl().replace("http://", "").replace("https://", "").replace("/", "")
                + File.separator + version + File.separator;
    }

    // We don't namespace the tags listed below
    private static final String ATTRIBUTE_ID = "ID";
    private static final String TAG_MANUFACTURER = "Manufacturer";
    private static final String TAG_MANUFACTURER_INFO = "ManufacturerInfo";
    private static final String TAG_MANUFACTURER_NAME = "ManufacturerName";

    /**
     * Created on the first request and reused afterwards, so all calls share one client and its
     * connection pool.
     */
    private OkHttpClient mClient;

    private OkHttpClient getClient() {
        if (mClient == null) {
            mClient = new OkHttpClient();
        }

        return mClient;
    }

    /**
     * Answers with cached vendors when offline mode is set or both connectivity checks fail;
     * otherwise it downloads the table asynchronously. A network failure or an HTTP error status
     * falls back to the bundled table; a body that cannot be parsed does not fall back.
     */
    @Override
    public void getVendorList(Callback<ArrayList<Vendor>> callback, Context context) {
        try {
            // Offline needs either the flag or both checks failing; one passing check is enough to
            // try the network.
            if (RepositoryManager.getInstance(context).getCurrentRepositoryConfiguration().getOfflineStatus()
                    || !(NetworkUtils.isConnected(context) || NetworkUtils.isInternetAvailable())) {
                try {
                    ArrayList<IODDFinderVendor> currentVendorList = getOfflineVendors(context);
                    ArrayList<Vendor> newVendorList = new ArrayList<>();
                    // getOfflineVendors returns null on any error, and here that becomes an empty
                    // list passed to completed, not a failure.
                    if (currentVendorList != null) {
                        newVendorList.addAll(currentVendorList);
                    }

                    if (callback != null) {
                        callback.completed(newVendorList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.failed(e);
                    }
                }
            } else {
                Request request = new Request.Builder()
                        .url(mVendorUrl)
                        .build();

                // Both handlers below run on an OkHttp worker thread, so callback receivers run
                // off the main thread.
                getClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Even after a network failure the caller gets completed if the bundled
                        // table parses; the IOException is reported only if that also fails.
                        ArrayList<IODDFinderVendor> vendors = getVendorsXML(context);

                        if (vendors != null) {
                            ArrayList<Vendor> newList = new ArrayList<>();
                            newList.addAll(vendors);
                            if (callback != null) {
                                callback.completed(newList);
                            }
                        } else {
                            Log.e("iOFly-App", "Error load vendors");

                            if (callback != null) {
                                callback.failed(e);
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            // The body is not read on this path, so the response is closed before
                            // falling back.
                            response.close();
                            ArrayList<IODDFinderVendor> vendors = getVendorsXML(context);

                            if (vendors == null) {
                                if (callback != null) {
                                    callback.failed(new IOException("Unexpected code " + response));
                                }
                            } else {
                                // If error then use stored vendor list using xml
                                ArrayList<Vendor> newList = new ArrayList<>();
                                newList.addAll(vendors);
                                if (callback != null) {
                                    callback.completed(newList);
                                }
                            }

                        } else {
                            XmlPullParser parser = null;
                            try {
                                parser = Xml.newPullParser();
                                // A null encoding makes the pull parser detect the encoding from
                                // the document itself.
                                parser.setInput(response.body().byteStream(), null);
                                ArrayList<IODDFinderVendor> vendors = getVendors(parser);

                                if (vendors != null) {
                                    ArrayList<Vendor> newList = new ArrayList<>();
                                    newList.addAll(vendors);
                                    if (callback != null) {
                                        callback.completed(newList);
                                    }
                                } else {
                                    // getVendors swallows parse errors and returns null; throwing
                                    // here routes that case to failed, without the bundled-table
                                    // fallback used for HTTP errors.
                                    throw new IOException("Error parse vendors");
                                }
                            } catch (Exception e) {
                                Log.e("iOFly-App", "Error parse vendors");

                                if (callback != null) {
                                    callback.failed(e);
                                }
                            } finally {
                                // Closes the response whether parsing succeeded or threw.
                                response.close();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Only synchronous errors land here, such as from the manager lookup, the connectivity
            // checks or building the request. They are logged and the callback is not informed.
            Timber.e(e);
        }
    }

    // Parser Stuff
    private IODDFinderVendor readManufacturer(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Expects the parser on a Manufacturer start tag and reads its ID attribute as an int; a
        // missing or non-numeric ID throws NumberFormatException. It then walks the direct
        // children up to the matching end tag, taking the name from ManufacturerInfo and skipping
        // every other child. The name stays empty when no ManufacturerInfo is present.
        parser.require(XmlPullParser.START_TAG, null, TAG_MANUFACTURER);
        String vendorName = "";
        int vendorId = Integer.parseInt(parser.getAttributeValue(null, ATTRIBUTE_ID));

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals(TAG_MANUFACTURER_INFO)) {
                vendorName = readManufacturerName(parser);
            } else {
                skip(parser);
            }
        }

        IODDFinderVendor manufacturer = new IODDFinderVendor();
        manufacturer.vendorId = vendorId;
        manufacturer.vendorName = vendorName;

        return manufacturer;
    }

    /**
     * Returns the text of the ManufacturerName child, or an empty string if there is none. After
     * reading the text, nextTag moves to ManufacturerName's end tag, so the loop's next()
     * continues with the following sibling. An empty ManufacturerName yields its end tag instead
     * of TEXT, which leaves the name empty.
     */
    private String readManufacturerName(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, TAG_MANUFACTURER_INFO);
        String vendorName = "";

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals(TAG_MANUFACTURER_NAME)) {
                if (parser.next() == XmlPullParser.TEXT) {
                    vendorName = parser.getText();
                    parser.nextTag();
                }
            } else {
                skip(parser);
            }
        }

        return vendorName;
    }

    /**
     * Skips the current element and all its descendants by counting nesting depth. Each start tag
     * adds one and each end tag subtracts one, and the loop stops on the end tag that matches the
     * starting element. Example: on <a><b/></a> the events b-start, b-end and a-end take depth
     * from 1 to 2 to 1 to 0. Calling it on anything but a start tag throws IllegalStateException.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Parses the vendor table bundled as an XML resource. It returns null when the resource cannot
     * be read, and getVendors itself also returns null on a parse error rather than throwing.
     */
    private ArrayList<IODDFinderVendor> getVendorsXML(Context context) {
        try {
            XmlPullParser xmlPullParser = context.getResources().getXml(R.xml.vendor_id_table);
            xmlPullParser.next();

            ArrayList<IODDFinderVendor> currentVendorList = getVendors(xmlPullParser);
            return currentVendorList;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Collects each Manufacturer child of the Man_ID_Table root and skips other elements. require
     * throws if the tag reached by nextTag is not that root. Any exception, including one
     * malformed ID, is caught and turned into null, so a single bad entry discards the whole list.
     */
    private ArrayList<IODDFinderVendor> getVendors(XmlPullParser parser) {
        try {
            ArrayList<IODDFinderVendor> vendors = new ArrayList<>();

            // start_document -> text
            parser.nextTag();

            // text -> man_id_table
            parser.require(XmlPullParser.START_TAG, null, "Man_ID_Table");

            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();

                if (name.equals(TAG_MANUFACTURER)) {
                    vendors.add(readManufacturer(parser));
                } else {
                    skip(parser);
                }
            }

            return vendors;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes vendor ids from the subfolder names of both version caches, then scans the bundled
     * table and keeps only manufacturers whose ID is among them. The result therefore holds
     * bundled names for cached vendors only; a cached id that is missing from the table yields no
     * entry. A folder name that is not an integer makes parseInt throw, and the method then
     * returns null.
     */
    private ArrayList<IODDFinderVendor> getOfflineVendors(Context context) {
        try {
            ArrayList<IODDFinderVendor> currentVendorList = new ArrayList<>();
            ArrayList<Integer> ids = new ArrayList<>();

            File cacheDir100 = new File(context.getFilesDir(), cachePath(RepositoryManager.VERSIONS.VERSION_1_00));

            if (cacheDir100.isDirectory()) {
                String[] dirFiles = cacheDir100.list();

                if (dirFiles != null) {
                    for (int i = 0; i < dirFiles.length; i++) {
                        ids.add(Integer.parseInt(dirFiles[i]));
                    }
                }
            }

            File cacheDir11 = new File(context.getFilesDir(), cachePath(RepositoryManager.VERSIONS.VERSION_1_1));

            if (cacheDir11.isDirectory()) {
                String[] dirFiles = cacheDir11.list();

                if (dirFiles != null) {
                    for (int i = 0; i < dirFiles.length; i++) {
                        ids.add(Integer.parseInt(dirFiles[i]));
                    }
                }
            }

            XmlPullParser xmlPullParser = context.getResources().getXml(R.xml.vendor_id_table);

            xmlPullParser.next();
            xmlPullParser.next();

            while (xmlPullParser.next() != XmlPullParser.END_DOCUMENT) {
                if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = xmlPullParser.getName();

                if (name.equals(TAG_MANUFACTURER)) {
                    // Non-matching Manufacturer elements are not skipped as a whole; the loop
                    // steps into them, and their children are skipped one by one as
                    // non-Manufacturer tags.
                    if (ids.contains(Integer.parseInt(xmlPullParser.getAttributeValue(null, ATTRIBUTE_ID)))) {
                        currentVendorList.add(readManufacturer(xmlPullParser));
                    }
                } else {
                    skip(xmlPullParser);
                }
            }

            return currentVendorList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes the same offline decision as getVendorList. Offline, it answers with the vendor's
     * cached devices, and a null cache result becomes failed. Online, it requests one page of the
     * vendor's drivers from the configured URL. Network, HTTP and parse errors all go to failed,
     * with no fallback.
     */
    @Override
    public void getDeviceList(Vendor vendor, int page, Context context, Callback<ArrayList<IODDDevice>> callback) {
        try {
            if (RepositoryManager.getInstance(context).getCurrentRepositoryConfiguration().getOfflineStatus()
                    || !(NetworkUtils.isConnected(context) || NetworkUtils.isInternetAvailable())) {
                try {
                    ArrayList<IODDDevice> currentDeviceList = getOfflineDeviceList(context, vendor);

                    if (callback != null && currentDeviceList != null) {
                        callback.completed(currentDeviceList);
                    } else if (callback != null) {
                        callback.failed(new IOException("Error read offline devices"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.failed(e);
                    }
                }
            } else {
                // Example: vendorId 42 and page 3 give
                // /api/drivers?vendorId=42&size=20&page=3&sort=productName, which is then appended
                // to the configured base URL.
                String url = mDevicesUrl.replace("{vendorId}", String.valueOf(vendor.vendorId)).replace("{page}", String.valueOf(
                        page));
                Request request = new Request.Builder().url(getConfiguration().getUrl() + url).build();

                getClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("iOFly-App", "Error load devices");

                        if (callback != null) {
                            callback.failed(e);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            response.close();
                            if (callback != null) {
                                callback.failed(new IOException("Unexpected code " + response));
                            }
                        } else {
                            ArrayList<IODDDevice> newList;

                            try {
                                // string() reads the whole body into memory and closes it, so this
                                // branch needs no explicit close.
                                IODDFinderDeviceList deviceList = MainApplication.getObjectMapper().readValue(response.body().string(),
                                        new TypeReference<IODDFinderDeviceList>() {});

                                // Copies the service's field names into the shared device fields:
                                // productName into deviceName, versionString into docVersion and
                                // ioLinkRev into ioddVersion. A null content list throws here and
                                // is reported through failed.
                                for (IODDFinderDevice device : deviceList.content) {
                                    device.deviceName = device.productName;
                                    device.docVersion = device.versionString;
                                    device.ioddVersion = device.ioLinkRev;
                                }

                                newList = new ArrayList<>(deviceList.content);
                            } catch (Exception e) {
                                Log.e("iOFly-App", "Error parse devices");

                                if (callback != null) {
                                    callback.failed(e);
                                }
                                // Returns so that completed is not called after failed.
                                return;
                            }

                            if (callback != null) {
                                callback.completed(newList);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Reads each file whose path contains .json in every device subfolder of
     * cache/<host>/<version>/<vendorId>/, first for version 1.00 and then for 1.1. Each file is
     * parsed as a JSON array of devices and appended in the order listFiles returns. A file that
     * fails to read or parse is logged and skipped. With no cache the result is an empty list;
     * null comes only from an error outside the per-file try.
     */
    private ArrayList<IODDDevice> getOfflineDeviceList(Context context, Vendor vendor) {
        try {
            ArrayList<IODDDevice> newList = new ArrayList<>();
            String cacheData = cachePath(RepositoryManager.VERSIONS.VERSION_1_00) + vendor.vendorId + File.separator;
            File cacheDir = new File(context.getFilesDir(), cacheData);

            if (cacheDir.isDirectory()) {
                File[] dirFiles = cacheDir.listFiles();

                if (dirFiles != null) {
                    for (int i = 0; i < dirFiles.length; i++) {
                        if (dirFiles[i].isDirectory()) {
                            File deviceFolder = dirFiles[i];
                            File[] deviceFolderFiles = deviceFolder.listFiles();

                            if (deviceFolderFiles != null) {
                                for (int j = 0; j < deviceFolderFiles.length; j++) {
                                    try {
                                        if (deviceFolderFiles[j].getAbsolutePath().contains(".json")) {
                                            InputStream is = new FileInputStream(deviceFolderFiles[j]);
                                            // The buffer is sized by available() and filled with
                                            // one read call, and the bytes are then decoded as
                                            // UTF-8.
                                            byte[] riched = new byte[is.available()];
                                            is.read(riched);
                                            is.close();

                                            String deviceJsonString = new String(riched, "UTF-8");
                                            ArrayList<IODDFinderDevice> currentDeviceList =
                                                    MainApplication.getObjectMapper()
                                                        .readValue(deviceJsonString,
                                                                new TypeReference<ArrayList<IODDFinderDevice>>() {});

                                            newList.addAll(currentDeviceList);
                                        }
                                    } catch (Exception jsonFileException) {
                                        Timber.e(jsonFileException);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Repeats the scan for the 1.1 cache and appends to the same list, so a device cached
            // under both versions appears once per copy.
            cacheData = cachePath(RepositoryManager.VERSIONS.VERSION_1_1) + vendor.vendorId + File.separator;
            cacheDir = new File(context.getFilesDir(), cacheData);

            if (cacheDir.isDirectory()) {
                File[] dirFiles = cacheDir.listFiles();

                if (dirFiles != null) {
                    for (int i = 0; i < dirFiles.length; i++) {
                        if (dirFiles[i].isDirectory()) {
                            File deviceFolder = dirFiles[i];
                            File[] deviceFolderFiles = deviceFolder.listFiles();

                            if (deviceFolderFiles != null) {
                                for (int j = 0; j < deviceFolderFiles.length; j++) {
                                    try {
                                        if (deviceFolderFiles[j].getAbsolutePath().contains(".json")) {
                                            InputStream is = new FileInputStream(deviceFolderFiles[j]);
                                            byte[] riched = new byte[is.available()];
                                            is.read(riched);
                                            is.close();

                                            String deviceJsonString = new String(riched, "UTF-8");
                                            ArrayList<IODDFinderDevice> currentDeviceList =
                                                    MainApplication.getObjectMapper()
                                                        .readValue(deviceJsonString, new TypeReference<ArrayList<IODDFinderDevice>>() {
                                            });

                                            newList.addAll(currentDeviceList);
                                        }
                                    } catch (Exception jsonFileException) {
                                        Timber.e(jsonFileException);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return newList;
        } catch (Exception e) {}

        return null;
    }

    @Override
    public void getImage(Context context, IODDDevice device, String imageName, Callback<Bitmap> callback) {
        // Builds a path like cachePath's host folder, but uses the device's ioddVersion string as
        // the version folder, followed by vendorId, deviceId, docVersion and imageName. Example:
        // ioddVersion 1.1, vendor 42, device 7, docVersion 2.0 and logo.png give
        // cache/<host>/1.1/42/7/2.0/logo.png. The method runs synchronously on the caller's
        // thread.
        String filePath = "cache/" + getConfiguration().getUrl().replace("http://", "").replace("https://", "").replace("/", "") + "/" + device.ioddVersion + "/" + device.vendorId + "/" + device.deviceId + "/" + device.docVersion + "/" + imageName;
        File logoFile = new File(context.getFilesDir(), filePath);

        try (InputStream imageStream = FileUtils.openInputStream(logoFile)) {
            // decodeStream returns null for data it cannot decode, so completed may receive a null
            // bitmap.
            Bitmap image = BitmapFactory.decodeStream(imageStream);
            if (callback != null) {
                callback.completed(image);
            }
        } catch (IOException e) {
            Log.e("iOFly-App", "Error get image: " + imageName);
            if (callback != null) {
                callback.failed(e);
            }
        }
    }

    /**
     * Copies only the vendor and device ids into a fresh IODDFinderDevice and hands it to
     * IODDFinderVersionsTask, together with the configuration and the progress callback. The
     * task's result is forwarded to ioddReloadCallback.completed; failed is not called from here.
     */
    @Override
    public void getIODD(Context context, IODDDevice selectedDevice, Callback<ArrayList<IODDDevice>> ioddReloadCallback, Callback<Integer> downloadProcessCallback) {
        final IODDFinderDevice device = new IODDFinderDevice();
        device.vendorId = selectedDevice.vendorId;
        device.deviceId = selectedDevice.deviceId;

        IODDFinderVersionsTask task = new IODDFinderVersionsTask(context, getConfiguration(), result -> {
            if (ioddReloadCallback != null) {
                ioddReloadCallback.completed(result);
            }
        }, downloadProcessCallback);

        task.execute(device);
    }

    /**
     * Same flow as the overload above, but the ids are passed in directly.
     */
    @Override
    public void getIODD(Context context, int vendorId, long deviceId, String deviceName, Callback<ArrayList<IODDDevice>> ioddReloadCallback, Callback<Integer> downloadProcessCallback) {
        final IODDFinderDevice device = new IODDFinderDevice();
        device.vendorId = vendorId;
        device.deviceId = deviceId;

        IODDFinderVersionsTask task = new IODDFinderVersionsTask(context, getConfiguration(), result -> {
            if (ioddReloadCallback != null) {
                ioddReloadCallback.completed(result);
            }
        }, downloadProcessCallback);

        task.execute(device);
    }

    /**
     * Imports one selected file on a new background thread and returns at once.
     */
    @Override
    public void getOfflineData(Uri filePath, Context context, FragmentActivity activity, Callback<Integer> downloadProcessCallback) {
        Thread offlineLoader = new Thread(new IODDFinderOfflineLoadDataTask(filePath, context, activity, downloadProcessCallback));
        offlineLoader.start();
    }

    @Override
    public void getMultipleOfflineData(ClipData fileList, Context context, FragmentActivity activity, Callback<Integer> downloadProcessCallback) {
        // The outer thread starts one loader thread per clip item and joins it before moving on.
        // Files are therefore imported one at a time in clip order, while the caller is not
        // blocked.
        Thread offlineLoader = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < fileList.getItemCount(); i++) {
                    Uri filePath = fileList.getItemAt(i).getUri();

                    Thread currentFileLoaderThread = new Thread(new IODDFinderOfflineLoadDataTask(filePath, context, activity, downloadProcessCallback));
                    currentFileLoaderThread.start();

                    try {
                        currentFileLoaderThread.join();
                    } catch (InterruptedException e) {
                        // An interrupted wait is only logged, and the loop then starts the next
                        // file while the current one may still be loading.
                        Timber.e(e);
                    }
                }
            }
        });

        offlineLoader.start();
    }

    @Override
    public void deleteCache(Context context, FragmentActivity activity) {
        // Runs the cache deletion task on a new thread and returns at once.
        Thread cacheDeleterThread = new Thread(new IODDFinderOfflineLoadDeleteTask(context, activity));
        cacheDeleterThread.start();
    }

    /**
     * loggedIn is always false here, and login and logout below never call their callbacks.
     */
    @Override
    public boolean loggedIn() {
        return false;
    }

    @Override
    public void login(RepositoryCredentials credentials, Callback<Boolean> loggedInCallback) {

    }

    @Override
    public void logout(Callback<Boolean> loggedOutCallback) {

    }
}
