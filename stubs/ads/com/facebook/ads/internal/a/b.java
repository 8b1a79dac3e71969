package com.facebook.ads.internal.a;

/** Stand-in for Audience Network: an action an ad link asks for, run by a(). */
public abstract class b {
    public abstract void a();
}
