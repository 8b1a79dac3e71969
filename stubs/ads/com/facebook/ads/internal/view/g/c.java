package com.facebook.ads.internal.view.g;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.c.a_2;
import com.facebook.ads.internal.view.i.b.aa;

/**
 * Stand-in for Audience Network's rewarded-video view: it loads the ad's page into an
 * {@link a_2} whose links and load go to a {@link c$1}; the page shows once loaded.
 */
public class c extends RelativeLayout {
    static final String a = "RewardedVideoView";
    final Context f;
    final String g;
    final d h;
    final e n;
    final a_2 o_2;

    public c(Context context, String placementId, d adData, e listener) {
        super(context);
        f = context;
        g = placementId;
        h = adData;
        n = listener;
        o_2 = new a_2(context, new c$1(this));
        o_2.setVisibility(INVISIBLE);
        addView(o_2);
        o_2.loadDataWithBaseURL(null, h.k().c(), "text/html", "utf-8", null);
    }

    /** Closes the ad: the page goes and the listener hears of it. */
    static void access$1700(c view) {
        view.removeView(view.o_2);
        if (view.n != null) {
            view.n.a(aa.REWARDED_VIDEO_CLOSED.a());
        }
    }
}
