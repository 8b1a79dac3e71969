package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for the StartApp ad SDK: its ads show nothing. */
public class StartAppAd {
    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void onBackPressed(Context context) {
    }

    public static void showAd(Context context) {
    }
}
