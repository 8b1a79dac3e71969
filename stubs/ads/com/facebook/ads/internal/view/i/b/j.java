package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

/** Stand-in for Audience Network: a subscriber to {@link i} events. */
public abstract class j extends f<i> {
    @Override
    public Class<i> a() {
        return i.class;
    }
}
