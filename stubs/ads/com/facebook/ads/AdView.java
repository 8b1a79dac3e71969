package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for Audience Network: a banner that shows nothing. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Loads nothing, unlike Audience Network, which fetches a banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
