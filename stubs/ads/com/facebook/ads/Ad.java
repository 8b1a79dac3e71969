package com.facebook.ads;

/** Stand-in for Audience Network: any ad that reports to a listener. */
public interface Ad {
}
