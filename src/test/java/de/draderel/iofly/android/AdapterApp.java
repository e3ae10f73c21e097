package de.draderel.iofly.android;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;

import de.draderel.iofly.android.activities.IODDDeviceActivity;
import de.draderel.iofly.android.activities.IODDLoadingActivity;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.jmdns.JmDNS;

import ioddrepository.IoddRepositoryServer;

import ioflyadapter.AdapterProtocol;
import ioflyadapter.UdpAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The app joined with the adapter stand-in: one gen 1 and one gen 2 adapter are announced over
 * mDNS on 127.0.0.1 for the whole run, each test brings up the UDP side with a fresh sensor. The
 * phone's Wi-Fi address is this machine's loopback, set in Robolectric's Wi-Fi shadow. The
 * sensor's IODD is served by the repository stand-in, which the app's settings make the current
 * repository, so the loading screen downloads it from there.
 */
final class AdapterApp {

    static final String IODD = "src/test/resources/iodd/iodd11.xml";

    private static JmDNS mdns;
    private static final int[] PORTS = new int[3];

    final String name;
    final AdapterProtocol sensor;
    final UdpAdapter adapter;
    final HttpServer repository;

    /** The stand-in of this generation with the sensor of {@link #IODD}: vendor 1, device 2, product P-1. */
    AdapterApp(int generation) throws Exception {
        this.name = "iO-Fly gen " + generation;
        announce();
        sensor = new AdapterProtocol(1, 2, "P-1", 4, 1, 192);
        adapter = new UdpAdapter(sensor, PORTS[generation]);
        File zips = new File("target/adapter-iodd");
        zips.mkdirs();
        IoddRepositoryTest.zip(zips, "example-2-IODD1.1", new String(Files.readAllBytes(Paths.get(IODD)), StandardCharsets.UTF_8), "text11-de.xml");
        repository = IoddRepositoryServer.start(zips, 0);
    }

    private static synchronized void announce() throws Exception {
        if (mdns != null) {
            return;
        }
        for (int generation = 1; generation <= 2; generation++) {
            try (DatagramSocket free = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))) {
                PORTS[generation] = free.getLocalPort();
            }
        }
        mdns = JmDNS.create(InetAddress.getByName("127.0.0.1"), "iofly-standin");
        UdpAdapter.advertise(mdns, 1, "iO-Fly gen 1", "SN-0001", PORTS[1]);
        UdpAdapter.advertise(mdns, 2, "iO-Fly gen 2", "SN-0002", PORTS[2]);
    }

    /** Ends the app, which ends its connection, and the stand-ins. */
    void close() {
        AppStart.end();
        adapter.close();
        repository.stop(0);
    }

    /**
     * Starts the app with the phone on Wi-Fi at 127.0.0.1, makes the repository stand-in the
     * current repository and opens the Wi-Fi tab.
     */
    Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        Activity start = AppStart.launch();
        // The BLE tab's permission request
        while (shadowOf(start).getNextStartedActivity() != null) {
        }
        IoddRepositoryTest.addRepository(start, "http://127.0.0.1:" + repository.getAddress().getPort());
        click(start, R.id.connectionsTabWifi);
        return start;
    }

    /** Waits until the Wi-Fi tab lists this adapter, then taps it. */
    void tapAdapter(Activity start) throws Exception {
        waitFor("the Wi-Fi tab lists " + name, () -> shows(start, name));
        clickText(start, name);
    }

    /** From the app's start to the loading screen, connected to this adapter. */
    Activity connect() throws Exception {
        tapAdapter(start());
        return next(IODDLoadingActivity.class);
    }

    /** From the app's start to the device screen of the sensor. */
    IODDDeviceActivity openDevice() throws Exception {
        connect();
        return next(IODDDeviceActivity.class);
    }

    // ------------------------------------------------------------------ host helpers

    /** Runs the main looper, with the app's and the stand-in's threads, until the condition holds (at most 20 s). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Lets the host's clock run on; the app's request timers go by it. */
    static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * The intent the app last started an activity of this class with, or null; the activities
     * started before it (the system's Bluetooth and permission screens) are passed over.
     */
    static Intent started(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Waits until the app starts an activity of this class, then builds and shows it. */
    static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName() + " starts", () -> (intent[0] = started(type)) != null);
        T activity = Robolectric.buildActivity(type, intent[0]).setup().visible().get();
        layout(activity);
        return activity;
    }

    /** For 6 s, longer than the heart beat watchdog's 5 s, the screen reports no loss. */
    static void staysConnected(AppCompatActivity screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            layout(screen);
            assertFalse(lost(screen));
        }
    }

    static boolean lost(AppCompatActivity screen) {
        return screen.getSupportFragmentManager().findFragmentByTag("DialogConnectionLost") != null;
    }

    static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        view(activity, id).performClick();
        layout(activity);
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The shown view with this id: the device screen's two editors share one layout. */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity activity, int id) {
        layout(activity);
        ArrayList<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view.getId() == id && view.isShown()) {
                return (T) view;
            }
            if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
    }

    static boolean shows(Activity activity, String text) {
        layout(activity);
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the shown row, or other clickable view, holding a text view with this text. */
    static void clickText(Activity activity, String text) {
        layout(activity);
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        layout(activity);
    }

    static View find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (!view.isShown()) {
                continue;
            }
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        return null;
    }
}
