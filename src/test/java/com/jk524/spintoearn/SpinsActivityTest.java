/*
 * Drives the spin screen end to end on Robolectric with native graphics, so the wheel really
 * paints pixels and the test can read which segment stopped under the pointer. Each test taps a
 * control and advances the main looper past the 4 s spin or the 30 s share delay. It then compares
 * the win dialog, the stored coins and counters, and the screen's text with the expected rules.
 */
package com.jk524.spintoearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.view.View;
import android.widget.TextView;

import com.jk524.spintoearn.activity.DailyRewardActivity;
import com.jk524.spintoearn.activity.SpinsActivity;
import com.jk524.spintoearn.utilities.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/**
 * Native graphics mode makes drawing produce real pixels for getPixel.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpinsActivityTest extends AppTestBase {
    /**
     * Index-aligned with COLOURS: the segment painted COLOURS[i] holds PRIZES[i].
     */
    private static final String[] PRIZES = {"Bankrupt", "5", "15", "1", "20", "40", "2", "25", "4", "10", "3", "50"};
    private static final int[] COLOURS = {R.color.circle_1, R.color.circle_2, R.color.circle_3, R.color.circle_4, R.color.circle_5,
            R.color.circle_6, R.color.circle_7, R.color.circle_8, R.color.circle_9, R.color.circle_10, R.color.circle_11, R.color.circle_12};

    private SpinsActivity open() {
        return Robolectric.buildActivity(SpinsActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The prize in the segment that the wheel's pointer shows, read off the drawn wheel. */
    private String prizeUnderPointer(View wheel) {
        Bitmap bitmap = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(bitmap));
        // If the wheel is square, the radius is w/2 and this point lies 0.75 of it above the
        // centre. That is beyond the text, which sits at 0.6 and is r/9 tall, and short of the
        // pointer's tip at 0.82, so the pixel is plain segment colour.
        int pixel = bitmap.getPixel(wheel.getWidth() / 2, wheel.getHeight() / 2 - wheel.getWidth() * 3 / 8);
        for (int i = 0; i < COLOURS.length; i++) {
            if (app.getColor(COLOURS[i]) == pixel) {
                return PRIZES[i];
            }
        }
        throw new AssertionError("no segment under the pointer");
    }

    @Test
    public void spinStopsOnAPrizeAndAddsIt() {
        PrefManager.setCoins(app, 200);
        SpinsActivity spins = open();
        PrefManager.setSpins(app, 45);
        click(spins, R.id.as_btnPlay);
        // 5000 ms is past the 4000 ms spin, so the dialog is up.
        pass(5000);
        String prize = prizeUnderPointer(spins.findViewById(R.id.luckyWheel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog.getWindow().getDecorView(), R.id.dab_tvWinMsg);
        dialog.findViewById(R.id.dab_tvAddToBalance).performClick();
        idle();

        if (prize.equals("Bankrupt")) {
            assertEquals("You got Bankrupt so minus 10% coins of your total coins", message);
            // Bankrupt takes 10 percent: 200 - 20 = 180.
            assertEquals(180, PrefManager.getCoins(app));
        } else {
            assertEquals("You win " + prize + " coins", message);
            // Otherwise the prize is added, so a 25 turns 200 into 225.
            assertEquals(200 + Integer.parseInt(prize), PrefManager.getCoins(app));
        }
        assertEquals(String.valueOf(PrefManager.getCoins(app)), text(spins.getWindow().getDecorView(), R.id.as_tvCoins));
        // One spin is used: 45 becomes 44 and the lifetime total becomes 1.
        assertEquals(44, PrefManager.getSpins(app));
        assertEquals("44", text(spins.getWindow().getDecorView(), R.id.am_tvRemainingSpins));
        assertEquals("44", text(spins.getWindow().getDecorView(), R.id.am_tvSpinCounter));
        assertEquals(1, PrefManager.getTotalSpins(app));
        // 44 spins left, no multiple of 3, 5 or 7: the screen comes back to the top, no new copy stacked.
        Intent again = shadowOf(spins).getNextStartedActivity();
        assertEquals(SpinsActivity.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }

    @Test
    public void everySegmentCanComeUp() {
        SpinsActivity spins = open();
        PrefManager.setSpins(app, 1000);
        Set<String> messages = new HashSet<>();
        // Spins up to 300 times until all twelve win messages have been seen; 4100 ms is just past
        // the spin's 4000.
        for (int i = 0; i < 300 && messages.size() < PRIZES.length; i++) {
            click(spins, R.id.as_btnPlay);
            pass(4100);
            messages.add(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dab_tvWinMsg));
        }
        assertTrue(messages.contains("You win 50 coins"));
        // Bankrupt and the eleven amounts give twelve different messages.
        assertEquals(PRIZES.length, messages.size());
    }

    @Test
    public void coinBalanceIsPaintedInAGradient() {
        TextView coins = open().findViewById(R.id.as_tvCoins);
        assertTrue(coins.getPaint().getShader() instanceof LinearGradient);
    }

    @Test
    public void playRefusesWithoutSpinsOrInternet() {
        // With no spins and auto time off, the spins toast is the one that shows.
        autoTime(false);
        PrefManager.setSpins(app, 0);
        SpinsActivity spins = open();
        click(spins, R.id.as_btnPlay);
        assertEquals("Spin Over, Try to next day", ShadowToast.getTextOfLatestToast());
        offline();
        // Offline wins over the other refusals: the internet toast shows even with no spins.
        click(spins, R.id.as_btnPlay);
        assertEquals("Internet Require!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCreditsCoinsFiveTimesADay() {
        SpinsActivity spins = open();
        // The sixth share of the day earns nothing.
        for (int share = 1; share <= 6; share++) {
            int before = PrefManager.getCoins(app);
            click(spins, R.id.as_tvShare);
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(spins).getNextStartedActivity().getAction());
            // At 29 s nothing has been paid; the credit lands at 30 s.
            pass(29000);
            assertEquals(before, PrefManager.getCoins(app));
            pass(1000);
            int credited = PrefManager.getCoins(app) - before;
            if (share <= 5) {
                assertTrue(credited >= 10 && credited <= 50);
                assertEquals("Invite Coins : " + credited, ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(0, credited);
            }
        }
    }

    @Test
    public void newDayResetsSpinsAndSharesAfterTheDailyReward() {
        PrefManager.setSpins(app, 3);
        PrefManager.setShareCount(app, 5);
        // Opening the daily reward screen first gives the spin screen a full 50 spins and a share
        // count of 0, even though 3 and 5 were stored.
        Robolectric.buildActivity(DailyRewardActivity.class).setup();
        SpinsActivity spins = open();
        assertEquals("50", text(spins.getWindow().getDecorView(), R.id.am_tvRemainingSpins));
        assertEquals(0, PrefManager.getShareCount(app));
    }
}
