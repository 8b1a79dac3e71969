package com.facebook.ads;

/** Stand-in for Audience Network: the callbacks every ad listener has. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
