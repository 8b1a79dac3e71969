/*
 * Invite-friends screen. It shows a referral ID made of 8 random characters, which is generated on
 * first use and stored in PrefManager. It also loads a Facebook native banner and an interstitial.
 * Tapping invite shows the interstitial if it is ready. When the ad is dismissed, or at once if
 * there is no ad, clickWithAd shares the app. If online, it then starts a 30-second timer that
 * adds a random number of coins when it ends.
 */
package com.jk524.spintoearn.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.jk524.spintoearn.R;
import com.jk524.spintoearn.utilities.PrefManager;
import com.jk524.spintoearn.utilities.Utils;

import java.util.Random;

public class InviteFriendsActivity extends AppCompatActivity {

    // FB Ad Instance
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    private NativeBannerAd mNativeBannerAd;

    /**
     * Holds at most one pending invite timer. A new invite cancels the old one, so several invites
     * within 30 s award coins only once.
     */
    CountDownTimer cdt = null;

    TextView tvReferenceID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);

        Declaration();
        Initilization();

        fbNativeBannerAd();
        initFBAdUnit();
    }

    private void Declaration() {
        // An empty stored ID means none was generated yet. The new 8-character token is saved, so
        // the same ID appears on every later visit.
        tvReferenceID = findViewById(R.id.aif_tvReferenceID);

        if (PrefManager.getReferenceID(getApplicationContext()).equals("")) {
            PrefManager.setReferenceID(getApplicationContext(), getToken(8));
        }
        tvReferenceID.setText(PrefManager.getReferenceID(getApplicationContext()));
    }

    private void Initilization() {

    }

    private void fbNativeBannerAd() {

        if (Utils.isInternetAvailable(getApplicationContext()) && getResources().getBoolean(R.bool.isShowad)) {

            // Uses the invite-specific native banner id and renders at HEIGHT_50 into
            // aif_native_ad_container.
            mNativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_native_banner_ad_id_invite));
            NativeAdListener nativeAdListener = new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    // Render the Native Banner Ad
                    View nativeBannerAdView = NativeBannerAdView.render(InviteFriendsActivity.this, mNativeBannerAd,
                            NativeBannerAdView.Type.HEIGHT_50);
                    NativeAdLayout nativeAdLayoutAmt = findViewById(R.id.aif_native_ad_container);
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

    ///////// FB IntertitledAd - start /////////
    private void initFBAdUnit() {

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
     * The tapped view is passed through so that the dismissal callback can run the matching action
     * in clickWithAd.
     */
    private void showFBInterstitialAd(final View view) {

        if (fbInterstitialAd != null) {
            if (fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
                // The listener is attached after show(). On dismissal it runs the invite action
                // and loads the next interstitial.
                fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        clickWithAd(view);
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
                // When the ad is not ready, the action runs at once and a new load is requested
                // for the next tap. When there is no ad object at all, nothing is reloaded.
                clickWithAd(view);
                fbInterstitialAd.loadAd();
            }
        } else {
            clickWithAd(view);
        }
    }
    ///////// FB IntertitledAd - end /////////

    @Override
    protected void onDestroy() {

        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }

        super.onDestroy();
    }
    public void clickOfInviteFriendsActivity(final View view) {

        int viewId = view.getId();
        switch (viewId) {

            case R.id.aif_ivBack :
                onBackPressed();
                break;

            case R.id.aif_cvInvite :

                showFBInterstitialAd(view);
                break;

            default:
                break;
        }
    }
    private void clickWithAd(View view) {

        switch (view.getId()) {

            case R.id.aif_cvInvite :
                // Sharing always happens. The coin timer below starts only if the device is online
                // at this moment.
                Utils.shareApp(InviteFriendsActivity.this);
                if (Utils.isInternetAvailable(getApplicationContext()))
                {
                    if (cdt != null) {
                        cdt.cancel();
                    }
                    // 30000 ms total with 1000 ms ticks. The ticks do nothing; coins are added
                    // only in onFinish, which reads the stored balance, adds
                    // Utils.getRndmNoBetwnRang() and writes the sum back.
                    cdt = new CountDownTimer(30000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            int vInviteCoins = Utils.getRndmNoBetwnRang();
                            PrefManager.setCoins(getApplicationContext(), PrefManager.getCoins(getApplicationContext()) + vInviteCoins);
                            Utils.centerToast(getApplicationContext(), "Invite Coins : " + vInviteCoins);
                        }
                    };
                    cdt.start();
                }
                else {
                    Utils.centerToast(getApplicationContext(), "Internet require for get coins");
                }
                break;

            default:
                break;

        }
    }

    public static String getToken(int length) {

        String allowedChars = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ1234567890";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(allowedChars.charAt(random.nextInt(allowedChars.length())));
        }
        return sb.toString();
    }
}
