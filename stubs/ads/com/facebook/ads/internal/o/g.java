package com.facebook.ads.internal.o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Audience Network's event bus: c() hands an event to each subscriber of its type. */
public class g {
    private final List<f> subscribers = new ArrayList<>();

    public void a(f... added) {
        subscribers.addAll(Arrays.asList(added));
    }

    public void b(f... removed) {
        subscribers.removeAll(Arrays.asList(removed));
    }

    @SuppressWarnings("unchecked")
    public void c(Object event) {
        for (f subscriber : new ArrayList<>(subscribers)) {
            if (subscriber.a() == event.getClass()) {
                subscriber.a(event);
            }
        }
    }
}
