/*
 * Checks how the app starts. It covers the splash screen's 3 s delay and its cancellation, and the
 * main menu's four buttons. It also covers the one-time device registration, which writes a row
 * under the id script on the shared web server and stores that row's ID. Registration is tested
 * while a second device's row arrives in the meantime, and an offline first start must ask for
 * internet.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartTest extends AppTestBase {
    /**
     * Script id that the server files device rows under.
     */
    private static final String IDS = "YOUR_ID_SCRIPT_ID";

    @Test
    public void splashOpensTheMainMenuAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // At 2.5 s nothing has opened; at 3 s the main menu starts and the splash finishes.
        pass(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        pass(500);
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Left during the 3 s: nothing opens afterwards.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        pass(1000);
        // Back is pressed at 1 s and the activity destroyed; 3 s later no start has been recorded.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        pass(3000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void menuControlsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] controls = {R.id.am_tvPlay, R.id.am_tvRedeem, R.id.am_tvInviteFriends, R.id.am_tvDailyReward};
        Class<?>[] screens = {SpinsActivity.class, RedeemActivity.class, InviteFriendsActivity.class, DailyRewardActivity.class};
        for (int i = 0; i < controls.length; i++) {
            // Each click must start its own screen, in order.
            click(main, controls[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void firstStartRegistersTheDeviceOnce() throws InterruptedException {
        int before = sheet(IDS).size();
        Robolectric.buildActivity(MainActivity.class).create();
        // Another device of the same build registers after this one, before this one reads the list.
        for (int i = 0; i < 100 && sheet(IDS).size() == before; i++) {
            Thread.sleep(50);
        }
        List<Map<String, String>> sheet = WEB.sheets.get(IDS);
        // Locks the list while adding to it from the test thread.
        synchronized (sheet) {
            sheet.add(new HashMap<>(Map.of("ID", "other", "Device_Identifier_ID", Build.ID)));
        }
        await(() -> !PrefManager.getID(app).isEmpty());
        List<Map<String, String>> rows = sheet(IDS);
        // The row at the earlier count is this device's own: it carries the Android ID set in
        // AppTestBase, and the app must keep its own ID, not the other device's.
        Map<String, String> row = rows.get(before);
        assertEquals(ANDROID_ID, row.get("Device_Identifier_ID"));
        assertEquals(Build.MANUFACTURER, row.get("Company_Name"));
        assertEquals(Build.VERSION.RELEASE, row.get("Version_Code"));
        // The date and time use the dd/MM/yyyy and HH:mm:ss patterns of Utils.
        assertTrue(row.get("Date").matches("\\d\\d/\\d\\d/\\d{4}") && row.get("Time").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(row.get("ID"), PrefManager.getID(app));

        // A second start, followed by a 5 s wait, adds no row.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> false);
        assertEquals(rows.size(), sheet(IDS).size());
    }

    @Test
    public void firstStartOfflineAsksForInternet() {
        offline();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Internet Require!", ShadowToast.getTextOfLatestToast());
    }
}
