package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads (not served here): a video loads when asked; show() uses it up
 * and, a moment later on the main thread, plays it through to its reward and closes it.
 */
public class RewardedVideoAd {
    private boolean loaded;
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports loaded at once, inside this call, unlike Google Mobile Ads, which reports once its
     * request comes back.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() {
                });
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
