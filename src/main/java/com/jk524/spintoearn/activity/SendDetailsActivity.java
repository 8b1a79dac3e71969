/*
 * Collects payout details for the payment option passed in the launching Intent under
 * "PaymentType" and posts a cash-out request for 5000 coins. onCreate binds the views, shapes the
 * form for the option, loads the ads and starts an asynchronous fetch of the USD_INR rate into
 * PrefManager. Every tap goes through clickOfSendDetailsActivity, then showInterstitialAd, then
 * clickWithAd, which validates the fields, posts the request and removes the coins at once. The
 * coins are not tied to the server's answer. sendDetailsResponseHandler gives them back if the
 * request fails or is cancelled. The fields selPymntOption, gInterstitial and sendDetailRequest
 * carry state between these steps.
 */
package com.jk524.spintoearn.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jk524.spintoearn.R;
import com.jk524.spintoearn.utilities.CONSTANT;
import com.jk524.spintoearn.utilities.Configuration;
import com.jk524.spintoearn.utilities.PrefManager;
import com.jk524.spintoearn.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDetailsActivity extends AppCompatActivity {

    /**
     * Bound in Declaration. etMobileBank and etIFSC may be hidden for some options, but
     * clickWithAd still reads them, so a hidden field gives whatever text it holds, normally an
     * empty string.
     */
    EditText etName, etMobileBank, etIFSC;
    TextView tvRedeem;
    TextInputLayout tilName, tilMobileBank, tilIFSC;
    private com.google.android.gms.ads.InterstitialAd gInterstitial;
    private com.google.android.gms.ads.AdView mAdView;

    /**
     * sendDetailRequest is replaced on every send. dlrprcApHttpClient is used only for the one
     * rate fetch in onCreate.
     */
    private AsyncHttpClient sendDetailRequest, dlrprcApHttpClient;
    /**
     * Set once in Initialization and compared only with "Bank Transfer" and "Paytm". Any other
     * value takes the single-field path. The Intent must carry this extra, because a null value
     * makes the first equals call throw.
     */
    String selPymntOption;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_details);
        // Declaration must run before Initialization and admbBannerAd, because both use views it
        // binds.
        Declaration();
        Initialization();
        admbBannerAd();
        initAdUnit();

        // The rate arrives asynchronously. A redeem before it lands sends whatever rate
        // PrefManager already holds.
        callServiceForGetCurrentDlrPrc();
    }

    private void Declaration() {
        etName = findViewById(R.id.asd_etName);
        etMobileBank = findViewById(R.id.asd_etMobileBank);
        etIFSC = findViewById(R.id.asd_etIFSC);
        tvRedeem = findViewById(R.id.asd_tvRedeem);
        tilName = findViewById(R.id.asd_tilName);
        tilMobileBank = findViewById(R.id.asd_tilMobileBank);
        tilIFSC = findViewById(R.id.asd_tilIFSC);
        mAdView = findViewById(R.id.asd_adView);
    }

    private void Initialization() {
        selPymntOption = getIntent().getStringExtra("PaymentType");
        // Bank Transfer shows all three fields and Paytm hides the IFSC field. Any other option
        // hides both extra fields and leaves only the name field.
        if (selPymntOption.equals("Bank Transfer")) {
            etIFSC.setVisibility(View.VISIBLE);
            etMobileBank.setVisibility(View.VISIBLE);
            tilName.setHint("Account Name");
            tilMobileBank.setHint("Bank Account Number");
            tilIFSC.setHint("IFSC Code");
        } else if (selPymntOption.equals("Paytm")) {
            etIFSC.setVisibility(View.GONE);
            etMobileBank.setVisibility(View.VISIBLE);
            tilName.setHint("Paytm Account Name");
            tilMobileBank.setHint("Register Mobile Number");
        } else {
            etIFSC.setVisibility(View.GONE);
            etMobileBank.setVisibility(View.GONE);
            // Switches the remaining field to plain text so it can take an email, a phone number
            // or a name.
            etName.setInputType(InputType.TYPE_CLASS_TEXT);
            tilName.setHint("Email, Mobile Number or Name");
        }

    }

    private void admbBannerAd() {
        // R.bool.isShowad gates both ad kinds. When it is false the banner never loads and
        // gInterstitial stays null.
        if (getResources().getBoolean(R.bool.isShowad)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    private void initAdUnit() {
        if (getResources().getBoolean(R.bool.isShowad)) {
            // The interstitial is created only if the device is online at start. Otherwise
            // gInterstitial stays null and every click skips the ad.
            if (Utils.isInternetAvailable(this)) {
                gInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                gInterstitial.setAdUnitId(getString(R.string.admb_interstitial_id));
                gInterstitial.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Runs the click right away unless a loaded ad is showing. In that case the click waits until
     * the ad closes. Each path that used the ad also starts loading the next one.
     */
    private void showInterstitialAd(final View view) {
        if (gInterstitial != null) {
            if (gInterstitial.isLoaded()) {
                gInterstitial.show();
                // Setting a new listener replaces the previous one, so only the view from the
                // latest shown ad gets its click run on close.
                gInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        clickWithAd(view);
                        gInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                });
            } else {
                clickWithAd(view);
                gInterstitial.loadAd(new AdRequest.Builder().build());
            }
        } else {
            clickWithAd(view);
        }
    }

    /**
     * Dispatches by view id. Ids other than back and redeem do nothing.
     */
    private void clickWithAd(View view) {
        int id = view.getId();
        if (id == R.id.asd_ivBack) {
            onBackPressed();
        } else if (id == R.id.asd_tvRedeem) {
            // Redeem needs automatic date and time and a network connection. Each failed check
            // shows its own toast and sends nothing.
            if (Utils.isAutomaticDateTime(getApplicationContext())) {
                if (Utils.isInternetAvailable(getApplicationContext())) {
                    String name = etName.getText().toString().trim();
                    String mobileBank = etMobileBank.getText().toString().trim();
                    String ifsc = etIFSC.getText().toString().trim();
                    // Captured before the deduction, so the request reports the balance before
                    // 5000 is removed. For example, with 7200 coins the request sends "7200" and
                    // the stored balance becomes 2200.
                    String coins = String.valueOf(PrefManager.getCoins(getApplicationContext()));
                    String dlrPrc = PrefManager.getCurrentDlrPrc(getApplicationContext());
                    String totSpin = String.valueOf(PrefManager.getTotalSpins(getApplicationContext()));
                    String userId = PrefManager.getID(getApplicationContext());

                    if (selPymntOption.equals("Bank Transfer")) {
                        // Checks stop at the first failing field and put the error on its
                        // TextInputLayout. Nothing here clears errors from earlier taps.
                        if (name.equals("")) {
                            Utils.shaking(SendDetailsActivity.this, etName);
                            tilName.setError("Enter Account Name");
                        } else if (!Utils.isValidName(name)) {
                            Utils.shaking(SendDetailsActivity.this, etName);
                            tilName.setError("Enter Valid Account Name");
                        } else if (mobileBank.equals("")) {
                            Utils.shaking(SendDetailsActivity.this, etMobileBank);
                            tilMobileBank.setError("Enter Bank Account Number");
                        } else if (ifsc.equals("")) {
                            Utils.shaking(SendDetailsActivity.this, etIFSC);
                            tilIFSC.setError("Enter IFSC Code");
                        } else {
                            //Cash Out
                            if (PrefManager.getCoins(getApplicationContext()) >= 5000) {
                                // The post is only queued here. The deduction two lines down
                                // happens before any response, and the handler reverses it on
                                // failure or cancel.
                                callSendDetailApi(Utils.currentDate(), Utils.currentTime(), userId, name, mobileBank, ifsc, totSpin, coins, selPymntOption, dlrPrc);
                                Utils.centerToast(getApplicationContext(), "Send Payment Within 7 Business Day");
                                PrefManager.setCoins(getApplicationContext(), PrefManager.getCoins(getApplicationContext()) - 5000);
                                // Only the bank-transfer path resets total spins to 0. The Paytm
                                // and single-field paths leave the spin count unchanged.
                                PrefManager.setTotalSpins(getApplicationContext(), 0);

                            } else {
                                Utils.centerToast(SendDetailsActivity.this, "If you have a 5000 coins, then you can get it in your " + selPymntOption);

                            }
                        }
                    } else if (selPymntOption.equals("Paytm")) {
                        if (name.equals("")) {
                            Utils.shaking(SendDetailsActivity.this, etName);
                            tilName.setError("Enter Account Name");
                        } else if (!Utils.isValidName(name)) {
                            Utils.shaking(SendDetailsActivity.this, etName);
                            tilName.setError("Enter Valid Account Name");
                        } else if (mobileBank.equals("")) {
                            Utils.shaking(SendDetailsActivity.this, etMobileBank);
                            tilMobileBank.setError("Enter Mobile Number");
                        } else if (!Utils.isValidMobileNumber(mobileBank)) {
                            Utils.shaking(SendDetailsActivity.this, etMobileBank);
                            tilMobileBank.setError("Enter Valid Mobile Number");
                        } else {
                            //Cash Out
                            if (PrefManager.getCoins(getApplicationContext()) >= 5000) {
                                callSendDetailApi(Utils.currentDate(), Utils.currentTime(), userId, name, mobileBank, ifsc, totSpin, coins, selPymntOption, dlrPrc);
                                Utils.centerToast(getApplicationContext(), "Send Payment Within 7 Business Day");
                                PrefManager.setCoins(getApplicationContext(), PrefManager.getCoins(getApplicationContext()) - 5000);
                            } else {
                                Utils.centerToast(SendDetailsActivity.this, "If you have a 5000 coins, then you can get it in your " + selPymntOption);
                            }
                        }
                    } else {
                        if (name.equals("")) {
                            Utils.shaking(SendDetailsActivity.this, etName);
                            tilName.setError("Enter Email, Mobile Number or Name");
                        } else {
                            //Cash Out
                            if (PrefManager.getCoins(getApplicationContext()) >= 5000) {
                                // A mobile number goes into the mobile field, anything else into the name field
                                if (Utils.isValidMobileNumber(name)) {
                                    // The IFSC argument is always empty on this path.
                                    callSendDetailApi(Utils.currentDate(), Utils.currentTime(), userId, "", name, "", totSpin, coins, selPymntOption, dlrPrc);
                                } else {
                                    callSendDetailApi(Utils.currentDate(), Utils.currentTime(), userId, name, "", "", totSpin, coins, selPymntOption, dlrPrc);
                                }
                                Utils.centerToast(getApplicationContext(), "Send Payment Within 7 Business Day");
                                PrefManager.setCoins(getApplicationContext(), PrefManager.getCoins(getApplicationContext()) - 5000);

                            } else {
                                Utils.centerToast(SendDetailsActivity.this, "If you have a 5000 coins, then you can get it in your " + selPymntOption);
                            }
                        }

                    }
                } else {
                    // Shown when there is no connection at tap time, before any validation runs.
                    Utils.centerToast(getApplicationContext(), "Internet Require!");
                }
            } else {
                Utils.centerToast(getApplicationContext(), "Select Automatic Date & Time");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            // The AdView follows the activity lifecycle. The null checks cover a layout that has
            // no asd_adView.
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            // The ad pauses before super.onPause, mirroring resume, which runs after
            // super.onResume.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // Destroying the ad before super.onDestroy releases it while the activity is still
            // valid.
            mAdView.destroy();
        }
        super.onDestroy();
    }


    private void callSendDetailApi(String date, String time, String id, String name, String mobileNo, String ifsc, String totSpin, String coins, String payOption, String dlrPrc) {
        // Connectivity is checked again because this runs after validation, which may be after the
        // earlier check.
        if (Utils.isInternetAvailable(getApplicationContext())) {
            if (sendDetailRequest != null) {
                // Cancelling the previous in-flight request ends it through its own handler's
                // onCancel, which returns that request's 5000 coins. So two quick taps leave only
                // the latest request holding a deduction.
                sendDetailRequest.cancelRequests(getApplicationContext(), true);
            }
            sendDetailRequest = new AsyncHttpClient();
            // The timeout comes from Configuration.TIMEOUT. A timeout reaches the handler as a
            // failure, which refunds the coins.
            sendDetailRequest.setTimeout(Configuration.TIMEOUT);
            // Each request gets a fresh handler instance, so each refund applies to exactly one
            // deduction.
            sendDetailRequest.post(getApplicationContext(), Configuration.ADD_USER_URL, Configuration.set_details_params(date, time, id, name, mobileNo, ifsc, totSpin, coins, payOption, dlrPrc), new sendDetailsResponseHandler());
        } else {
            Utils.centerToast(getApplicationContext(), "Internet Require!");
        }
    }

    /**
     * Runs only when online. No timeout is set, and onFailure is empty, so a failed fetch leaves
     * the stored rate unchanged.
     */
    private void callServiceForGetCurrentDlrPrc() {
        if (Utils.isInternetAvailable(getApplicationContext())) {
            dlrprcApHttpClient = new AsyncHttpClient();
            dlrprcApHttpClient.get(CONSTANT.DLR_PRC_URL, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    try {
                        // Decodes the body as UTF-8 and stores the string at USD_INR.val as-is. A
                        // malformed body is only logged and leaves the old rate.
                        String responseString = new String(responseBody, "UTF-8");
                        JSONObject responsejsonObject = new JSONObject(responseString);
                        JSONObject cusdInrJsonObject = responsejsonObject.getJSONObject("USD_INR");
                        String value = cusdInrJsonObject.getString("val");
                        PrefManager.setCurrentDlrPrc(getApplicationContext(), value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
    }

    public void clickOfSendDetailsActivity(View view) {
        // Every click on this screen passes through the interstitial step before its action runs.
        showInterstitialAd(view);
    }

    /**
     * One instance per request. onSuccess is empty, so a successful post keeps the deduction and
     * shows nothing further.
     */
    private class sendDetailsResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            // Only delegates to the superclass. No progress UI is tied to the request.
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        }

        // The 5000 coins were taken when the request was sent; a request that fails or is
        // cancelled by a newer one gives them back.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            PrefManager.setCoins(getApplicationContext(), PrefManager.getCoins(getApplicationContext()) + 5000);
            Utils.centerToast(getApplicationContext(), "Request failed, coins returned. Try again");
        }

        @Override
        public void onCancel() {
            // The refund here shows no toast, unlike onFailure, so a request superseded by a newer
            // tap is returned silently.
            PrefManager.setCoins(getApplicationContext(), PrefManager.getCoins(getApplicationContext()) + 5000);
        }

        @Override
        public void onFinish() {
            // Only delegates to the superclass. Nothing is reset when a request ends.
            super.onFinish();
        }
    }
}
