/*
 * Checks the daily reward and invite screens. A reward video pays once per visit, and the invite
 * reference id stays the same across visits. An invite pays only after a delay, which a second tap
 * restarts.
 */
package com.jk524.spintoearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jk524.spintoearn.activity.DailyRewardActivity;
import com.jk524.spintoearn.activity.InviteFriendsActivity;
import com.jk524.spintoearn.utilities.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RewardsTest extends AppTestBase {

    @Test
    public void dailyRewardPaysOneVideoAVisit() {
        DailyRewardActivity reward = Robolectric.buildActivity(DailyRewardActivity.class).setup().get();
        // After setup, each ad container holds exactly one child view.
        assertEquals(1, ((ViewGroup) reward.findViewById(R.id.adr_banner_container)).getChildCount());
        assertEquals(1, ((ViewGroup) reward.findViewById(R.id.adr_native_banner_ad_container)).getChildCount());

        click(reward, R.id.adr_ivReward);
        int coins = PrefManager.getCoins(app);
        // Rewards fall in the 10 to 50 range of Utils.
        assertTrue(coins >= 10 && coins <= 50);
        assertTrue(ShadowToast.showedToast("Reward Coins : " + coins));

        click(reward, R.id.adr_ivReward);
        // A second tap in the same visit pays nothing and reports that the video is not loaded.
        assertEquals("Video not loaded!", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, PrefManager.getCoins(app));
    }

    @Test
    public void inviteKeepsItsReferenceIdAndPaysLater() {
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        String referenceId = ((TextView) invite.findViewById(R.id.aif_tvReferenceID)).getText().toString();
        // Eight letters or digits. A second screen shows the same id, so it is kept rather than
        // made anew on each visit.
        assertTrue(referenceId.matches("[A-Za-z0-9]{8}"));
        invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        assertEquals(referenceId, ((TextView) invite.findViewById(R.id.aif_tvReferenceID)).getText().toString());

        click(invite, R.id.aif_cvInvite);
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with this app's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.jk524.spintoearn"));
        pass(15000);
        // A second tap within the 30 s starts the wait again: the two taps pay once.
        click(invite, R.id.aif_cvInvite);
        pass(15000);
        // 15 + 15 s after the first tap makes 30 s, and nothing is paid yet because the second tap
        // restarted the wait.
        assertEquals(0, PrefManager.getCoins(app));
        pass(15000);
        // 45 s after the first tap, which is 30 s after the second, the single payment arrives.
        int coins = PrefManager.getCoins(app);
        assertTrue(coins >= 10 && coins <= 50);
        assertEquals("Invite Coins : " + coins, ShadowToast.getTextOfLatestToast());
    }
}
