package com.facebook.ads.internal.view.i;

import com.facebook.ads.internal.o.g;
import com.facebook.ads.internal.view.i.b.c;
import com.facebook.ads.internal.view.i.b.i;
import com.facebook.ads.internal.view.i.b.k;

/**
 * Stand-in for Audience Network's video player: it holds a duration and a position and tells its
 * event bus of progress (k), pause (i) and reset (c).
 */
public class a_2 {
    private final g eventBus = new g();
    private final int duration;
    private int position;

    public a_2(int durationMillis) {
        duration = durationMillis;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPositionInMillis() {
        return position;
    }

    public g getEventBus() {
        return eventBus;
    }

    /** Playback has reached positionMillis. */
    public void a(int positionMillis) {
        position = positionMillis;
        eventBus.c(new k());
    }

    /** Paused. */
    public void b() {
        eventBus.c(new i());
    }

    /** Back to the start. */
    public void c() {
        position = 0;
        eventBus.c(new c());
    }
}
