package com.google.android.gms.ads.reward;

/** Stand-in for Google Mobile Ads (not served here): what a rewarded video pays. */
public interface RewardItem {
}
