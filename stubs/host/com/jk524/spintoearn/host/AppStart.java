package com.jk524.spintoearn.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's start, on Robolectric as its host: with the web stand-in running and the app pointed
 * at it, opens the manifest's launcher activity as a phone would, lets the splash's 3 s and its
 * interstitial pass, and prints the screen the user then sees. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Map<String, String> rates = new HashMap<>();
        rates.put("USD_INR", "83.2");
        WebServer.startForApp(rates);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        Activity splash = open(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();
        Activity screen = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
