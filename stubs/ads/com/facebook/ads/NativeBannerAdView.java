package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for Audience Network: renders a native banner as a plain view of the type's height. */
public class NativeBannerAdView {
    public enum Type {
        HEIGHT_50(50), HEIGHT_100(100);

        private final int dp;

        Type(int dp) {
            this.dp = dp;
        }
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        View view = new View(context);
        int height = (int) (type.dp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
