/*
 * Shows a rotating image full screen for three seconds, then tries the Facebook interstitial,
 * falls back to the Google one, and finally opens MainActivity and finishes. Both ads start
 * loading in onCreate so they have the splash time to get ready. An ad that is null or not yet
 * loaded is skipped. The chain reaches clickWithAd either at once or when a shown ad is closed.
 */
package com.jk524.spintoearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.jk524.spintoearn.R;
import com.jk524.spintoearn.utilities.Utils;

public class SplashActivity extends AppCompatActivity {

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Kept as a field so the delayed step can cancel the animation.
     */
    Animation aniRotateClk;
    private com.google.android.gms.ads.InterstitialAd gInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    private final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Posts the delayed step; onDestroy clears it so the step does not run after the activity is
     * gone.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Loading starts here so the ads can be ready when the delayed step runs; when ads are off
        // or offline both fields stay null and the chain goes straight to MainActivity.
        initFBAdUnit();
        initAdUnit();

        ImageView ivImg = findViewById(R.id.as_ivImg);
        aniRotateClk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        // Start animation
        ivImg.startAnimation(aniRotateClk);

        // After SPLASH_TIME_OUT ms the animation stops and the ad chain starts with Facebook.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                aniRotateClk.cancel();
                showFBInterstitialAd();

            }
        }, SPLASH_TIME_OUT);
    }

    private void initFBAdUnit() {
        if (getResources().getBoolean(R.bool.isShowad)) {
            if (Utils.isInternetAvailable(this)) {
                fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial_ad_id_splash));
                fbInterstitialAd.loadAd();
            }
        }
    }

    /**
     * Facebook comes first: if loaded it is shown, its dismissal leads on to MainActivity and an
     * error hands over to the Google ad. When it is null or not loaded, the Google step runs
     * instead.
     */
    private void showFBInterstitialAd() {
        if (fbInterstitialAd != null) {
            if (fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
                fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        clickWithAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        showInterstitialAd();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } else {
                showInterstitialAd();
            }
        } else {
            showInterstitialAd();
        }
    }

    private void initAdUnit() {
        if (getResources().getBoolean(R.bool.isShowad)) {
            if (Utils.isInternetAvailable(this)) {
                gInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                gInterstitial.setAdUnitId(getString(R.string.admb_interstitial_id));
                gInterstitial.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Google step: if loaded it is shown and its close opens MainActivity; otherwise MainActivity
     * opens at once.
     */
    private void showInterstitialAd() {
        if (gInterstitial != null) {
            if (gInterstitial.isLoaded()) {
                gInterstitial.show();
                gInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        clickWithAd();
                    }
                });
            } else {
                clickWithAd();
            }
        } else {
            clickWithAd();
        }
    }

    /**
     * finish() removes the splash from the back stack, so pressing back in MainActivity does not
     * return here.
     */
    private void clickWithAd() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending splash step and releases the Facebook ad with the activity.
        handler.removeCallbacksAndMessages(null);
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
