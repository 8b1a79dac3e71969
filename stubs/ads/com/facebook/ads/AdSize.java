package com.facebook.ads;

/** Stand-in for Audience Network: a banner's size. */
public class AdSize {
    /**
     * Carries no size, unlike Audience Network's, which is 50 dp high.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
