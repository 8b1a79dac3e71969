package com.facebook.ads.internal.view.g;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.c.a;
import com.facebook.ads.internal.view.i.b.aa;

/**
 * Stand-in for Audience Network's rewarded-video view: it loads the ad's page into an
 * {@link a} whose links and load go to a {@link c$1}; the page shows once loaded.
 */
public class c extends RelativeLayout {
    static final String a = "RewardedVideoView";
    final Context f;
    final String g;
    final d h;
    final e n;
    final a o;

    public c(Context context, String placementId, d adData, e listener) {
        super(context);
        f = context;
        g = placementId;
        h = adData;
        n = listener;
        o = new a(context, new c$1(this));
        o.setVisibility(INVISIBLE);
        addView(o);
        o.loadDataWithBaseURL(null, h.k().c(), "text/html", "utf-8", null);
    }

    /** Closes the ad: the page goes and the listener hears of it. */
    static void access$1700(c view) {
        view.removeView(view.o);
        if (view.n != null) {
            view.n.a(aa.REWARDED_VIDEO_CLOSED.a());
        }
    }
}
