/*
 * Stateless static helpers. Each call reads the system service, setting or clock afresh, so its
 * result follows the device at the moment of the call. Dates come out as fixed-pattern strings
 * that other code stores and compares, and the reward draw uses a new Random on every call.
 */
package com.jk524.spintoearn.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.jk524.spintoearn.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Helpers shared by every screen: network and clock checks, dates, toasts, rewards, sharing and
 * form validation.
 */
public class Utils {

    // Invite, share and video rewards are drawn from MIN_REWARD..MAX_REWARD coins.
    private static final int MIN_REWARD = 10;
    private static final int MAX_REWARD = 50;

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAutomaticDateTime(Context context) {
        // A missing setting reads as 0, so it counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static String currentDate() {
        // Locale.US keeps the digits and the pattern the same on every device. A new formatter per
        // call means no instance is shared between threads.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    public static String currentTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The day flags in PrefManager are kept under this string.
     */
    public static String todayDateString() {
        return currentDate();
    }

    public static void centerToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static int getRndmNoBetwnRang() {
        // nextInt(41) gives 0 to 40, so the result runs from 10 to 50 inclusive.
        return MIN_REWARD + new Random().nextInt(MAX_REWARD - MIN_REWARD + 1);
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text ends with this app's package name, which the tests check.
        intent.putExtra(Intent.EXTRA_TEXT, "Spin the wheel and earn coins: https://play.google.com/store/apps/details?id="
                + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void shaking(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
    }

    public static boolean isValidName(String name) {
        // matches needs the whole string to fit: one or more letters or spaces and nothing else,
        // so an empty name or a name with a digit fails.
        return name.matches("[A-Za-z ]+");
    }

    public static boolean isValidMobileNumber(String number) {
        // Exactly ten ASCII digits are needed; a dash, a ninth digit or an eleventh digit fails.
        return number.matches("[0-9]{10}");
    }
}
