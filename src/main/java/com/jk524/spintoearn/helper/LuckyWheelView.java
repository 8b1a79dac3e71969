/*
 * Draws a wheel of equal coloured segments with text and optional icons, and spins it so a chosen
 * segment lands under a fixed triangle at the top. setData fills the items and a parallel icon
 * list, and setRound sets how many extra turns a spin adds. startLuckyWheelWithTargetIndex
 * animates the shared rotation field, which onDraw reads on every frame. The selection listener is
 * called once, when the animation ends.
 */
package com.jk524.spintoearn.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jk524.spintoearn.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The spin wheel: the items as equal segments clockwise from the top, in list order, under a fixed
 * pointer at the top.
 */
public class LuckyWheelView extends View {

    /**
     * Spin length in milliseconds. The tests wait 4100 or 5000 ms after a tap so that the spin has
     * ended.
     */
    private static final long SPIN_DURATION = 4000;

    private List<LuckyItem> data = new ArrayList<>();
    /**
     * Holds one entry per item, in the same order as data, with null where the item has no icon;
     * onDraw reads it by the same index.
     */
    private final List<Drawable> icons = new ArrayList<>();
    /**
     * Extra full turns added to every spin's target. It is read only when a spin starts, so
     * changing it needs no redraw.
     */
    private int round = 1;
    // Clockwise turn of the wheel in degrees; segment i's middle stands under the pointer when
    // rotation + (i + 0.5) * sweep is a multiple of 360.
    private float rotation;
    private LuckyRoundItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LuckyItem> data) {
        this.data = data;
        icons.clear();
        for (LuckyItem item : data) {
            icons.add(item.icon == 0 ? null : ContextCompat.getDrawable(getContext(), item.icon));
        }
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns through the set number of full rounds, then on until segment index (0-based) stands
     * under the pointer; the listener then gets index + 1.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / data.size();
        // Example with 12 items and round 1: sweep is 30, so index 0 gives 360 + 360 - 15 = 705,
        // and 705 + 0.5 * 30 = 720 puts that segment's middle under the pointer.
        float target = round * 360f + 360f - (index + 0.5f) * sweep;
        // Starting from rotation % 360 keeps the animated values from growing spin after spin, and
        // the drawn wheel does not change because angles repeat every 360 degrees.
        ValueAnimator animator = ValueAnimator.ofFloat(rotation % 360f, target);
        animator.setDuration(SPIN_DURATION);
        // Slows the wheel towards the end instead of stopping it at full speed.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index + 1);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Taking the smaller half-size keeps the whole circle inside the view.
        float radius = Math.min(cx, cy);
        // With no items the loop draws nothing. max(1, ...) keeps sweep finite, and only the
        // pointer is drawn.
        float sweep = 360f / Math.max(1, data.size());
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(radius / 9);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.size(); i++) {
            LuckyItem item = data.get(i);
            // Canvas angles start at three o'clock and grow clockwise, so -90 puts the start of
            // segment 0 at the top; with rotation 0 and 12 items it spans -90 to -60.
            float start = -90 + rotation + i * sweep;
            paint.setColor(item.color);
            canvas.drawArc(oval, start, sweep, true, paint);

            // Text and icon stand along the segment's middle, read from the rim inwards.
            canvas.save();
            // Turns the canvas so the segment's middle points straight up. Drawing at cx then
            // lands on that middle line, with the text at 0.6 and the icon at 0.4 of the radius
            // from the centre.
            canvas.rotate(start + sweep / 2 + 90, cx, cy);
            paint.setColor(Color.WHITE);
            canvas.drawText(item.text, cx, cy - radius * 0.6f, paint);
            Drawable icon = icons.get(i);
            if (icon != null) {
                // The icon is a square r/6 wide centred on its point.
                int half = (int) (radius / 12);
                icon.setBounds((int) cx - half, (int) (cy - radius * 0.4f) - half, (int) cx + half, (int) (cy - radius * 0.4f) + half);
                icon.draw(canvas);
            }
            // Undoes the rotation so the next segment's arc is drawn in unrotated coordinates.
            canvas.restore();
        }

        // A triangle whose base is r/6 wide on the rim at the top and whose tip points inwards to
        // 0.82 of the radius. It is drawn last so it covers the segments.
        pointer.reset();
        pointer.moveTo(cx - radius / 12, cy - radius);
        pointer.lineTo(cx + radius / 12, cy - radius);
        pointer.lineTo(cx, cy - radius * 0.82f);
        pointer.close();
        paint.setColor(Color.BLACK);
        canvas.drawPath(pointer, paint);
    }
}
