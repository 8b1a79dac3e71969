package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/** Stand-in for the StartApp ad SDK: a native load is received at once, with no ads in it. */
public class StartAppNativeAd extends Ad {
    public StartAppNativeAd(Context context) {
    }

    public void loadAd() {
        loadAd(new NativeAdPreferences());
    }

    public void loadAd(NativeAdPreferences preferences) {
        loadAd(preferences, null);
    }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<>();
    }

    public ArrayList<NativeAdDetails> getNativeAds(String tag) {
        return getNativeAds();
    }
}
