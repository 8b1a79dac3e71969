package com.facebook.ads.internal.w.b;

import android.content.res.Resources;

/** Stand-in for Audience Network's screen metrics: b is the display density. */
public class x {
    public static final float b = Resources.getSystem().getDisplayMetrics().density;
}
