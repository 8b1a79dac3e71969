package com.facebook.ads.internal.view.g;

/** Stand-in for Audience Network: hears the rewarded video's events by name. */
public interface e {
    void a(String event);
}
