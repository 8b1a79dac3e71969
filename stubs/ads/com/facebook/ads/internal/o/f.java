package com.facebook.ads.internal.o;

/** Stand-in for Audience Network: a subscriber to the events of one type, a(). */
public abstract class f<T> {
    public abstract Class<T> a();

    public abstract void a(T event);
}
