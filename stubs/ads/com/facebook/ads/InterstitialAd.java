package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Audience Network: an interstitial loads when asked; show() uses it up and reports
 * it dismissed a moment later on the main thread, to the listener set by then.
 */
public class InterstitialAd implements Ad {
    private boolean loaded;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Loads at once without calling onAdLoaded, unlike Audience Network, which fetches the ad and
     * then reports.
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
