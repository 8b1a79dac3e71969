package com.facebook.ads.internal.view.g;

/** Stand-in for Audience Network: a rewarded video's data, its client token (a) and page (k). */
public class d {
    public static class a {
        private final String markup;

        public a(String markup) {
            this.markup = markup;
        }

        public String c() {
            return markup;
        }
    }

    private final String clientToken;
    private final a page;

    public d(String clientToken, a page) {
        this.clientToken = clientToken;
        this.page = page;
    }

    public String a() {
        return clientToken;
    }

    public a k() {
        return page;
    }
}
