package com.jk524.spintoearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;

import com.jk524.spintoearn.activity.DailyRewardActivity;
import com.jk524.spintoearn.activity.InviteFriendsActivity;
import com.jk524.spintoearn.activity.MainActivity;
import com.jk524.spintoearn.activity.RedeemActivity;
import com.jk524.spintoearn.activity.SpinsActivity;
import com.jk524.spintoearn.activity.SplashActivity;
import com.jk524.spintoearn.utilities.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensTheMainMenuAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        pass(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        pass(500);
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuControlsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] controls = {R.id.am_tvPlay, R.id.am_tvRedeem, R.id.am_tvInviteFriends, R.id.am_tvDailyReward};
        Class<?>[] screens = {SpinsActivity.class, RedeemActivity.class, InviteFriendsActivity.class, DailyRewardActivity.class};
        for (int i = 0; i < controls.length; i++) {
            click(main, controls[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void firstStartRegistersTheDeviceOnce() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Rows of earlier starts may stand before this one's: the app takes its device's last row.
        await(() -> {
            List<Map<String, String>> rows = sheet("YOUR_ID_SCRIPT_ID");
            return !rows.isEmpty() && rows.get(rows.size() - 1).get("ID").equals(PrefManager.getID(app));
        });
        List<Map<String, String>> rows = sheet("YOUR_ID_SCRIPT_ID");
        Map<String, String> row = rows.get(rows.size() - 1);
        assertEquals(Build.ID, row.get("Device_Identifier_ID"));
        assertEquals(Build.MANUFACTURER, row.get("Company_Name"));
        assertEquals(Build.VERSION.RELEASE, row.get("Version_Code"));
        assertTrue(row.get("Date").matches("\\d\\d/\\d\\d/\\d{4}") && row.get("Time").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(row.get("ID"), PrefManager.getID(app));

        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> false);
        assertEquals(rows.size(), sheet("YOUR_ID_SCRIPT_ID").size());
    }

    @Test
    public void firstStartOfflineAsksForInternet() {
        offline();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Internet Require!", ShadowToast.getTextOfLatestToast());
    }
}
