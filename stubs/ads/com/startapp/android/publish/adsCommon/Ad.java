package com.startapp.android.publish.adsCommon;

/** Stand-in for the StartApp ad SDK: any ad. */
public class Ad {
}
