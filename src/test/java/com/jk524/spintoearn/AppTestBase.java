/*
 * Shared setup for the app tests. One static web server answers the app's requests and records
 * rows per script id, and every test runs as a fresh device with automatic time on. The helpers
 * drive Robolectric's main looper: idle runs what is due, pass moves the clock, and await polls
 * while real HTTP threads finish.
 */
package com.jk524.spintoearn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.jk524.spintoearn.host.WebServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Runs the app on Robolectric against the web stand-in, started before the app reads its URLs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Rates served to the app. It is a concurrent map because tests change it while server threads
     * read it, and Map.of alone could not be changed.
     */
    static final Map<String, String> RATES = new ConcurrentHashMap<>(Map.of("USD_INR", "83.2"));
    /**
     * Static, so rows written by earlier tests stay; tests therefore count rows before acting.
     */
    static final WebServer WEB = startWeb();
    protected final Application app = RuntimeEnvironment.getApplication();

    private static WebServer startWeb() {
        try {
            // Field initialisers cannot throw checked exceptions, so the IOException is wrapped.
            return WebServer.startForApp(RATES);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static final String ANDROID_ID = "3f2a9c41d07b5e68";

    /** Each test is one device: its own Android ID, automatic date and time on. */
    @Before
    public void device() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        autoTime(true);
    }

    void autoTime(boolean on) {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, on ? 1 : 0);
    }

    void offline() {
        // A null active network makes Utils.isInternetAvailable report offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the HTTP client's threads answer: idles the main looper until done, 5 s at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms make the 5 s limit. Running out is not a failure, so await(() ->
        // false) serves as a fixed wait to show that nothing happened.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static List<Map<String, String>> sheet(String scriptId) {
        // Returns a copy, so rows the server adds later do not change the caller's list; an unseen
        // id gets an empty list.
        return new ArrayList<>(WEB.sheets.computeIfAbsent(scriptId, id -> new ArrayList<>()));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
