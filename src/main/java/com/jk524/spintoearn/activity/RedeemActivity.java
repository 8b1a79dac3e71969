/*
 * Redeem screen that loads native ads and an interstitial, and routes taps on payout options to a
 * coin check. Taps enter through clickOfRedeemActivity, pass showInterstitialAd, which shows a
 * loaded interstitial and acts only after it closes, then reach clickWithAd, which maps the view
 * id to going back or to isEnoughCoins with a payment label. isEnoughCoins needs a connection and
 * at least 5000 coins from PrefManager before it opens SendDetailsActivity with that label as an
 * extra.
 */
package com.jk524.spintoearn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jk524.spintoearn.R;
import com.jk524.spintoearn.utilities.PrefManager;
import com.jk524.spintoearn.utilities.Utils;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class RedeemActivity extends AppCompatActivity {

    /**
     * Kept as a field so the load listener can read the received ads from it.
     */
    StartAppNativeAd startAppNativeAd;

    private InterstitialAd gInterstitial;
    /**
     * Held as a field because onAdLoaded renders from this same instance.
     */
    private NativeBannerAd mNativeBannerAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        Declaration();
        Initialization();
        fbNativeBannerAd();
        initAdUnit();
    }

    private void Declaration() {

        startAppNativeAd = new StartAppNativeAd(this);
        startAppNativeAd.loadAd(new NativeAdPreferences());

        NativeAdPreferences prefs = new NativeAdPreferences()
                .setAdsNumber(3)                // Load 3 Native Ads
                .setAutoBitmapDownload(true)    // Retrieve Images object as well
                .setPrimaryImageSize(2);

        // The listener only logs each received ad; nothing from this list is placed in the layout
        // here.
        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad loadedAd) {
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                for (NativeAdDetails ad : ads) {
                    Log.d("MyApplication", ad.toString());
                }
            }
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.e("MyApplication", "Error while loading Ad");
            }
        };

        // On success the listener reads the list from the field instance, the one this call loads
        // into.
        startAppNativeAd.loadAd(prefs, adListener);

        // From here on the name refers to a new local instance, not the field, so the listener
        // above is not involved.
        StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

        startAppNativeAd.loadAd();

        startAppNativeAd.getNativeAds("level_failed");
    }

    private void initAdUnit() {
        // The ads flag is checked first, then the connection; either failing leaves gInterstitial
        // null.
        if (getResources().getBoolean(R.bool.isShowad)) {
            if (Utils.isInternetAvailable(this)) {
                gInterstitial = new InterstitialAd(this);
                gInterstitial.setAdUnitId(getString(R.string.admb_interstitial_id));
                gInterstitial.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    private void showInterstitialAd(final View view) {
        if (gInterstitial != null) {
            if (gInterstitial.isLoaded()) {
                gInterstitial.show();
                // Navigation is deferred to onAdClosed, after which a fresh ad is requested for
                // the next tap.
                gInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        clickWithAd(view);
                        gInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                });
            } else {
                // Ad not loaded yet: act at once and retry loading for a later tap.
                clickWithAd(view);
                gInterstitial.loadAd(new AdRequest.Builder().build());
            }
        } else {
            clickWithAd(view);
        }
    }

    private void clickWithAd(View view) {
        switch (view.getId()) {
            // The back icon also passes through the interstitial path, so an ad may show before
            // the screen closes.
            case R.id.ar_ivBack:
                onBackPressed();
                break;
            case R.id.ar_cvPaytm:
                // The label is both the extra sent to SendDetailsActivity and the text used in the
                // shortfall message.
                isEnoughCoins("Paytm");
                break;
            case R.id.ar_cvBankTransfer:
                isEnoughCoins("Bank Transfer");
                break;
            case R.id.ar_cvPayPal:
                isEnoughCoins("PayPal");
                break;
            default:
                break;
        }
    }

    /**
     * The connection is checked before the ads flag; if either fails, no native banner is
     * requested and the container stays empty.
     */
    private void fbNativeBannerAd() {
        if (Utils.isInternetAvailable(getApplicationContext())) {
            if (getResources().getBoolean(R.bool.isShowad)) {
                mNativeBannerAd = new NativeBannerAd(RedeemActivity.this, getString(R.string.fb_native_banner_ad_id_redeem));
                mNativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Renders the fixed 50-height template and appends it to the container;
                        // each successful load adds one view.
                        View adView = NativeBannerAdView.render(RedeemActivity.this, mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_50);
                        NativeAdLayout nativeAdLayout = findViewById(R.id.ar_native_banner_ad_container);
                        nativeAdLayout.addView(adView);
                    }

                    // Load errors are ignored, leaving the container without an ad.
                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                mNativeBannerAd.loadAd();
            }
        }
    }

    private void Initialization() {

    }

    public void clickOfRedeemActivity(View view) {
        showInterstitialAd(view);
    }

    private void isEnoughCoins(String paymentType) {
        // Without a connection only a toast is shown, whatever the coin balance.
        if (Utils.isInternetAvailable(getApplicationContext())) {
            // Inclusive threshold: a balance of 5000 opens the details screen, 4999 shows the
            // message naming the chosen payment type.
            if (PrefManager.getCoins(getApplicationContext()) >= 5000) {
                Intent intent = new Intent(this, SendDetailsActivity.class);
                intent.putExtra("PaymentType", paymentType);
                startActivity(intent);
            } else {
                Utils.centerToast(this, "If you have a 5000 coins, then you can get it in your " + paymentType);
            }
        } else {
            Utils.centerToast(getApplicationContext(), "Internet Require!");
        }
    }
}
