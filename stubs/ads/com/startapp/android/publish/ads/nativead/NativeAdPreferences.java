package com.startapp.android.publish.ads.nativead;

/** Stand-in for the StartApp ad SDK: what a native load asks for. */
public class NativeAdPreferences {
    /**
     * Each setter ignores its argument, where StartApp keeps it.
     */
    public NativeAdPreferences setAdsNumber(int number) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean download) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int size) {
        return this;
    }
}
