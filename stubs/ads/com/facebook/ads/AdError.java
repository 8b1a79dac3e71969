package com.facebook.ads;

/** Stand-in for Audience Network: why an ad failed. */
public class AdError {
}
