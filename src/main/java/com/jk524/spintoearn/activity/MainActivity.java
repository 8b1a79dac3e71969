/*
 * Home screen that optionally starts the ad SDK, loads a banner and an interstitial, and registers
 * the device with the server once. Menu taps enter through clickOfMainActivity and go to
 * showInterstitialAd, which shows a loaded interstitial and navigates only after it closes, or
 * navigates at once otherwise; clickWithAd maps the tapped view id to the next screen.
 * Registration is a two-step chain: callGenerateIDApi posts the device details, and when that
 * request finishes, whatever its result, callServiceForGetID fetches the id list and stores the
 * entry whose device identifier matches this device's ANDROID_ID through PrefManager. The
 * R.bool.isShowad flag gates all ad work.
 */
package com.jk524.spintoearn.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jk524.spintoearn.R;
import com.jk524.spintoearn.utilities.Configuration;
import com.jk524.spintoearn.utilities.PrefManager;
import com.jk524.spintoearn.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Stays null when ads are off or there was no connection at start-up; showInterstitialAd then
     * navigates without an ad.
     */
    private InterstitialAd gInterstitial;

    private AdView mAdView;
    ImageView ivWheel;
    Animation aniRotateClk;
    private AsyncHttpClient listIDHttpClient;
    private AsyncHttpClient generateIDRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ad SDK start-up and splash suppression happen only when the isShowad flag is true.
        if (getResources().getBoolean(R.bool.isShowad)) {
            StartAppSDK.init(this, getString(R.string.startapp_app_id), true);
            StartAppAd.disableSplash();
        }
        setContentView(R.layout.activity_main);
        // Declaration must run before admbBannerAd, which calls loadAd on mAdView without a null
        // check.
        Declaration();
        Initialization();
        generateID();
        initAdUnit();
        admbBannerAd();

    }

    private void Declaration() {
        mAdView = findViewById(R.id.am_adView);
    }

    private void Initialization() {

    }

    private void initAdUnit() {
        // Both ads enabled and a live connection are needed, otherwise gInterstitial keeps its
        // null value for the whole activity.
        if (getResources().getBoolean(R.bool.isShowad) && Utils.isInternetAvailable(this)) {
            gInterstitial = new InterstitialAd(this);
            gInterstitial.setAdUnitId(getString(R.string.admb_interstitial_id));
            gInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showInterstitialAd(final View view) {
        if (gInterstitial != null) {
            if (gInterstitial.isLoaded()) {
                gInterstitial.show();
                // The listener captures the tapped view, so navigation waits until the user closes
                // the ad; a new ad is then requested for the next tap.
                gInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        clickWithAd(view);
                        gInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                });
            } else {
                // Ad not ready yet: navigate now and retry loading so a later tap may get one.
                clickWithAd(view);
                gInterstitial.loadAd(new AdRequest.Builder().build());
            }
        } else {
            clickWithAd(view);
        }
    }

    private void clickWithAd(View view) {
        // Ids not listed here fall through with no action.
        switch (view.getId()) {
            case R.id.am_tvPlay:
                startActivity(new Intent(MainActivity.this, SpinsActivity.class));
                break;
            case R.id.am_tvRedeem:
                startActivity(new Intent(MainActivity.this, RedeemActivity.class));
                break;
            case R.id.am_tvInviteFriends:
                startActivity(new Intent(MainActivity.this, InviteFriendsActivity.class));
                break;
            case R.id.am_tvDailyReward:
                startActivity(new Intent(MainActivity.this, DailyRewardActivity.class));
                break;

        }
    }

    private void admbBannerAd() {
        if (getResources().getBoolean(R.bool.isShowad)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // The banner is paused before, and destroyed before, the superclass call.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void generateID() {
        // Registration runs only while no ID is stored, so once callServiceForGetID saves one,
        // later launches skip both network calls.
        if (PrefManager.getID(getApplicationContext()).equalsIgnoreCase("")) {
            callGenerateIDApi(Utils.currentDate(), Utils.currentTime(), Build.MANUFACTURER, Build.VERSION.RELEASE, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }

    private void callGenerateIDApi(String date, String time, String manufacturer, String release, String iD) {
        if (Utils.isInternetAvailable(getApplicationContext())) {
            // Cancels any request still running on the previous client so only one registration
            // post is in flight.
            if (generateIDRequest != null) {
                generateIDRequest.cancelRequests(getApplicationContext(), true);
            }

            generateIDRequest = new AsyncHttpClient();
            generateIDRequest.setTimeout(Configuration.TIMEOUT);

            generateIDRequest.post(getApplicationContext(), Configuration.ADD_ID_URL, Configuration.set_id_params(date, time, manufacturer, release, iD), new generateIDResponseHandler());
        } else {
            // Without a connection nothing is registered on this launch; the check repeats on the
            // next onCreate.
            Utils.centerToast(getApplicationContext(), "Internet Require!");
        }

    }

    /**
     * Success and failure bodies are only logged; neither changes what happens next.
     */
    private class generateIDResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] res) {
            Log.e("JAG", "__________Success" + statusCode + "\n" + Arrays.toString(res));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            Log.e("JAG", "__________Failure" + statusCode + "\n" + Arrays.toString(errorResponse));
        }

        /**
         * onFinish follows both success and failure, so the id lookup always runs after the post
         * attempt.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            Log.e("JAG", "__________Finish");
            callServiceForGetID();
        }
    }

    private void callServiceForGetID() {
        // With no connection the lookup is skipped silently and the stored ID stays unset.
        if (Utils.isInternetAvailable(getApplicationContext())) {

            listIDHttpClient = new AsyncHttpClient();
            listIDHttpClient.get(Configuration.LIST_ID_URL, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                    try {
                        // The body is decoded as UTF-8 and must be a JSON object holding a
                        // "records" array, otherwise a JSONException ends the parse.
                        String json = new String(response, "UTF-8");
                        JSONObject object = new JSONObject(json);
                        JSONArray jsonArray = object.getJSONArray("records");
                        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        // Every record whose Device_Identifier_ID matches ignoring case is
                        // written, so with duplicates the last match wins; with no match nothing
                        // is stored and the next launch registers again.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject Obj = jsonArray.getJSONObject(i);
                            if (Obj.getString("Device_Identifier_ID").equalsIgnoreCase(deviceId)) {
                                String ID = Obj.getString("ID");
                                PrefManager.setID(getApplicationContext(), ID);
                            }
                        }
                    } catch (JSONException e1) {
                        // Parse errors are only printed; any previously stored ID is left as it
                        // was.
                        e1.printStackTrace();
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                }
            });
        }
    }

    /**
     * Single public entry point for all menu taps on this screen; every tap goes through the
     * interstitial check first.
     */
    public void clickOfMainActivity(View view) {
        showInterstitialAd(view);
    }
}
