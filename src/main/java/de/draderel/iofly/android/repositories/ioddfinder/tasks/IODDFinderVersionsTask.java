/*
 * Collects every IODD version of one device and hands the list to a delegate on the UI thread. The
 * list comes from one of three sources: cached JSON index files on internal storage, the
 * repository web API at the configured base URL, or a single zip opened from a content URI for
 * offline import. doInBackground tries the local index first when offline mode is set or the
 * network checks fail. If nothing is found, it fetches the version list, then downloads and
 * unpacks one zip per doc version. It then writes a JSON index per IODD version and reads those
 * indexes back as the result. doInBackground sets repoPath before any helper uses it, client
 * exists only on the download path, and uriBool (fixed by the constructor) switches every helper
 * between network and URI input.
 */
package de.draderel.iofly.android.repositories.ioddfinder.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.type.TypeReference;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.repositories.RepositoryConfiguration;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.repositories.general.Callback;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;
import de.draderel.iofly.android.repositories.ioddfinder.models.IODDFinderDevice;
import de.draderel.iofly.android.utils.DateUtils;
import de.draderel.iofly.android.utils.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IODDFinderVersionsTask extends AsyncTask<IODDFinderDevice, Void, ArrayList<IODDDevice>> {

    /**
     * Sent as the x-api-key header on both the version-list request and the zip download.
     */
    private final String API_KEY = "YOUR_API_KEY";
    /**
     * Receives the converted device list once doInBackground finishes; the list is empty rather
     * than null when nothing is found.
     */
    public interface AsyncResponse {
        void processFinish(ArrayList<IODDDevice> ioddDevices);
    }

    /**
     * Called unconditionally in onPostExecute, so it must be non-null by the time the task
     * completes.
     */
    public AsyncResponse delegate = null;

    private Context mContext;
    /**
     * Relative cache root under getFilesDir(), rebuilt on every doInBackground call before the
     * helpers that build paths from it run.
     */
    private String repoPath;
    private RepositoryConfiguration mConfiguration;
    private OkHttpClient client;
    private Callback<Integer> progressCallback;
    private Uri uri;
    /**
     * True only for the URI constructor; loadZipFile and unzipIODDFile then read the zip through
     * the content resolver instead of downloading it.
     */
    private boolean uriBool;
    /**
     * In URI mode, the one entry that stands in for the downloaded version list; its ioddVersion
     * and docVersion decide where the zip is unpacked.
     */
    private IODDFinderDevice offlineDevice;

    /**
     * Online or cached lookup: uri and offlineDevice stay null and uriBool is false.
     */
    public IODDFinderVersionsTask(Context context, RepositoryConfiguration configuration, AsyncResponse responseHandler, Callback<Integer> progressCallback) {
        mConfiguration = configuration;
        mContext = context;
        delegate = responseHandler;
        this.progressCallback = progressCallback;
        this.uriBool = false;
    }

    /**
     * Offline import: the zip behind uri is unpacked as the single version described by
     * offlineDevice.
     */
    public IODDFinderVersionsTask(Context context, RepositoryConfiguration configuration, AsyncResponse responseHandler, Callback<Integer> progressCallback, Uri uri, IODDFinderDevice offlineDevice) {
        mConfiguration = configuration;
        mContext = context;
        delegate = responseHandler;
        this.progressCallback = progressCallback;
        this.uri = uri;
        this.uriBool = true;
        this.offlineDevice = offlineDevice;
    }

    /**
     * AsyncTask runs this on the main thread with the list returned by doInBackground.
     */
    @Override
    protected void onPostExecute(ArrayList<IODDDevice> result) {
        delegate.processFinish(result);
    }

    @Override
    protected ArrayList<IODDDevice> doInBackground(IODDFinderDevice... params) {
        // With no device argument there is nothing to look up, so the delegate still gets a valid
        // empty list.
        if (params.length < 1) {
            return new ArrayList<>();
        }

        IODDFinderDevice device = params[0];
        final int vendorId = device.vendorId;
        final long deviceId = device.deviceId;

        // Strips the scheme and every separator from the base URL, so all hosts share one flat
        // cache folder level; a URL whose text after the scheme is "repo.test/v2" gives
        // "cache/repo.testv2/".
        repoPath = "cache/" + mConfiguration.getUrl().replace("http://", "").replace("https://", "").replace(File.separator, "") + File.separator;
        ArrayList<IODDFinderDevice> devices = new ArrayList<>();
        ArrayList<IODDFinderDevice> doubleDeviceEntries = new ArrayList<>();
        client = null;
        // Offline mode comes from the current repository in RepositoryManager, not from
        // mConfiguration.
        Boolean offlineStatus = RepositoryManager.getInstance(mContext).getCurrentRepositoryConfiguration().getOfflineStatus();
        // Check if local version is available (offline)
        if ((!uriBool && offlineStatus) || (!uriBool && !NetworkUtils.isInternetAvailable() && !NetworkUtils.isConnected(mContext))) {
            progressCallback.completed(R.string.async_progress_search_local_iodd);
            // Same path that createDeviceIndex writes for IODD 1.0, so a device downloaded earlier
            // is found here without a network call.
            final ArrayList<IODDFinderDevice> localDevicesVersion10 = readDevices(repoPath + RepositoryManager.VERSIONS.VERSION_1_00 + File.separator + vendorId + File.separator + deviceId + File.separator + deviceId + ".json");
            if(localDevicesVersion10 != null){
                doubleDeviceEntries.addAll(localDevicesVersion10);
            }
            final ArrayList<IODDFinderDevice> localDevicesVersion11 = readDevices(repoPath + RepositoryManager.VERSIONS.VERSION_1_1 + File.separator + vendorId + File.separator + deviceId + File.separator + deviceId + ".json");
            if(localDevicesVersion11 != null){
                doubleDeviceEntries.addAll(localDevicesVersion11);
            }
        }
        // Runs only when the local lookup found nothing. With offline mode on and the network up,
        // neither inner branch runs, client stays null and devices stays empty, so offline mode
        // never downloads.
        if (((NetworkUtils.isConnected(mContext) && NetworkUtils.isInternetAvailable()) || uriBool) && doubleDeviceEntries.size() == 0) {
            if (!uriBool && !offlineStatus) {
                progressCallback.completed(R.string.async_progress_download_iodd);
                client = new OkHttpClient();
                devices = loadAllVersions(vendorId, deviceId);
            } else if(uriBool) {
                devices.add(offlineDevice);
                progressCallback.completed(R.string.dialog_offlineLoad_01);
            }

            // A non-null client means a download was attempted; the block runs even if the server
            // returned no versions, and then only the progress messages fire.
            if(client != null || devices.size() > 0){
                List<String> listOfLocalDevices = new ArrayList<>();
                ArrayList<IODDFinderDevice> version10Devices = new ArrayList<>();
                ArrayList<IODDFinderDevice> version11Devices = new ArrayList<>();

                for (IODDFinderDevice dev : devices) {
                    String versionString = getIoddVersionString(dev.ioddVersion);
                    final String fileName = repoPath + versionString + File.separator + vendorId + File.separator + deviceId;
                    // Each doc version of the device has loadZipFile called for it once.
                    if(listOfLocalDevices.indexOf(fileName + File.separator + dev.docVersion) == -1) {
                        loadZipFile(dev, fileName);
                        listOfLocalDevices.add(fileName + File.separator + dev.docVersion);
                    }

                    // Entries whose IODD version is neither 1.0 nor 1.1 still get their zip
                    // unpacked but go into no index.
                    if(versionString.equals(RepositoryManager.VERSIONS.VERSION_1_00.toString())){
                        version10Devices.add(dev);
                    }else if(versionString.equals(RepositoryManager.VERSIONS.VERSION_1_1.toString())){
                        version11Devices.add(dev);
                    }
                }
                progressCallback.completed(R.string.dialog_offlineLoad_04);

                if(version10Devices.size() > 0) {
                    // Groups are indexed separately because each IODD version has its own folder
                    // and its own deviceId.json.
                    final JSONArray v10Array = createDeviceIndex(version10Devices);

                    try {
                        // The index is parsed back with the shared object mapper, so the returned
                        // entries carry the local url, languages and variant paths rather than the
                        // raw API fields.
                        final ArrayList<IODDFinderDevice> v10devices = MainApplication.getObjectMapper().readValue(v10Array.toString(), new TypeReference<ArrayList<IODDFinderDevice>>() {});
                        if(v10devices != null){
                            doubleDeviceEntries.addAll(v10devices);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if(version11Devices.size() > 0) {
                    final JSONArray v11Array = createDeviceIndex(version11Devices);

                    try {
                        final ArrayList<IODDFinderDevice> v11devices = MainApplication.getObjectMapper().readValue(v11Array.toString(), new TypeReference<ArrayList<IODDFinderDevice>>() {});
                        if(v11devices != null){
                            doubleDeviceEntries.addAll(v11devices);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                progressCallback.completed(R.string.settings_repository_open_file);
            }
        }

        final ArrayList<IODDDevice> iddfDevices = new ArrayList<>();

        // Copies the shared fields into the repository-neutral IODDDevice type that the delegate
        // expects; fields not listed here are not carried over.
        for (int i = 0; i < doubleDeviceEntries.size(); i++) {
            final IODDFinderDevice ioddfInfo = doubleDeviceEntries.get(i);
            final IODDDevice ioddInfo = new IODDDevice();

            ioddInfo.deviceId = ioddfInfo.deviceId;
            ioddInfo.deviceName = ioddfInfo.deviceName;
            ioddInfo.deviceVariants = ioddfInfo.deviceVariants;
            ioddInfo.vendorId = ioddfInfo.vendorId;
            ioddInfo.vendorLogo = ioddfInfo.vendorLogo;
            ioddInfo.vendorName = ioddfInfo.vendorName;
            ioddInfo.docVersion = ioddfInfo.docVersion;
            ioddInfo.ioddVersion = ioddfInfo.ioddVersion;
            ioddInfo.url = ioddfInfo.url;
            ioddInfo.languages = ioddfInfo.languages;

            iddfDevices.add(ioddInfo);
        }

        return iddfDevices;
    }

    /**
     * Maps the API's "1.0" and "1.1" to the folder names from RepositoryManager.VERSIONS and
     * passes any other text through unchanged. A null argument throws, because a switch on a null
     * String does.
     */
    private String getIoddVersionString(String ioddVersion) {
        switch (ioddVersion) {
            case "1.0":
                return RepositoryManager.VERSIONS.VERSION_1_00.toString();
            case "1.1":
                return RepositoryManager.VERSIONS.VERSION_1_1.toString();
            default:
                return ioddVersion;
        }
    }

    /**
     * Returns an empty list when the request fails, the body is missing or the JSON cannot be
     * read, because each exception is caught and printed.
     */
    private ArrayList<IODDFinderDevice> loadAllVersions(int vendorId, long deviceId) {
        ArrayList<IODDFinderDevice> devices = new ArrayList<>();
        Map<String, IODDFinderDevice> deviceMap = new HashMap<>();
        // allVersions=true asks for every released version of the one vendor/device pair, not only
        // the newest.
        String url = "/api/drivers?vendorId={vendorId}&deviceId={deviceId}&allVersions=true&sort=productName";
        url = url.replace("{vendorId}", String.valueOf(vendorId)).replace("{deviceId}", String.valueOf(deviceId));

        Request httpRequest = new Request.Builder()
                .url(mConfiguration.getUrl() + url)
                .addHeader("x-api-key", API_KEY)
                .build();

        try {
            Response response = client.newCall(httpRequest).execute();
            // The response is closed before throwing, and the throw lands in the IOException catch
            // below, so the caller sees an empty list.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            if (response.body() != null) {
                JSONObject json = new JSONObject(response.body().string());

                devices = MainApplication.getObjectMapper().readValue(json.getJSONArray("content").toString(),
                        new TypeReference<ArrayList<IODDFinderDevice>>() {
                        });
                // Maps the API fields onto the ones used for caching: productName becomes
                // deviceName, versionString becomes docVersion, and ioLinkRev becomes the folder
                // version name.
                for (IODDFinderDevice device : devices) {
                    device.deviceName = device.productName;
                    device.docVersion = device.versionString;
                    device.ioddVersion = getIoddVersionString(device.ioLinkRev);

                    // Two entries with doc version "1.2" and IODD revision "1.1" share one key;
                    // only the first one seen is kept.
                    final String key = device.docVersion + "-" + device.ioddVersion;

                    if(!deviceMap.containsKey(key)){
                        deviceMap.put(key, device);
                    }
                }
                // Override device list with filtered list
                devices.clear();
                // HashMap iteration order is unspecified, so the list no longer follows the
                // server's productName sort.
                devices.addAll(deviceMap.values());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return devices;
    }

    /**
     * Unpacks into fileName/docVersion; the zip itself is stored next to that folder as
     * docVersion.zip.
     */
    private void loadZipFile(IODDFinderDevice device, String fileName) {
        String docVersion = device.docVersion;
        String zipFile = docVersion + ".zip";

        String zipPath = fileName + File.separator + zipFile;

        // Get ZipFile from server
        if(!uriBool) {

            progressCallback.completed(R.string.async_progress_extract_data);
            String url = "/api/vendors/{vendorId}/iodds/{ioddId}/files/zip";
            // The download is addressed by ioddId, not by deviceId.
            url = url.replace("{vendorId}", String.valueOf(device.vendorId)).replace("{ioddId}", String.valueOf(device.ioddId));

            Request httpRequest = new Request.Builder()
                    .url(mConfiguration.getUrl() + url)
                    .addHeader("x-api-key", API_KEY)
                    .build();

            try {
                Response response = client.newCall(httpRequest).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                // Writes the download to disk first; unzipIODDFile then reopens it by the same
                // relative path.
                FileUtils.copyInputStreamToFile(response.body().byteStream(), new File(mContext.getFilesDir(), zipPath));
                File file = new File(mContext.getFilesDir(), zipPath);
                InputStream stream = new FileInputStream(file);
                int size = stream.available();
                byte[] buffer = new byte[size];
                stream.read(buffer);
                stream.close();
                // A failed download skips the unzip, leaving no XML, so createDeviceIndex later
                // writes an empty url for that version.
                unzipIODDFile(zipPath, fileName + File.separator + docVersion, device.deviceId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Load ZipFile from URI (offline load)
        }else if (uriBool){
            try {
                // zipPath is passed but not read in URI mode; the data comes from the content URI.
                unzipIODDFile(zipPath, fileName + File.separator + docVersion, device.deviceId);
                progressCallback.completed(R.string.dialog_offlineLoad_03);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be parsed; doInBackground treats null as no
     * cached versions.
     */
    private ArrayList<IODDFinderDevice> readDevices(String filePath) {
        File f = new File(mContext.getFilesDir(), filePath);
        if (f.exists()) {
            try {
                InputStream stream = new FileInputStream(f);
                int size = stream.available();
                byte[] buffer = new byte[size];
                stream.read(buffer);
                stream.close();
                String line = new String(buffer, "UTF-8");

                ArrayList<IODDFinderDevice> devices = new ArrayList<>();
                // The cached file must hold a JSON array in the layout written by
                // createDeviceIndex.
                devices = MainApplication.getObjectMapper().readValue(line, new TypeReference<ArrayList<IODDFinderDevice>>(){});

                return devices;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Every output path is relative to getFilesDir() and placed under devicePath. Errors are
     * printed and swallowed, so a broken zip simply leaves fewer files behind.
     */
    private void unzipIODDFile(final String zipPath, final String devicePath, final long deviceId) {
        try {
            File deviceDir = org.apache.commons.io.FileUtils.getFile(mContext.getFilesDir(), devicePath);
            ZipInputStream inputStream = null;

            // Created before extraction so its canonical path exists for the isInsideDirectory
            // checks.
            if (!deviceDir.isDirectory()) deviceDir.mkdirs();
            if(!uriBool) {
                File zip = org.apache.commons.io.FileUtils.getFile(mContext.getFilesDir(), zipPath);
                inputStream = new ZipInputStream(new FileInputStream(zip));
                // Read from URI (offline)
            }else if(uriBool){
                InputStream contentStream = mContext.getContentResolver().openInputStream(uri);
                inputStream = new ZipInputStream(contentStream);
                progressCallback.completed(R.string.dialog_offlineLoad_02);
            }

            try {
                ZipEntry ze;

                while((ze = inputStream.getNextEntry()) != null){
                    String unzipFilePath = devicePath + File.separator + ze.getName();

                    // The checks run in order, so an entry whose path contains ".xml" gets the XML
                    // naming even if it also contains "icon", "logo" or "pic".
                    if(unzipFilePath.contains(".xml")){
                        // A name ending in a two-letter language tag, such as
                        // "Dev-IODD1.1-de.xml", keeps its last 6 characters: "<deviceId>_de.xml",
                        // the name the parse step reads. All other XML entries share
                        // <deviceId>.xml, so a later one overwrites an earlier one.
                        if(!unzipFilePath.matches(".*-[a-zA-Z]{2}.xml")){
                            unzipFilePath = devicePath + File.separator + deviceId + ".xml";
                        }else{
                            final String suffix = unzipFilePath.substring(unzipFilePath.length() - 6);
                            unzipFilePath = devicePath + File.separator + deviceId + "_" + suffix;
                        }
                    }else if(unzipFilePath.contains("icon")){
                        if(!ze.isDirectory()) {
                            for(String part : ze.getName().split("/")){
                                if(part.contains("icon")){
                                    unzipFilePath = devicePath + File.separator + part;
                                }
                            }
                        }
                    }else if(unzipFilePath.contains("logo")){
                        if (!ze.isDirectory()) {
                            for(String part : ze.getName().split("/")){
                                if(part.contains("logo")){
                                    unzipFilePath = devicePath + File.separator + part;
                                }
                            }
                        }
                    }else if(unzipFilePath.contains("pic")){
                        if (!ze.isDirectory()) {
                            for(String part : ze.getName().split("/")){
                                if(part.contains("pic")){
                                    unzipFilePath = devicePath + File.separator + part;
                                }
                            }
                        }
                    }

                    // Canonical paths resolve ".." segments, so an entry name that would resolve
                    // outside the device folder is skipped instead of written.
                    if (!isInsideDirectory(deviceDir, org.apache.commons.io.FileUtils.getFile(mContext.getFilesDir(), unzipFilePath))) {
                        continue;
                    }

                    if(ze.isDirectory()){
                        File dir = org.apache.commons.io.FileUtils.getFile(mContext.getFilesDir(), unzipFilePath);
                        if (!dir.isDirectory()) dir.mkdirs();
                    }else {
                        FileOutputStream fout = org.apache.commons.io.FileUtils.openOutputStream(org.apache.commons.io.FileUtils.getFile(mContext.getFilesDir(), unzipFilePath));

                        try {
                            byte[] buffer = new byte[4096];
                            int count;

                            // read returns -1 at the end of the current entry, not the end of the
                            // zip, so each file gets exactly its own bytes.
                            while ((count = inputStream.read(buffer, 0, 4096)) != -1){
                                fout.write(buffer, 0, count);
                            }

                            inputStream.closeEntry();
                        } finally {
                            fout.close();
                        }
                    }
                }
            } finally {
                // Reached on both the success and the exception path; a null stream here would
                // throw inside the outer catch.
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appending the separator keeps a sibling like ".../dev10" from counting as inside ".../dev1".
     */
    private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Needs a non-empty list whose entries share one IODD version; the folder and file names come
     * from the first entry only. The caller checks size before calling.
     */
    private JSONArray createDeviceIndex(final ArrayList<IODDFinderDevice> devices) {
        // Version
        final String versionString = getIoddVersionString(devices.get(0).ioddVersion);
        // Path of the devices files
        final String devicePath = repoPath + versionString + File.separator + devices.get(0).vendorId + File.separator + devices.get(0).deviceId;
        // Path to device index
        final String jsonFile = devices.get(0).deviceId + ".json";
        final String jsonPath = devicePath + File.separator + jsonFile;
        // JSON Array which contains the devices
        JSONArray deviceArr = new JSONArray();

        for (IODDFinderDevice devInfo : devices) {
            // Contains different device info elements
            JSONObject deviceJSON = new JSONObject();
            // Variant of the device
            JSONObject variantJSON = new JSONObject();
            // Path to version of actual device
            final String versionPath = devicePath + File.separator + devInfo.docVersion;
            // Path to *.xml file in the files content
            final String xmlPath = versionPath + File.separator + devInfo.deviceId + ".xml";

            try {
                // Takes versionString, which loadAllVersions copied into docVersion, so on the
                // download path both values match.
                deviceJSON.put("docVersion", devInfo.versionString);
                deviceJSON.put("deviceName", devInfo.deviceName);
                // Only a valid URL (path to xml file) if the xml file exists, otherwise an empty string is added
                File xmlFile = new File(mContext.getFilesDir(), xmlPath);
                // This checks the XML file itself, so the url never points to a missing file.
                if (xmlFile.exists()) {
                    deviceJSON.put("url", xmlPath);
                } else {
                    deviceJSON.put("url", "");
                }

                // _id and deviceId both receive the device id.
                deviceJSON.put("_id", devInfo.deviceId);
                deviceJSON.put("deviceId", devInfo.deviceId);
                deviceJSON.put("ioddVersion", versionString);
                deviceJSON.put("vendorId", devInfo.vendorId);
                deviceJSON.put("vendorName", devInfo.vendorName);

                // uploadDate is passed to new Date, which reads it as milliseconds since the
                // epoch.
                String date = DateUtils.parseToString(new Date(devInfo.uploadDate), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                deviceJSON.put("releaseDate", date);
                // Filled below with the language files of this doc version
                JSONArray languageArr = new JSONArray();
                deviceJSON.put("languages", languageArr);

                // Add paths to variant
                variantJSON.put("productId", devInfo.productId);
                variantJSON.put("productName", devInfo.productName);

                final File fDeviceFolder = new File(mContext.getFilesDir(), devicePath + File.separator + devInfo.docVersion);
                // Add variant elements (device icon, device image, ...)
                if (fDeviceFolder.exists()) {
                    // If several files contain "logo", "icon" or "pic", the one listed last wins,
                    // and listFiles gives no fixed order.
                    for (File file : fDeviceFolder.listFiles()) {
                        if (!file.isDirectory()) {
                            final String temp = devicePath + File.separator + devInfo.docVersion + File.separator + file.getName();

                            if (file.getName().contains("logo")) {
                                deviceJSON.put("vendorLogo", temp);
                            } else if (file.getName().contains("icon")) {
                                variantJSON.put("deviceIcon", temp);
                            } else if (file.getName().contains("pic")) {
                                variantJSON.put("deviceSymbol", temp);
                            } else if (file.getName().matches(devInfo.deviceId + "_[a-zA-Z]{2}.xml")) {
                                // For device 42 the file "42_de.xml" has length 9, so characters 3
                                // to 5 give the language "de".
                                languageArr.put(new JSONObject().put("lang", file.getName().substring(file.getName().length() - 6, file.getName().length() - 4)).put("url", temp));
                            }
                        }
                    }
                }
                // Add array to variant
                JSONArray variantArr = new JSONArray();
                // Exactly one variant is written per version, built from productId and
                // productName.
                variantArr.put(variantJSON);
                deviceJSON.put("deviceVariants", variantArr);
                deviceArr.put(deviceJSON);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Save the JSON content in a json file
        InputStream targetStream = new ByteArrayInputStream(deviceArr.toString().getBytes());
        try {
            // Overwrites the previous index for this device and IODD version, so it reflects only
            // the versions in this run.
            FileUtils.copyInputStreamToFile(targetStream, new File(mContext.getFilesDir(), jsonPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deviceArr;
    }
}
