package com.facebook.ads.internal.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for Audience Network: builds the action for an ad link. fbad://open and fbad://store
 * open their link parameter; any other fbad link asks for nothing; a web link opens itself.
 */
public class c {
    public static boolean a(String authority) {
        return "open".equals(authority) || "store".equals(authority);
    }

    public static b a(final Context context, String placementId, String clientToken, Uri uri, Map<String, String> extras) {
        String link = uri.toString();
        if ("fbad".equals(uri.getScheme())) {
            link = a(uri.getAuthority()) ? uri.getQueryParameter("link") : null;
        }
        if (link == null) {
            return null;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new b() {
            @Override
            public void a() {
                context.startActivity(intent);
            }
        };
    }
}
