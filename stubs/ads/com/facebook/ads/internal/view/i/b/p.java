package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

/** Stand-in for Audience Network: a subscriber to {@link o} events. */
public abstract class p extends f<o> {
    @Override
    public Class<o> a() {
        return o.class;
    }
}
