package com.startapp.android.publish.ads.nativead;

/** Stand-in for the StartApp ad SDK: one native ad. */
public interface NativeAdDetails {
}
