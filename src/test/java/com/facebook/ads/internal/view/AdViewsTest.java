/*
 * Robolectric checks of two ad views, driven only through their public calls. One test moves a
 * player object and reads a child ProgressBar after advancing the main looper clock. The other
 * attaches a web view container to an activity, feeds its WebViewClient page events and
 * custom-scheme URLs, and records the reported event names in a list.
 */
package com.facebook.ads.internal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.facebook.ads.internal.view.g.c;
import com.facebook.ads.internal.view.g.d;
import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.c.o;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock and runs every task that falls due.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void progressBarFollowsThePlayer() {
        o bar = new o(app);
        ProgressBar progress = (ProgressBar) bar.getChildAt(0);
        a_2 player = new a_2(10000);
        bar.a(player);

        player.a(5000);
        pass(300);
        // With a 10000 player the bar's units match its position, so 5250 is 5000 plus 250
        // advanced during the 300 ms.
        assertEquals(5250, progress.getProgress());

        player.a(6000);
        player.b();
        pass(300);
        // After b() the bar holds at 6000 through 300 ms, so it no longer advances.
        assertEquals(6000, progress.getProgress());

        player.c();
        pass(300);
        assertEquals(0, progress.getProgress());

        bar.b(player);
        player.a(8000);
        pass(300);
        // After bar.b(player), later moves of the player no longer reach the bar.
        assertEquals(0, progress.getProgress());

        // A 10 minute video, half way: 10000 * position would overflow an int.
        a_2 longVideo = new a_2(600000);
        bar.a(longVideo);
        longVideo.a(300000);
        pass(300);
        // On the 0 to 10000 scale, 300000 of 600000 is 5000, and the same 250 advanced adds 250 *
        // 10000 / 600000, about 4.
        assertEquals(5004, progress.getProgress());
    }

    @Test
    public void rewardedVideoPageShowsClosesAndOpensClicks() {
        List<String> events = new ArrayList<>();
        c view = new c(app, "placement", new d("token", new d.a("<html>ad</html>")), events::add);
        // Attaching the view to an activity window puts it in a real layout before its page is
        // used.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        WebView page = (WebView) view.getChildAt(0);
        WebViewClient client = shadowOf(page).getWebViewClient();

        client.onPageFinished(page, "about:blank");
        shadowOf(Looper.getMainLooper()).idle();
        // The page becomes visible only once its load has finished.
        assertEquals(View.VISIBLE, page.getVisibility());

        // Uri.encode keeps the target address as one query value; the expected intent carries it
        // decoded.
        client.shouldOverrideUrlLoading(page, "fbad://open?link=" + Uri.encode("https://example.com/app"));
        assertEquals(List.of("rewarded_video_ad_click"), events);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/app", opened.getDataString());

        client.shouldOverrideUrlLoading(page, "fbad://close");
        assertEquals(List.of("rewarded_video_ad_click", "rewarded_video_closed"), events);
        // Closing leaves the container with no children.
        assertTrue(view.getChildCount() == 0);
    }
}
