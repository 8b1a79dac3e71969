package com.facebook.ads.internal.view.i.b;

import java.util.Locale;

/** Stand-in for Audience Network: the rewarded video's events, a() being the name reported. */
public enum aa {
    REWARDED_VIDEO_AD_CLICK, REWARDED_VIDEO_CLOSED;

    public String a() {
        return name().toLowerCase(Locale.US);
    }
}
