package de.draderel.iofly.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.draderel.iofly.android.activities.IODDDeviceActivity;
import de.draderel.iofly.android.activities.IODDLoadingActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The offline path from the app's start to the device screen, as a user takes it: Settings, "load
 * IODD from the phone" answered with IODD zips made here from src/test/resources/iodd, the offline
 * switch, the IODD tab's vendor and device, the loading screen. Plus small view helpers.
 */
final class OfflineApp {

    static final String DIR = "src/test/resources/iodd/";

    /**
     * An IODD zip as vendors ship it: the main IODD first, its language document, the vendor logo,
     * the device symbol and icon. The IODD 1.1 file gets the identity of the 1.0.1 one, so the
     * device has both IODD versions.
     */
    static File zip(String name, String ioddFile, String textFile) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".zip");
        String xml = new String(Files.readAllBytes(Paths.get(DIR + ioddFile)), "UTF-8")
                .replace("vendorId=\"1\" vendorName=\"Example Vendor\" deviceId=\"2\"", "vendorId=\"888\" vendorName=\"Example Vendor\" deviceId=\"4711\"");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            put(out, name + ".xml", xml.getBytes("UTF-8"));
            put(out, name + "-de.xml", Files.readAllBytes(Paths.get(DIR + textFile)));
            String[] images = {"example-logo.png", "example-pic.png", "example-icon.png"};
            for (int i = 0; i < images.length; i++) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(2 + i, 3, BufferedImage.TYPE_INT_RGB), "png", png);
                put(out, "images/" + images[i], png.toByteArray());
            }
        }
        return file;
    }

    private static void put(ZipOutputStream out, String name, byte[] bytes) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(bytes);
        out.closeEntry();
    }

    /**
     * Starts the app, imports both IODD versions of the example device, switches to offline and
     * opens the device from the IODD tab. Returns the device screen.
     */
    static IODDDeviceActivity openDevice() throws Exception {
        Activity start = AppStart.launch();
        click(start, R.id.connectionsTabSettings);
        click(start, R.id.offlineFileLoad);
        ShadowActivity.IntentForResult picker = shadowOf(start).getNextStartedActivityForResult();
        ClipData files = ClipData.newRawUri("", Uri.fromFile(zip("Example-20210315-IODD1.0.1", "iodd101.xml", "text101-de.xml")));
        files.addItem(new ClipData.Item(Uri.fromFile(zip("Example-20200131-IODD1.1", "iodd11.xml", "text11-de.xml"))));
        Intent result = new Intent();
        result.setClipData(files);
        shadowOf(start).receiveResult(picker.intent, Activity.RESULT_OK, result);
        File cache = new File(start.getFilesDir(), "cache/ioddfinder.io-link.com");
        waitFor(() -> new File(cache, "1.00/888/4711/4711.json").exists() && new File(cache, "1.1/888/4711/4711.json").exists()
                && text(start, R.id.textViewOffline).equals(start.getString(R.string.settings_repository_open_file)));

        click(start, R.id.devOfflineSwitch);
        click(start, R.id.connectionsTabIodd);
        // The offline list names the vendor from the app's vendor table, and the device once per
        // IODD version.
        clickText(start, "Balluff GmbH");
        assertTrue(shows(start, "Example product"));
        clickText(start, "Example sensor");
        Activity loading = Robolectric.buildActivity(IODDLoadingActivity.class, started(IODDLoadingActivity.class)).setup().get();
        waitFor(loading::isFinishing);
        return next(IODDDeviceActivity.class);
    }

    /**
     * The intent the app last started an activity of this class with, leaving out the other
     * activities started before it (the system's permission screens, the file picker).
     */
    static Intent started(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /**
     * Builds and shows the activity of this class that the app started, and lets it settle.
     */
    static <T extends Activity> T next(Class<T> type) {
        T activity = Robolectric.buildActivity(type, started(type)).setup().visible().get();
        idle(activity);
        return activity;
    }

    /**
     * Runs the main looper while the app's background threads and tasks work, until the condition
     * holds (at most 20 s).
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Lets posted work run and lays the screen out, so lists have their rows.
     */
    static void idle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        view(activity, id).performClick();
        idle(activity);
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /**
     * The shown view with this id, found as {@link AdapterApp#view} finds it once posted work ran.
     */
    static <T extends View> T view(Activity activity, int id) {
        idle(activity);
        return AdapterApp.view(activity, id);
    }

    /**
     * Clicks the shown row, or other clickable view, that holds a text view with this text.
     */
    static void clickText(Activity activity, String text) {
        idle(activity);
        AdapterApp.clickText(activity, text);
        idle(activity);
    }

    static boolean shows(Activity activity, String text) {
        idle(activity);
        return AdapterApp.find(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Picks the item with this text in the list dialog shown last.
     */
    static void choose(Activity activity, String item) {
        idle(activity);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(item)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle(activity);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /**
     * The message of the dialog shown last.
     */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTextView)).getText().toString();
    }
}
