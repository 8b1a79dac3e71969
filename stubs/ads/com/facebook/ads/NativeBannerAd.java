package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for Audience Network: a native banner that reports itself loaded on the main thread. */
public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports loaded and never onError, unlike Audience Network, whose load can fail.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeBannerAd.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
