/*
 * Shared key strings, endpoint addresses, a storage path and a resource id, all held as static
 * fields for use across the app.
 */
package com.jk524.spintoearn.utilities;

import android.os.Environment;

import com.jk524.spintoearn.R;

public class CONSTANT {
    public static final String PRMT_URL = "https://script.google.com/macros/s/YOUR_PRMT_SCRIPT_ID/exec?id=YOUR_PRMT_SHEET_ID&sheet=Final Sheet";

    public static final String KEY_AP_ID = "ApID";
    public static final String KEY_AP_NAME = "ApName";
    public static final String KEY_AP_IMAGE = "ApImage";
    public static final String KEY_AP_LINK = "ApLink";
    public static final String KEY_MORE_AP_LINK = "MoreApLink";
    public static final String KEY_PRMT_AP = "Final Sheet";
    public static final String KEY_AP_PRIORITY = "Priority";
    /**
     * The currency converter's host; the system property spintoearn.currency.host points it
     * elsewhere.
     */
    public static final String DLR_PRC_URL = System.getProperty("spintoearn.currency.host", "http://free.currencyconverterapi.com")
            + "/api/v5/convert?q=USD_INR&compact=y";
    /**
     * Evaluated once when the class loads, by appending a dot-prefixed folder name, which
     * Unix-style listings treat as hidden, to the external storage root.
     */
    public static final String SAVE_PRMT_AP_DIRECTORY = Environment.getExternalStorageDirectory() + "/.PrmtApIcon";
    /**
     * Unlike the other fields, this and PRIVACY_POLICY_LINK are not final, so any code can
     * reassign them at runtime.
     */
    public static String MORE_APP_LINK = " https://play. google.c om/ st ore/a pps/devel oper ? id=Example+Developer";
    public static String PRIVACY_POLICY_LINK = "https://privacy-policy.example/home";

    /**
     * Drawable id taken from the generated R class, so renaming that drawable breaks compilation
     * here.
     */
    public static final int APP_ICON = R.drawable.share_image;
}
