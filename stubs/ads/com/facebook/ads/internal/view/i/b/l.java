package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

/** Stand-in for Audience Network: a subscriber to {@link k} events. */
public abstract class l extends f<k> {
    @Override
    public Class<k> a() {
        return k.class;
    }
}
