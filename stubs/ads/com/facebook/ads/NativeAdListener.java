package com.facebook.ads;

/** Stand-in for Audience Network. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
