package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose glyphs are filled with a vertical gradient, top to bottom through the colours
 * given to setColors. Without colours it draws like a plain TextView.
 */
public class AnalyzeTextViewShape extends TextView {

    private int[] gradientColors;

    public AnalyzeTextViewShape(Context context) {
        super(context);
    }

    public AnalyzeTextViewShape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the gradient colours, spread evenly from the top of the view to the bottom, and
     * redraws. A LinearGradient needs at least two colours; null clears the gradient.
     */
    public void setColors(int[] colors) {
        this.gradientColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is shared between draws, so a cleared colour array must also clear a shader
        // left from an earlier draw.
        if (gradientColors != null) {
            getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(), gradientColors, null, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
