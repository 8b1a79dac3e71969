package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

/** Stand-in for Audience Network: a subscriber to {@link c} events. */
public abstract class d extends f<c> {
    @Override
    public Class<c> a() {
        return c.class;
    }
}
