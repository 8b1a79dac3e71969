/*
 * Text view that paints its glyphs with a two-color linear gradient running diagonally from its
 * top-left corner to its bottom-right corner. The gradient endpoints come from getWidth() and
 * getHeight(), which are zero until layout, so the shader is built in onLayout rather than in the
 * constructors.
 */
package com.jk524.spintoearn.helper;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.jk524.spintoearn.R;

public class GradientTextView extends AppCompatTextView {
    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        TextPaint paint = getPaint();
        @SuppressWarnings("SuspiciousNameCombination") Shader shader = new LinearGradient(0, 0, getWidth(), getHeight(),
                ContextCompat.getColor(getContext(), R.color.gradient_text1),
                ContextCompat.getColor(getContext(), R.color.gradient_text2), Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilding only when the bounds changed keeps the gradient stretched to the current size
        // without allocating a new shader on every layout pass.
        if(changed)
            init();
    }
}
