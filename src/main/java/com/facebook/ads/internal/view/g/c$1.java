package com.facebook.ads.internal.view.g;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.view.i.b.aa;

import java.util.Map;

class c$1 extends com.facebook.ads.internal.view.c.a.c {

    final c this$0;

    c$1(c outer) {

        this.this$0 = outer;
    }

    @Override
    public void a() {

        if (this$0.o != null && !TextUtils.isEmpty(this$0.h.k().c())) {
            this$0.o.post(new c$1$1(this));
        }
    }

    @Override
    public void a(String url, Map<String, String> extras) {

        Uri uri = Uri.parse(url);
        if ("fbad".equals(uri.getScheme()) && uri.getAuthority().equals("close")) {
            c.access$1700(this$0);
        } else {
            // The click event is sent only for "fbad" URIs whose authority
            // com.facebook.ads.internal.a.c.a accepts, and only when n is set. The action below is
            // still built and run either way.
            if ("fbad".equals(uri.getScheme()) && com.facebook.ads.internal.a.c.a(uri.getAuthority()) && this$0.n != null) {
                this$0.n.a(aa.REWARDED_VIDEO_AD_CLICK.a());
            }

            com.facebook.ads.internal.a.b action = com.facebook.ads.internal.a.c.a(this$0.f, this$0.g, this$0.h.a(), uri, extras);
            if (action != null) {
                try {
                    action.a();
                } catch (Exception e) {
                    Log.e(c.a, "Error executing action", e);
                }
            }

        }
    }
}
