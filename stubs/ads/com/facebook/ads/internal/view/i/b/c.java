package com.facebook.ads.internal.view.i.b;

/** Stand-in for Audience Network: the video player's reset event. */
public class c {
}
