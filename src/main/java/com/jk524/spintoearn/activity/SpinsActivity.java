/*
 * Runs a daily-limited prize wheel that credits coins kept in PrefManager and places interstitial
 * ads between spins. onCreate binds views, applies the once-per-day reset of spins and share
 * count, fills the wheel with twelve segments and starts loading the Google and Facebook
 * interstitials. A play click spins the wheel to a random index. When the wheel reports its stop,
 * one spin is taken off and a dialog shows the prize; confirming that dialog pays it and picks an
 * ad step from the spins left. The share button goes through the Google ad path and can start a
 * timed coin reward.
 */
package com.jk524.spintoearn.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.jk524.spintoearn.R;
import com.jk524.spintoearn.helper.LuckyWheelView;
import com.jk524.spintoearn.model.LuckyItem;
import com.jk524.spintoearn.utilities.PrefManager;
import com.jk524.spintoearn.utilities.Utils;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpinsActivity extends AppCompatActivity {

    ImageView ivBack;
    TextView tvCoins, tvSpinCounter, tvRemainingSpins;
    Button btnPlay;
    /**
     * One dialog is reused for every prize, and dialogAddBalance replaces its layout each time.
     */
    Dialog dialog;
    /**
     * Holds the one pending share reward; a new share cancels the old timer before replacing it,
     * and onDestroy cancels it too.
     */
    CountDownTimer cdt = null;
    /**
     * Wheel segments in display order, filled once by spinnerDesign; dialogAddBalance reads
     * segment text from here, so this list must match what the wheel was given.
     */
    List<LuckyItem> data = new ArrayList<>();
    LuckyWheelView luckyWheelView;
    private com.google.android.gms.ads.InterstitialAd gInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spins);

        // Views must be bound first, because Initialization and spinnerDesign write to them.
        Declaration();
        Initialization();
        spinnerDesign();

        // Ads start loading at creation so they can be ready by the first prize. Each call does
        // nothing when the isShowad flag is false or Utils.isInternetAvailable reports no
        // connection, and then its field stays null.
        initAdUnit();
        initFBAdUnit();
    }

    private void Declaration() {
        ivBack = findViewById(R.id.as_ivBack);
        luckyWheelView = findViewById(R.id.luckyWheel);
        btnPlay = findViewById(R.id.as_btnPlay);
        tvCoins = findViewById(R.id.as_tvCoins);
        tvSpinCounter = findViewById(R.id.am_tvSpinCounter);
        tvRemainingSpins = findViewById(R.id.am_tvRemainingSpins);
    }

    private void Initialization() {
        dialog = new Dialog(this);

        // The daily reset runs only when automatic date and time is on; otherwise the stored spins
        // and share count are shown as they are.
        if (Utils.isAutomaticDateTime(getApplicationContext())) {
            // The per-date flag limits the reset to once per date string: the first open on a new
            // day sets 50 spins, and later opens that day leave the count alone.
            if (!PrefManager.getDateSpins(getApplicationContext(), Utils.todayDateString())) {
                PrefManager.setDateSpins(getApplicationContext(), Utils.todayDateString(), true);
                PrefManager.setSpins(getApplicationContext(), 50);
            }
            // Same once-per-date pattern for the share counter, which clickWithAd caps at 5 per
            // day.
            if (!PrefManager.getShareDate(getApplicationContext(), Utils.todayDateString())) {
                PrefManager.setShareDate(getApplicationContext(), Utils.todayDateString(), true);
                PrefManager.setShareCount(getApplicationContext(), 0);
            }
        }

        // Both labels show the same remaining spin count.
        tvRemainingSpins.setText(String.valueOf(PrefManager.getSpins(getApplicationContext())));
        tvSpinCounter.setText(String.valueOf(PrefManager.getSpins(getApplicationContext())));
        tvCoins.setText(String.valueOf(PrefManager.getCoins(getApplicationContext())));
    }

    /**
     * Builds the Google interstitial and starts its first load; when skipped, gInterstitial stays
     * null and showInterstitialAd runs its action at once.
     */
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
     * Runs clickWithAd(isFromShare) after a Google interstitial, or at once when none is ready.
     * With a loaded ad, the action waits for the close and a new load follows it. Without a loaded
     * ad, the action runs now and a new load starts so a later call may find one.
     */
    private void showInterstitialAd(final boolean isFromShare) {
        if (gInterstitial != null) {
            if (gInterstitial.isLoaded()) {
                gInterstitial.show();
                gInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        clickWithAd(isFromShare);
                        gInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                });
            } else {
                clickWithAd(isFromShare);
                gInterstitial.loadAd(new AdRequest.Builder().build());
            }
        } else {
            clickWithAd(isFromShare);
        }
    }

    /**
     * Builds the Facebook interstitial for this screen and starts its load; it stays null when ads
     * are off or no connection is reported.
     */
    private void initFBAdUnit() {
        if (getResources().getBoolean(R.bool.isShowad)) {
            if (Utils.isInternetAvailable(this)) {
                fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial_ad_id_spin));
                fbInterstitialAd.loadAd();
            }
        }
    }

    /**
     * When the Facebook ad is loaded it is shown, and on dismissal clickWithFBAd runs and the next
     * load starts. When it is not loaded, clickWithFBAd runs and a load starts; when it is null,
     * only clickWithFBAd runs.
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
                        clickWithFBAd();
                        fbInterstitialAd.loadAd();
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

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } else {
                clickWithFBAd();
                fbInterstitialAd.loadAd();
            }
        } else {
            clickWithFBAd();
        }
    }

    private void clickWithFBAd() {

    }

    /**
     * Opens the share sheet and may schedule a coin reward, but only for share clicks; calls from
     * the prize dialog pass false and do nothing here.
     */
    private void clickWithAd(boolean isFromShare) {
        if (isFromShare) {
            Utils.shareApp(this);
            // The connection check comes after the share sheet opens, so sharing offline still
            // opens it but earns nothing.
            if (Utils.isInternetAvailable(getApplicationContext())) {
                // The count is raised when the timer starts, not when it pays out. A share still
                // counts toward the daily limit of 5 if the screen is closed, or another share
                // made, before its reward.
                if (PrefManager.getShareCount(getApplicationContext()) < 5) {
                    // Example: a count of 4 passes the check and becomes 5, and any later share
                    // that day fails the check and starts no timer.
                    PrefManager.setShareCount(getApplicationContext(), PrefManager.getShareCount(getApplicationContext()) + 1);
                    if (cdt != null) {
                        cdt.cancel();
                    }
                    // The timer runs 30000 ms with 1000 ms ticks; ticks are ignored and the reward
                    // happens only in onFinish.
                    cdt = new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // The amount from Utils.getRndmNoBetwnRang is added to the stored
                            // coins, and the label is then refreshed from storage.
                            int rndmNoBetwnRang = Utils.getRndmNoBetwnRang();
                            PrefManager.setCoins(getApplicationContext(), PrefManager.getCoins(getApplicationContext()) + rndmNoBetwnRang);
                            Utils.centerToast(getApplicationContext(), "Invite Coins : " + rndmNoBetwnRang);
                            tvCoins.setText(String.valueOf(PrefManager.getCoins(getApplicationContext())));
                        }
                    };
                    cdt.start();
                }
            } else {
                Utils.centerToast(getApplicationContext(), "Internet require for get coins");
            }
        }
    }


    /**
     * Cancelling the timer stops a pending share reward from crediting coins or touching views
     * once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (cdt != null) {
            cdt.cancel();
        }
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // StartApp gets the back press first when ads are on, and the normal back handling follows
        // in every case.
        if (getResources().getBoolean(R.bool.isShowad)) {
            StartAppAd.onBackPressed(this);
        }
        super.onBackPressed();
    }

    /**
     * Builds the twelve wheel segments, gives them to the wheel with a random number of rounds and
     * registers the stop handler. Each segment's text must be "Bankrupt" or a whole number,
     * because dialogAddBalance matches the first and parses the rest with Integer.parseInt.
     */
    private void spinnerDesign() {
        // This first segment is the only Bankrupt one; dialogAddBalance reaches it through index
        // 1, because it reads data.get(index - 1).
        LuckyItem luckyItem = new LuckyItem();
        luckyItem.text = "Bankrupt";
        //below line is set image which you pass with with drawable
        luckyItem.icon = R.drawable.coin;
        //this is background color
        luckyItem.color = getResources().getColor(R.color.circle_1);
        data.add(luckyItem);

        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.text = "5";
        luckyItem1.icon = R.drawable.coin;
        luckyItem1.color = getResources().getColor(R.color.circle_2);
        data.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = "15";
        luckyItem2.icon = R.drawable.coin;
        luckyItem2.color = getResources().getColor(R.color.circle_3);
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = "1";
        luckyItem3.icon = R.drawable.coin;
        luckyItem3.color = getResources().getColor(R.color.circle_4);
        data.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.text = "20";
        luckyItem4.icon = R.drawable.coin;
        luckyItem4.color = getResources().getColor(R.color.circle_5);
        data.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = "40";
        luckyItem5.icon = R.drawable.coin;
        luckyItem5.color = getResources().getColor(R.color.circle_6);
        data.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.text = "2";
        luckyItem6.icon = R.drawable.coin;
        luckyItem6.color = getResources().getColor(R.color.circle_7);
        data.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.text = "25";
        luckyItem7.icon = R.drawable.coin;
        luckyItem7.color = getResources().getColor(R.color.circle_8);
        data.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.text = "4";
        luckyItem8.icon = R.drawable.coin;
        luckyItem8.color = getResources().getColor(R.color.circle_9);
        data.add(luckyItem8);

        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.text = "10";
        luckyItem9.icon = R.drawable.coin;
        luckyItem9.color = getResources().getColor(R.color.circle_10);
        data.add(luckyItem9);

        LuckyItem luckyItem10 = new LuckyItem();
        luckyItem10.text = "3";
        luckyItem10.icon = R.drawable.coin;
        luckyItem10.color = getResources().getColor(R.color.circle_11);
        data.add(luckyItem10);

        LuckyItem luckyItem11 = new LuckyItem();
        luckyItem11.text = "50";
        luckyItem11.icon = R.drawable.coin;
        luckyItem11.color = getResources().getColor(R.color.circle_12);
        data.add(luckyItem11);

        luckyWheelView.setData(data);
        // The round count is drawn here, between 15 and 24.
        luckyWheelView.setRound(getRandomRound());
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Does nothing while the activity is finishing, so a wheel that stops after
                // leaving shows no dialog and takes no spin.
                if (!isFinishing()) {
                    dialogAddBalance(index);
                    // The spin is taken when the wheel stops, not when play is pressed; the
                    // dialog's ad choice later reads this reduced count.
                    int spinCount = PrefManager.getSpins(getApplicationContext()) - 1;
                    PrefManager.setSpins(getApplicationContext(), spinCount);
                    tvRemainingSpins.setText(String.valueOf(PrefManager.getSpins(getApplicationContext())));
                    tvSpinCounter.setText(String.valueOf(PrefManager.getSpins(getApplicationContext())));
                    // Lifetime spin total, which nothing here resets, unlike the daily count.
                    spinCount = PrefManager.getTotalSpins(getApplicationContext()) + 1;
                    PrefManager.setTotalSpins(getApplicationContext(), spinCount);
                }
            }
        });
    }

    /**
     * Shows the result for a wheel index and pays it only when the add-to-balance view is clicked.
     * Index 0 shows the Bankrupt loss directly; other indexes read the item one below, so index 1
     * also gives Bankrupt. Dismissing with back skips the click, so no payout or ad step happens.
     */
    private void dialogAddBalance(final int index) {
        dialog.setContentView(R.layout.dialog_add_balance);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView tvWinMsg = dialog.findViewById(R.id.dab_tvWinMsg);
        TextView tvCongrats = dialog.findViewById(R.id.dab_tvCongrats);
        if (index > 0) {
            String winBalance = data.get(index - 1).text;
            if (winBalance.equals("Bankrupt")) {
                tvCongrats.setText("Bad Luck");
                tvCongrats.setTextColor(Color.RED);
                tvWinMsg.setText("You got Bankrupt so minus 10% coins of your total coins");
            } else {
                tvCongrats.setText("Congratulation");
                tvCongrats.setTextColor(getResources().getColor(R.color.gradient_2_2));
                tvWinMsg.setText("You win " + winBalance + " coins");
            }
        } else {
            tvCongrats.setText("Bad Luck");
            tvCongrats.setTextColor(Color.RED);
            tvWinMsg.setText("You got Bankrupt so minus 10% coins of your total coins");
        }
        // The click handler repeats the index test used for the message above, so the shown text
        // and the payout agree.
        TextView tvAddToBalance = dialog.findViewById(R.id.dab_tvAddToBalance);
        tvAddToBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index > 0) {
                    String winBalance = data.get(index - 1).text;
                    if (winBalance.equals("Bankrupt")) {
                        // Bankrupt keeps 90%, and integer division rounds the loss down: 95 coins
                        // lose 9 and become 86, and fewer than 10 coins lose nothing.
                        PrefManager.setCoins(getApplicationContext(), PrefManager.getCoins(getApplicationContext()) - (PrefManager.getCoins(getApplicationContext()) * 10 / 100));
                        tvCoins.setText(String.valueOf(PrefManager.getCoins(getApplicationContext())));
                    } else {
                        // Adds the segment's number; for example, "25" adds 25 coins.
                        PrefManager.setCoins(getApplicationContext(), PrefManager.getCoins(getApplicationContext()) + Integer.parseInt(winBalance));
                        tvCoins.setText(String.valueOf(PrefManager.getCoins(getApplicationContext())));
                    }
                } else {
                    PrefManager.setCoins(getApplicationContext(), PrefManager.getCoins(getApplicationContext()) - (PrefManager.getCoins(getApplicationContext()) * 10 / 100));
                    tvCoins.setText(String.valueOf(PrefManager.getCoins(getApplicationContext())));
                }
                dialog.dismiss();
                // The ad step reads the spins left after this spin's decrement.
                int plays = PrefManager.getSpins(getApplicationContext());
                // Multiples of 3 or 7 take the Google ad, other multiples of 5 take the Facebook
                // ad, and the rest go to btnOpenActivity. So 9 left gives Google, 10 gives
                // Facebook, 8 gives btnOpenActivity, 15 gives Google because this test comes
                // first, and 0 after the last spin gives Google since 0 % 3 is 0.
                if (plays % 3 == 0 || plays % 7 == 0) {
                    showInterstitialAd(false);
                } else if (plays % 5 == 0) {
                    showFBInterstitialAd();
                } else {
                    btnOpenActivity();
                }
            }
        });
    }

    // generate random number
    private int getRandomIndex() {
        // Uniform over 0 to data.size() - 1, which is 0 to 11 for the twelve segments.
        Random rand = new Random();
        int min = 0;
        int max = (data.size() - 1);
        return min + rand.nextInt((max - min) + 1);
    }

    // set Round to Lucky wheel Rotation Times
    private int getRandomRound() {
        // nextInt(10) gives 0 to 9, so the result is 15 to 24.
        Random rand = new Random();
        int rand_int1 = rand.nextInt(10);
        return rand_int1 + 15;
    }

    /**
     * Does nothing when ads are disabled. Otherwise it brings this SpinsActivity to the top, with
     * no new copy stacked, and shows a StartApp ad with its auto interstitial turned off.
     */
    public void btnOpenActivity() {
        if (getResources().getBoolean(R.bool.isShowad)) {
            Intent intent = new Intent(this, SpinsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            StartAppAd.disableAutoInterstitial();
            StartAppAd.showAd(this);
        }
    }

    /**
     * Routes clicks from this screen by view id.
     */
    public void clickOfSpinsActivity(View view) {
        switch (view.getId()) {
            case R.id.as_ivBack:
                onBackPressed();
                break;
            case R.id.as_btnPlay:
                // Play needs a reported connection and at least one spin; the spin count itself
                // drops only when the wheel stops.
                if (Utils.isInternetAvailable(getApplicationContext())) {
                    if (PrefManager.getSpins(getApplicationContext()) > 0) {
                        // The target is chosen here, so the outcome is fixed before the wheel
                        // starts turning.
                        int index = getRandomIndex();
                        luckyWheelView.startLuckyWheelWithTargetIndex(index);
                    } else {
                        Toast.makeText(this, "Spin Over, Try to next day", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Utils.centerToast(getApplicationContext(), "Internet Require!");
                }
                break;
            case R.id.as_tvShare:
                // Share goes through the Google ad path with isFromShare true, so the share sheet
                // and reward timer start after the ad closes, or at once when none is ready.
                showInterstitialAd(true);
                break;
        }
    }

}
