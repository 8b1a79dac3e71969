/*
 * A thin horizontal progress bar that follows a video player's playback through its event bus. Two
 * event handlers (h and f) read the player's position and animate the bar toward where playback
 * will be 250 ms later. A third (g) cancels the running animation, and a fourth (i) snaps the bar
 * back to zero. All four share the current animator b and the last animated position c. a(player)
 * must be called before events arrive. b(player) unsubscribes, and a() releases the bar.
 */
package com.facebook.ads.internal.view.i.c;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.i.b.p;
import com.facebook.ads.internal.w.b.x;

import java.util.concurrent.atomic.AtomicInteger;

public class o extends RelativeLayout implements com.facebook.ads.internal.view.i.a.b {

    /**
     * Default bar height: 6 multiplied by x.b, truncated to an int.
     */
    private static final int a = (int) (6 * x.b);
    private ObjectAnimator b;
    private ProgressBar d;
    @Nullable
    private com.facebook.ads.internal.view.i.a_2 e;
    /**
     * Last playback position, in ms, that an animation was started from. It starts at -1 so that
     * the first event at position 0 still animates.
     */
    private AtomicInteger c;
    /**
     * Runs the same step logic as f below, for a different event type. Both read e, so they do
     * nothing until a(player) has attached a player.
     */
    private com.facebook.ads.internal.o.f h = new com.facebook.ads.internal.view.i.b.l() {

        @Override
        public void a(com.facebook.ads.internal.view.i.b.k event) {

            if (o.this.e != null) {
                int duration = o.this.e.getDuration();
                int position = o.this.e.getCurrentPositionInMillis();
                // Any running animation is cancelled first, so two animators never drive the bar
                // at once.
                o.this.b();
                // Skips events where playback has not moved past the last animated position, such
                // as duplicate events or a backward seek.
                if (o.this.c.get() >= position) {
                    return;
                }

                // Skips events at or past the end; this also avoids dividing by a zero duration.
                if (duration <= position) {
                    return;
                }

                // Progress is kept on a 0..10000 scale
                int from = (int) (10000L * position / duration);
                // Example: duration 10000 ms and position 2000 give from = 2000 and to = 2250. At
                // position 9900, to is capped at 10000. The long arithmetic keeps 10000 * position
                // from overflowing an int.
                int to = (int) (10000L * Math.min(position + 250, duration) / duration);
                o.this.b = ObjectAnimator.ofInt(o.this.d, "progress", from, to);
                // The animation runs for 250 ms, or for the time left if that is shorter (100 ms
                // at position 9900 of 10000). This matches the span covered by from..to.
                o.this.b.setDuration(Math.min(250, duration - position));
                o.this.b.setInterpolator(new LinearInterpolator());
                o.this.b.start();
                o.this.c.set(position);
            }
        }
    };
    /**
     * Only stops the current animation; the bar stays where it was.
     */
    private com.facebook.ads.internal.o.f g = new com.facebook.ads.internal.view.i.b.j() {

        @Override
        public void a(com.facebook.ads.internal.view.i.b.i event) {

            o.this.b();
        }
    };
    /**
     * Resets the bar to 0 with a zero-length animation and sets c to 0. The next step then
     * animates only once the position exceeds 0.
     */
    private com.facebook.ads.internal.o.f i = new com.facebook.ads.internal.view.i.b.d() {

        @Override
        public void a(com.facebook.ads.internal.view.i.b.c event) {

            if (o.this.e != null) {
                o.this.b();
                o.this.b = ObjectAnimator.ofInt(o.this.d, "progress", 0, 0);
                o.this.b.setDuration(0);
                o.this.b.setInterpolator(new LinearInterpolator());
                o.this.b.start();
                o.this.c.set(0);
            }
        }
    };
    /**
     * Same step logic as h, registered for a different event type.
     */
    private com.facebook.ads.internal.o.f f = new p() {

        @Override
        public void a(com.facebook.ads.internal.view.i.b.o event) {

            if (o.this.e != null) {
                int duration = o.this.e.getDuration();
                int position = o.this.e.getCurrentPositionInMillis();
                o.this.b();
                if (o.this.c.get() >= position) {
                    return;
                }

                if (duration <= position) {
                    return;
                }

                int from = (int) (10000L * position / duration);
                int to = (int) (10000L * Math.min(position + 250, duration) / duration);
                o.this.b = ObjectAnimator.ofInt(o.this.d, "progress", from, to);
                o.this.b.setDuration(Math.min(250, duration - position));
                o.this.b.setInterpolator(new LinearInterpolator());
                o.this.b.start();
                o.this.c.set(position);
            }
        }
    };

    public o(Context context) {

        // Uses the default height a and a fixed default color.
        this(context, a, -12549889);
    }

    public o(Context context, int height, int color) {

        super(context);
        // The horizontal style makes the bar use the layered drawable set in setProgressBarColor.
        d = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        d.setLayoutParams(params);
        setProgressBarColor(color);
        // The maximum of 10000 matches the scale the handlers compute from and to on.
        d.setMax(10000);
        addView(d);
        c = new AtomicInteger(-1);
    }

    /**
     * Detaches the target as well as cancelling, so the finished animator no longer refers to the
     * ProgressBar.
     */
    private void b() {

        if (b != null) {
            b.cancel();
            b.setTarget(null);
            b = null;
            d.clearAnimation();
        }
    }

    /**
     * Every handler checks e first, so after this call incoming events do nothing.
     * setProgressBarColor, however, needs d and must not be called afterwards.
     */
    public void a() {

        b();
        d = null;
        e = null;
    }

    @Override
    public void a(com.facebook.ads.internal.view.i.a_2 player) {

        e = player;
        // Subscribes all four handlers. b(player) removes the same four, so any handler added here
        // must also be removed there.
        player.getEventBus().a(g, h, f, i);
    }

    @Override
    public void b(com.facebook.ads.internal.view.i.a_2 player) {

        player.getEventBus().b(f, h, g, i);
        e = null;
    }

    public void setProgressBarColor(int color) {

        ColorDrawable background = new ColorDrawable(0);
        ColorDrawable secondary = new ColorDrawable(0);
        // The ProgressBar sets this layer's level from 0 to 10000 in step with its progress. A
        // scale width of 1.0 makes the colored width grow linearly with that level, and the -1
        // height leaves the height unscaled.
        ScaleDrawable progress = new ScaleDrawable(new ColorDrawable(color), GravityCompat.START, 1.0F, -1.0F);
        LayerDrawable layers = new LayerDrawable(new Drawable[] { background, secondary, progress });
        // These ids let the ProgressBar find the background, secondary and progress layers.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);
        d.setProgressDrawable(layers);
    }
}
