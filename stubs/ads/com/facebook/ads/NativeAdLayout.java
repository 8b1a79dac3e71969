package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for Audience Network: the layout a native ad is rendered into. */
public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
