package com.facebook.ads.internal.view.c;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Audience Network's ad page: each link it opens and its load go to a {@link c}. */
public class a extends WebView {

    public abstract static class c {
        /** The page has loaded. */
        public abstract void a();

        /** The page opens url. */
        public abstract void a(String url, Map<String, String> extras);
    }

    public a(Context context, final c listener) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                listener.a(url, new HashMap<String, String>());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.a();
            }
        });
    }
}
