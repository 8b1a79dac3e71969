/*
 * Static accessors over the app's default SharedPreferences, holding integer counters, a price
 * string, two ID strings and per-day boolean flags. Each setter opens its own editor and ends with
 * apply(), which updates the in-memory copy at once and writes to disk in the background, so a
 * read right after a write sees the new value. Getters fall back to defaults when a key is absent:
 * 50 spins, 0 coins, 0 total spins, 0 shares, "65" for the price and an empty string for both IDs.
 */
package com.jk524.spintoearn.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {

    /**
     * Key names are not final; reassigning one would leave values saved under the old name
     * unreachable.
     */
    private static String KEY_SPINS = "key_spins";
    private static String KEY_REFERENCE_ID = "key_reference_id";
    private static String KEY_COINS = "key_coins";
    private static String KEY_DATE_SPINS = "key_date_spin";
    private static String KEY_DATE_SHARE = "key_date_share";
    private static String KEY_DATE_DAILY_REWARD = "key_date_daily_reward";
    private static String KEY_CURRENT_DLR_PRC = "key_current_dlr_prc";
    private static String KEY_SHARE_COUNT = "key_share_count";
    private static String KEY_TOTAL_SPINS = "key_total_spins";
    private static String KEY_ID = "key_id";

    /**
     * Every accessor goes through the context's default preferences file, so all keys here share
     * one namespace.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The spin, share and daily-reward flags are each kept under their own key prefix followed by
     * the caller's day string. An unseen day reads as false.
     */
    public static void setDateSpins(Context context, String day, boolean bool) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // For a day string X the key is key_date_spinX, so each new day string creates a new
        // entry, and this class never removes entries for past days.
        editor.putBoolean(KEY_DATE_SPINS + day, bool);
        editor.apply();
    }

    public static boolean getDateSpins(Context context, String day) {
        return getSharedPreferences(context).getBoolean(KEY_DATE_SPINS + day, false);
    }

    public static void setSpins(Context context, int spins) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(KEY_SPINS, spins);
        editor.apply();
    }

    public static int getSpins(Context context) {
        // A fresh install reads 50 until setSpins stores a value; a stored 0 is returned as 0, not
        // replaced by the default.
        return getSharedPreferences(context).getInt(KEY_SPINS, 50);
    }

    public static void setCoins(Context context, int coins) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(KEY_COINS, coins);
        editor.apply();
    }

    public static int getCoins(Context context) {
        return getSharedPreferences(context).getInt(KEY_COINS, 0);
    }

    public static void setReferenceID(Context context, String ref_id) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(KEY_REFERENCE_ID, ref_id);
        editor.apply();
    }

    public static String getReferenceID(Context context) {
        // An empty string here means no reference ID has been stored yet.
        return getSharedPreferences(context).getString(KEY_REFERENCE_ID, "");
    }

    public static void setDailyRewards(Context context, String day, boolean bool) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Same prefix-plus-day scheme as the spin flags, under the daily-reward prefix, so the two
        // flags for one day never collide.
        editor.putBoolean(KEY_DATE_DAILY_REWARD + day, bool);
        editor.apply();
    }

    public static boolean getDailyRewards(Context context, String day) {
        return getSharedPreferences(context).getBoolean(KEY_DATE_DAILY_REWARD + day, false);
    }

    public static void setShareDate(Context context, String day, boolean bool) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(KEY_DATE_SHARE + day, bool);
        editor.apply();
    }

    public static boolean getShareDate(Context context, String day) {
        return getSharedPreferences(context).getBoolean(KEY_DATE_SHARE + day, false);
    }

    public static void setShareCount(Context context, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // A single running count with no day in its key, so it is not reset when the day changes;
        // callers must reset it themselves.
        editor.putInt(KEY_SHARE_COUNT, count);
        editor.apply();
    }

    public static int getShareCount(Context context) {
        return getSharedPreferences(context).getInt(KEY_SHARE_COUNT, 0);
    }

    public static void setCurrentDlrPrc(Context context, String current_dlr_prc) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Kept as a String, so any numeric parsing is left to callers.
        editor.putString(KEY_CURRENT_DLR_PRC, current_dlr_prc);
        editor.apply();
    }

    public static String getCurrentDlrPrc(Context context) {
        // Returns "65" until setCurrentDlrPrc has stored a value.
        return getSharedPreferences(context).getString(KEY_CURRENT_DLR_PRC, "65");
    }

    public static void setTotalSpins(Context context, int total_spins) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Stored under its own key, separate from KEY_SPINS; nothing here links the two, so
        // callers update each one.
        editor.putInt(KEY_TOTAL_SPINS, total_spins);
        editor.apply();
    }

    public static int getTotalSpins(Context context) {
        return getSharedPreferences(context).getInt(KEY_TOTAL_SPINS, 0);
    }

    public static void setID(Context context, String ID) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(KEY_ID, ID);
        editor.apply();
    }

    public static String getID(Context context) {
        // Empty until setID stores a value.
        return getSharedPreferences(context).getString(KEY_ID, "");
    }
}
