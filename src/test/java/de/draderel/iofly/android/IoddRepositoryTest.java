/*
 * Runs the app against a local HTTP repository started for each test from zips this class writes,
 * and checks adding a repository, browsing vendors and devices, paging, downloading, caching,
 * offline use and error messages on screen. start writes the zips, starts the server on port 0,
 * builds url from the port it got and launches the app; stop shuts the server down after each
 * test. Tests act through small helpers: click and clickRow tap and then idle the main looper,
 * layout sizes the window so list rows exist, started builds the activity an intent asked for, and
 * waitFor polls while work finishes on other threads.
 */
package de.draderel.iofly.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import de.draderel.iofly.android.activities.ConnectionsActivity;
import de.draderel.iofly.android.activities.IODDDeviceActivity;
import de.draderel.iofly.android.activities.IODDLoadingActivity;
import de.draderel.iofly.android.activities.RepositoriesActivity;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;

import ioddrepository.IoddRepositoryServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The IODD repository jobs, each from the app's start against the repository stand-in
 * (stubs/ioddrepository) serving zips made here from the IODD templates: ifm (310) with eleven
 * IODD 1.1 devices of two product variants each, device 1 in document versions V1.00 and V1.01;
 * Balluff (888) with two IODD 1.0.1 devices. The zips stay in target/ioddrepo.
 */
@RunWith(RobolectricTestRunner.class)
public class IoddRepositoryTest {

    /**
     * Relative to the working directory; every start rewrites the zips here, as FileOutputStream
     * replaces existing files.
     */
    private static final File ZIPS = new File("target/ioddrepo");

    /**
     * Started anew for each test; some tests stop it early to make requests fail.
     */
    private HttpServer server;
    /**
     * Built from the server's actual port, so it differs between tests.
     */
    private String url;
    private ConnectionsActivity app;

    @Before
    public void start() throws Exception {
        // The zips are written before the server starts, so the folder it gets already holds all
        // of them.
        writeZips();
        server = IoddRepositoryServer.start(ZIPS, 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        // The cast requires the first screen of the app to be the connections screen.
        app = (ConnectionsActivity) AppStart.launch();
        // The BLE tab's permission request
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The added repository is the IODD tab's; opening an existing repository's details keeps its URL. */
    @Test
    public void repositoryAddedAndMadeCurrentIsUsedByTheIoddTab() throws Exception {
        // Adds the local repository, then checks the repositories list, a details screen and that
        // applying it makes it current.
        addRepository(app, url);
        click(app, R.id.settingsRepositoryContainer);
        RepositoriesActivity repositories = started(app, RepositoriesActivity.class);
        RecyclerView list = repositories.findViewById(R.id.repositoriesList);
        // Two rows: the preset public repository and the one just added.
        assertEquals(2, list.getAdapter().getItemCount());
        clickRow(repositories, list, R.id.repositoryListItemName, "https://ioddfinder.io-link.com");
        clickRow(repositories, list, R.id.repositoryListItemName, url);
        // After tapping the other row and then the added row twice, the details that end up open
        // must hold url, not the other repository's address.
        clickRow(repositories, list, R.id.repositoryListItemName, url);
        layout(repositories);
        assertEquals(url, text(repositories, R.id.repositoryDetailsName));
        click(repositories, R.id.repositoryDetailsApplyButton);
        assertEquals(url, RepositoryManager.getInstance(app).getCurrentRepositoryConfiguration().getUrl());

        openVendor("ifm electronic gmbh");
        // The first page of the vendor's device variants gives this count; the paging test shows
        // it rising to 22.
        assertEquals("Devices found: 20", text(app, R.id.ioddDeviceListFoundText));
    }

    /** Vendors filter and devices page as the list scrolls; paging stops at a short page. */
    @Test
    public void vendorsFilterAndDevicesPageAsTheListScrolls() throws Exception {
        addRepository(app, url);
        // Typed while the vendors are on their way, the text filters them once they are in.
        app.findViewById(R.id.connectionsTabIodd).performClick();
        ((SearchView) app.findViewById(R.id.search_view_browser)).setQuery("BALL", false);
        // The label counts all vendors, while the list itself holds only the row matching "BALL".
        waitFor(() -> text(app, R.id.ioddVendorListFoundText).equals("Vendors found: 4"));
        assertEquals(1, list(R.id.ioddVendorList).getAdapter().getItemCount());
        ((SearchView) app.findViewById(R.id.search_view_browser)).setQuery("", false);
        assertEquals(4, list(R.id.ioddVendorList).getAdapter().getItemCount());

        openVendor("ifm electronic gmbh");
        assertEquals("Devices found: 20", text(app, R.id.ioddDeviceListFoundText));
        RecyclerView devices = list(R.id.ioddDeviceList);
        // Two scrolls: the first loads the next page and brings the count to 22, the second finds
        // it unchanged because the short page ended paging.
        for (int scroll = 0; scroll < 2; scroll++) {
            // Scrolling to the last row and laying out lets the list reach its end, which triggers
            // the next page.
            devices.scrollToPosition(devices.getAdapter().getItemCount() - 1);
            layout(app);
            waitFor(() -> app.findViewById(R.id.ioddListProgress).getVisibility() == View.GONE);
            assertEquals("Devices found: 22", text(app, R.id.ioddDeviceListFoundText));
        }

        click(app, R.id.ioddDeviceListBackButton);
        assertEquals(View.VISIBLE, app.findViewById(R.id.ioddVendorListContainer).getVisibility());
        // Back swaps the containers: vendors visible, devices gone.
        assertEquals(View.GONE, app.findViewById(R.id.ioddDeviceListContainer).getVisibility());
    }

    /** A device is downloaded, parsed and opened; versions are de-duplicated and the cache lies under the URL. */
    @Test
    public void deviceIsDownloadedParsedAndOpened() throws Exception {
        // Downloads device 1, checks its versions and cache files, opens it, then does the same
        // for an IODD 1.0.1 device of the other vendor.
        addRepository(app, url);
        openVendor("ifm electronic gmbh");
        Intent device = openDevice("Sensor 01");

        ArrayList<IODDDevice> versions = (ArrayList<IODDDevice>) device.getSerializableExtra("data");
        // Two entries, one per document version: device 1 is served as V1.00 and as V1.01.
        assertEquals(2, versions.size());
        // Cache path: host and port, then IODD version, vendor id and device id, as in
        // ".../1.1/310/1".
        File dir = new File(app.getFilesDir(), "cache/127.0.0.1:" + server.getAddress().getPort() + "/1.1/310/1");
        // Each version has its own folder with the IODD; the language file and both images are
        // checked for V1.01 only, and the JSON file lies beside the version folders.
        for (String file : new String[] {"V1.00/1.xml", "V1.01/1.xml", "V1.01/1_de.xml", "V1.01/vendor-logo.png", "V1.01/device-pic.png", "1.json"}) {
            assertTrue(file, new File(dir, file).isFile());
        }
        assertEquals("de", versions.get(0).languages.get(0).lang);

        // setup runs the activity through create, start and resume with the loading screen's
        // intent, as the app would start it.
        IODDDeviceActivity screen = Robolectric.buildActivity(IODDDeviceActivity.class, device).setup().get();
        waitFor(() -> text(screen, R.id.deviceActivityVendor).equals("ifm electronic gmbh"));

        openVendor("Balluff GmbH");
        Intent iodd101 = openDevice("Balluff 4702");
        // For the 1.0.1 zips the first entry's ioddVersion reads "1.00".
        assertEquals("1.00", ((ArrayList<IODDDevice>) iodd101.getSerializableExtra("data")).get(0).ioddVersion);
        IODDDeviceActivity screen101 = Robolectric.buildActivity(IODDDeviceActivity.class, iodd101).setup().get();
        waitFor(() -> text(screen101, R.id.deviceActivityVendor).equals("Balluff GmbH"));
    }

    /** The other document version is listed in the device screen and opens. */
    @Test
    public void otherDocumentVersionOpensFromTheDeviceScreen() throws Exception {
        addRepository(app, url);
        openVendor("ifm electronic gmbh");
        IODDDeviceActivity screen = Robolectric.buildActivity(IODDDeviceActivity.class, openDevice("Sensor 01")).setup().get();
        // Any version label is accepted, since which of the two is opened first is not fixed here.
        waitFor(() -> text(screen, R.id.deviceActivityIODDVersion).startsWith("V1."));
        // Stored so the wait below can tell when the label changes.
        String first = text(screen, R.id.deviceActivityIODDVersion);

        click(screen, R.id.deviceActivityVersionButton);
        ShadowAlertDialog versions = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, versions.getItems().length);
        // Item 1 is the second entry; the wait only needs the label to differ from the first one.
        versions.clickOnItem(1);
        waitFor(() -> !text(screen, R.id.deviceActivityIODDVersion).equals(first));
    }

    /** Offline, the downloaded IODDs are listed and open; deleting the offline data empties the lists. */
    @Test
    public void downloadedIoddsOpenOfflineUntilDeleted() throws Exception {
        // Downloads device 1, turns on offline mode, stops the server, and checks that only cached
        // data is listed and that deleting it empties the lists.
        addRepository(app, url);
        openVendor("ifm electronic gmbh");
        openDevice("Sensor 01");
        click(app, R.id.connectionsTabSettings);
        click(app, R.id.devOfflineSwitch);
        // With the server gone, anything listed from here on has to come from the cache.
        server.stop(0);

        openVendor("ifm electronic gmbh");
        // Only the vendor with a downloaded device is left in the list.
        assertEquals("Vendors found: 1", text(app, R.id.ioddVendorListFoundText));
        // Both variants of the downloaded device are listed.
        assertEquals("Devices found: 2", text(app, R.id.ioddDeviceListFoundText));
        assertEquals(IODDDeviceActivity.class.getName(), openDevice("Sensor 01").getComponent().getClassName());

        click(app, R.id.connectionsTabSettings);
        click(app, R.id.deleteOfflineCache);
        // The toast text is fixed in German, so the check depends on that text.
        waitFor(() -> "Löschen erfolgreich.".equals(ShadowToast.getTextOfLatestToast()));
        click(app, R.id.connectionsTabIodd);
        waitFor(() -> text(app, R.id.ioddVendorListFoundText).equals("Vendors found: none"));
    }

    /** A device list the repository cannot give, or an IODD it cannot give, ends in the code's message; back shows the vendors again. */
    @Test
    public void failedRequestsEndInTheErrorMessage() throws Exception {
        // The server serves no repository under this path, so the vendor's device list request
        // fails.
        addRepository(app, url + "/missing");
        openVendor("ifm electronic gmbh", "The IODD repository " + url + "/missing cannot be reached.");
        // The progress bar must be hidden once the error shows.
        assertEquals(View.GONE, app.findViewById(R.id.ioddListProgress).getVisibility());
        click(app, R.id.ioddDeviceListBackButton);
        assertEquals(View.VISIBLE, list(R.id.ioddVendorList).getVisibility());

        addRepository(app, url);
        openVendor("ifm electronic gmbh");
        // Stopped after the device list has loaded, so only the IODD download fails.
        server.stop(0);
        // null because the loading screen finishes without starting the device screen.
        assertNull(openDevice("Sensor 01"));
        assertEquals("No IODD was found for this device.", ShadowToast.getTextOfLatestToast());
        click(app, R.id.ioddDeviceListBackButton);
        // With the server down, reopening the vendor fails as well and names the repository
        // address.
        openVendor("ifm electronic gmbh", "The IODD repository " + url + " cannot be reached.");
        assertEquals(View.GONE, app.findViewById(R.id.ioddListProgress).getVisibility());

        // An answer that comes after the screen was left (here turned) is dropped.
        click(app, R.id.ioddDeviceListBackButton);
        layout(app);
        // Taps the first vendor so a request is in flight when the screen is recreated.
        list(R.id.ioddVendorList).getChildAt(0).performClick();
        app.recreate();
        // The sleep gives the late answer time to arrive, and idle runs it; the test passes as
        // long as nothing throws.
        Thread.sleep(1000);
        idle();
    }

    /** Settings, repositories screen, "+": types the URL and applies it, which makes it current. */
    static void addRepository(Activity app, String repositoryUrl) throws Exception {
        click(app, R.id.connectionsTabSettings);
        click(app, R.id.settingsRepositoryContainer);
        // Peeked, not taken, so started can still take the intent, and the same request is later
        // answered through receiveResult.
        Intent request = shadowOf(app).peekNextStartedActivity();
        RepositoriesActivity repositories = started(app, RepositoriesActivity.class);
        click(repositories, R.id.repositoriesListAddButton);
        // Laid out after the add button so the details form exists before its name field is
        // filled.
        layout(repositories);
        ((EditText) repositories.findViewById(R.id.repositoryDetailsName)).setText(repositoryUrl);
        click(repositories, R.id.repositoryDetailsApplyButton);
        repositories.finish();
        // Finishing the separately built screen does not return to app, so the result of the
        // request it started is handed over here.
        shadowOf(app).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(repositoryUrl, text(app, R.id.settingsRepositoryName));
    }

    /** IODD tab, then the vendor; waits for its devices or for the error message. */
    private void openVendor(String vendor, String... error) throws Exception {
        click(app, R.id.connectionsTabIodd);
        // Waits until vendors arrive, since clickRow only searches rows that exist.
        waitFor(() -> list(R.id.ioddVendorList).getAdapter().getItemCount() > 0);
        clickRow(app, list(R.id.ioddVendorList), R.id.listItemTitle, vendor);
        // error is used as an optional argument: when given, the wait ends on that error text,
        // otherwise on the first device row.
        waitFor(() -> error.length > 0 ? error[0].equals(text(app, R.id.ioddListErrorMessageView))
                : list(R.id.ioddDeviceList).getAdapter().getItemCount() > 0);
    }

    /** Taps the device and runs the loading screen; returns the intent of the device screen it opens, or null. */
    private Intent openDevice(String name) throws Exception {
        clickRow(app, list(R.id.ioddDeviceList), R.id.listItemTitle, name);
        IODDLoadingActivity loading = started(app, IODDLoadingActivity.class);
        // The loading screen ends in one of two ways: it starts the device screen, or it finishes
        // without starting one.
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null || loading.isFinishing());
        // Takes the started intent, or returns null when the loading screen only finished.
        return shadowOf(loading).getNextStartedActivity();
    }

    private RecyclerView list(int id) {
        return app.findViewById(id);
    }

    /**
     * Takes the next started intent, fails unless it names type, and builds that activity through
     * setup.
     */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickRow(Activity activity, RecyclerView list, int titleId, String title) {
        // Laying out first makes the list bind its rows; only the current child views are
        // searched, so a row must be on screen to be found.
        layout(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // A missing row fails the test with its title rather than timing out.
        throw new AssertionError("no row " + title);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the window at 480 by 800 pixels so the lists bind rows that clickRow
     * and getChildAt can reach.
     */
    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        idle();
    }

    private static void idle() {
        // Runs all tasks queued on the main looper, including answers that background work posted
        // there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: answers of the stand-in and the app's tasks come on other threads. */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Ten-second deadline, checked every 10 ms with the looper idled each time, so a condition
        // that never holds fails as "timed out".
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            Thread.sleep(10);
            idle();
        }
    }

    /** The zips, from the IODD templates with other ids, names, versions, image references and a language document. */
    private static void writeZips() throws Exception {
        ZIPS.mkdirs();
        String iodd11 = template("iodd11.xml");
        String iodd101 = template("iodd101.xml");
        // Eleven device ids, 1 to 11, named "Sensor 01" to "Sensor 11"; the replacements set the
        // vendor id, device id, vendor name and both variant names.
        for (int id = 1; id <= 11; id++) {
            String name = String.format("Sensor %02d", id);
            zip(ZIPS, "ifm-" + id + "-IODD1.1", iodd11, "text11-de.xml", "vendorId=\"1\"", "vendorId=\"310\"", "deviceId=\"2\"", "deviceId=\"" + id + "\"",
                    "Example Vendor", "ifm electronic gmbh", "Example product\"", name + "\"", "Example device\"", name + " cable\"");
        }
        // A second document of device 1 with the version and date changed, so that device has two
        // versions.
        zip(ZIPS, "ifm-1-V1.01-IODD1.1", iodd11, "text11-de.xml", "vendorId=\"1\"", "vendorId=\"310\"", "deviceId=\"2\"", "deviceId=\"1\"",
                "Example Vendor", "ifm electronic gmbh", "Example product\"", "Sensor 01\"", "Example device\"", "Sensor 01 cable\"",
                "version=\"V1.00\"", "version=\"V1.01\"", "2020-01-31", "2021-06-30");
        // Two devices, 4701 and 4702; the first pair replaces the vendor id with the same value,
        // so only the later pairs change the template.
        for (int id = 4701; id <= 4702; id++) {
            zip(ZIPS, "balluff-" + id + "-IODD1.0.1", iodd101, "text101-de.xml", "vendorId=\"888\"", "vendorId=\"888\"", "deviceId=\"4711\"", "deviceId=\"" + id + "\"",
                    "vendorName=\"Example Vendor\"", "vendorName=\"Balluff GmbH\"", "Example sensor\"", "Balluff " + id + "\"");
        }
    }

    /** A template with one process data layout, the vendor logo and the first variant's images named, the second variant named apart. */
    private static String template(String name) throws Exception {
        // The regex removes every VendorLogo element, the P_Data2 process data block and all
        // deviceSymbol and deviceIcon attributes; (?s) lets ".*?" span lines and the lazy match
        // ends at the first closing tag.
        return new String(Files.readAllBytes(Paths.get("src/test/resources/iodd", name)), StandardCharsets.UTF_8)
                .replaceAll("(?s)<VendorLogo[^>]*/>|<ProcessData id=\"P_Data2\">.*?</ProcessData>| device(?:Symbol|Icon)=\"[^\"]*\"", "")
                .replace("<VendorUrl textId=\"TI_VendorUrl\"/>", "<VendorUrl textId=\"TI_VendorUrl\"/><VendorLogo name=\"vendor-logo.png\"/>")
                .replace("<DeviceVariant productId=\"P-1\"", "<DeviceVariant productId=\"P-1\" deviceSymbol=\"device-pic.png\" deviceIcon=\"device-icon.png\"")
                .replaceFirst("(<DeviceVariant productId=\"P-2\">\\s*<Name textId=\")TI_ProductName", "$1TI_DeviceName");
    }

    /**
     * Writes name.zip with the IODD, its German file as name-de.xml and three images; replacements
     * are applied in pairs, old text then new, so an odd count fails with an index error.
     */
    static void zip(File folder, String name, String template, String language, String... replacements) throws Exception {
        String iodd = template;
        for (int i = 0; i < replacements.length; i += 2) {
            // Each pair replaces every occurrence, in order, so a later pair sees the text earlier
            // pairs produced.
            iodd = iodd.replace(replacements[i], replacements[i + 1]);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // One 2 by 2 PNG is encoded once and written for all three image entries.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, name + ".zip")))) {
            zip.putNextEntry(new ZipEntry(name + ".xml"));
            zip.write(iodd.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry(name + "-de.xml"));
            zip.write(Files.readAllBytes(Paths.get("src/test/resources/iodd", language)));
            for (String image : new String[] {"vendor-logo.png", "device-pic.png", "device-icon.png"}) {
                zip.putNextEntry(new ZipEntry(image));
                zip.write(png.toByteArray());
            }
        }
    }
}
