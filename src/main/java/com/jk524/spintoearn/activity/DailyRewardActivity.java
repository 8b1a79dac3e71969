/*
 * Daily-reward screen. When it is created, it records today's daily-reward flag if automatic
 * date/time is on. If ads are enabled and the device is online, it also starts loading an AdMob
 * rewarded video, a Facebook interstitial, a banner and a native banner. Tapping the reward view
 * plays the rewarded video, and each completed reward adds a random number of coins to the stored
 * balance. If the video is not ready, the interstitial is shown instead. Back also shows the
 * interstitial before leaving.
 */
package com.jk524.spintoearn.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jk524.spintoearn.R;
import com.jk524.spintoearn.utilities.PrefManager;
import com.jk524.spintoearn.utilities.Utils;

public class DailyRewardActivity extends AppCompatActivity {

    // Admob Rewarded ads
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Created only when the banner is requested, so it may stay null. onDestroy checks for that.
     */
    private AdView adView;

    // FB Ad Instance
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Kept as a field because the listener renders from it and onDestroy destroys it.
     */
    private NativeBannerAd mNativeBannerAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_reward);

        Declaration();
        Initialization();

        // Each loader checks the internet and the isShowad flag itself. Any ad object it skips
        // stays null, and every later use checks for null.
        initRewardedVideo();

        initFBAdUnit();
        fbBannerAd();
        fbNativeBannerAd();
    }

    /**
     * Writes today's flag only when Utils.isAutomaticDateTime returns true; otherwise the stored
     * value is left unchanged. Utils.todayDateString() is the key, so one flag is kept per date.
     */
    private void Initialization() {
        if (Utils.isAutomaticDateTime(getApplicationContext())) {
            // Sets the flag only when it is still false, so reopening the screen on the same day
            // writes nothing new.
            if (PrefManager.getDailyRewards(getApplicationContext(), Utils.todayDateString()) == false)
                PrefManager.setDailyRewards(getApplicationContext(), Utils.todayDateString(), true);
        }
    }

    private void Declaration() {

    }

    /**
     * The banner view is added to adr_banner_container before loading, so it shows up once the ad
     * arrives.
     */
    private void fbBannerAd() {

        if (Utils.isInternetAvailable(getApplicationContext()) && getResources().getBoolean(R.bool.isShowad)) {

            adView = new AdView(this, getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
            LinearLayout lrAdContainer = findViewById(R.id.adr_banner_container);
            lrAdContainer.addView(adView);

            // Request an ad
            adView.loadAd();
        }
    }

    private void fbNativeBannerAd() {

        if (Utils.isInternetAvailable(getApplicationContext()) && getResources().getBoolean(R.bool.isShowad)) {

            mNativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_native_banner_ad_id_reward));
            NativeAdListener nativeAdListener = new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                // Rendering happens only after a successful load. On an error nothing is added to
                // adr_native_banner_ad_container.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Render the Native Banner Ad
                    View nativeBannerAdView = NativeBannerAdView.render(DailyRewardActivity.this, mNativeBannerAd,
                            NativeBannerAdView.Type.HEIGHT_100);
                    NativeAdLayout nativeAdLayoutAmt = findViewById(R.id.adr_native_banner_ad_container);
                    nativeAdLayoutAmt.addView(nativeBannerAdView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };
            mNativeBannerAd.setAdListener(nativeAdListener);

            // Request an ad
            mNativeBannerAd.loadAd();
        }
    }

    ///////// Admob Rewarded - start /////////
    private void initRewardedVideo() {

        if (Utils.isInternetAvailable(getApplicationContext()) && getResources().getBoolean(R.bool.isShowad)) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdOpened() {
                }

                @Override
                public void onRewardedVideoStarted() {
                }

                @Override
                public void onRewardedVideoAdClosed() {

                    // Fires on every close, including after onRewarded has already paid out.
                    Utils.centerToast(getApplicationContext(), "Show Full Video, Then Get Reward");
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {

                    // The amount comes from Utils.getRndmNoBetwnRang. It is added to the balance
                    // read from PrefManager and then written back as the new total.
                    int vRewardCoins = Utils.getRndmNoBetwnRang();
                    PrefManager.setCoins(getApplicationContext(),
                            PrefManager.getCoins(getApplicationContext()) + vRewardCoins);
                    Utils.centerToast(getApplicationContext(), "Reward Coins : " + vRewardCoins);
                }

                @Override
                public void onRewardedVideoAdLeftApplication() { }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) { }

                @Override
                public void onRewardedVideoAdLoaded() { }

                @Override
                public void onRewardedVideoCompleted() { }
            });
            // Requested once when the screen is created; showRewardedVideo only shows it if
            // loading has finished.
            mRewardedVideoAd.loadAd(getString(R.string.admb_rewarded_video_id), new AdRequest.Builder().build());
        }
    }
    /**
     * If the video is missing (for example, the screen was opened offline) or not yet loaded, the
     * user gets a toast and the interstitial fallback instead.
     */
    private void showRewardedVideo() {
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            Utils.centerToast(getApplicationContext(), "Video not loaded!");
            showFBInterstitialAd();
        }
    }
    ///////// Admob Rewarded - end /////////


    ///////// FB IntertitledAd - start /////////
    private void initFBAdUnit() {

        // Only loads the interstitial here; its listener is attached later in
        // showFBInterstitialAd.
        if (getResources().getBoolean(R.bool.isShowad)) {
            if (Utils.isInternetAvailable(this)) {

                // Instantiate an InterstitialAd object.
                fbInterstitialAd = new com.facebook.ads.InterstitialAd(this,
                        getString(R.string.fb_interstitial_ad_id));
                fbInterstitialAd.loadAd();
            }
        }

    }
    /**
     * When the ad is loaded it is shown, and a listener is then attached that, on dismissal, calls
     * clickWithAd and loads a fresh ad. When there is no ad or it is not loaded, clickWithAd runs
     * at once and nothing is reloaded.
     */
    private void showFBInterstitialAd() {

        if (fbInterstitialAd != null) {
            if (fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
                fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        clickWithAd();
                        fbInterstitialAd.loadAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }
                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                });
            } else {
                clickWithAd();
            }
        } else {
            clickWithAd();
        }
    }
    ///////// FB IntertitledAd - end /////////

    @Override
    public void onResume() {
        // Forwards the lifecycle to the rewarded video ad, which exists only if it was created in
        // onCreate.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(this);
        }
        super.onResume();
    }
    @Override
    public void onPause() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(this);
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {

        // Each ad object is destroyed only if it was created, because every loader may have
        // skipped it.
        if (adView != null) {
            adView.destroy();
        }
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }

        super.onDestroy();
    }
    /**
     * Dispatches on the tapped view's id. Only the back and reward views do anything.
     */
    public void clickOfDailyRewardActivity(View view) {

        switch (view.getId()) {

            case R.id.adr_ivBack :
                onBackPressed();
                break;

            case R.id.adr_ivReward :

                // Internet is checked again at tap time, because the connection may have changed
                // since onCreate.
                if (Utils.isInternetAvailable(getApplicationContext()))
                    showRewardedVideo();
                else
                    Toast.makeText(DailyRewardActivity.this, "Internet Require!", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
    private void clickWithAd() {

    }
    /**
     * The interstitial is shown if it is loaded, then super.onBackPressed runs straight away.
     * Leaving does not wait for the ad to be dismissed.
     */
    @Override
    public void onBackPressed() {

        showFBInterstitialAd();
        super.onBackPressed();
    }
}
