package com.ixbetia.golfsense.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixbetia.golfsense.util.DateUtils;

import java.util.List;

/**
 * Column chart of one year's shots: one column per month, January on the left, each labelled with
 * its month below and its count above. Columns are scaled to the largest month and grow from the
 * base line when playAnimation runs.
 */
public class ColumnView extends View {

    private int[] values = new int[0];
    private String[] monthNames;
    private Paint paint;
    // Share of the full column height drawn so far, from 0 to 1
    private float progress = 1f;
    private ValueAnimator animator;

    public ColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        monthNames = isInEditMode() ? new String[0] : DateUtils.getMonthNames();
    }

    /**
     * Takes the monthly counts in month order; each entry is a Number, as
     * DatabaseManager.getProfileLeftTime returns them.
     */
    public void setData(List data) {
        values = new int[data.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = ((Number) data.get(i)).intValue();
        }
        invalidate();
    }

    /**
     * Grows the columns from nothing to their full height over the given time in milliseconds. A
     * running animation is restarted.
     */
    public void playAnimation(int duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.length == 0) {
            return;
        }
        int max = 1;
        for (int value : values) {
            max = Math.max(max, value);
        }
        float textSize = getHeight() / 12f;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Room for the count above the tallest column and the month label below the base line
        float top = textSize * 1.5f;
        float base = getHeight() - textSize * 1.5f;
        float slot = (float) getWidth() / values.length;
        float columnWidth = slot * 0.6f;

        for (int i = 0; i < values.length; i++) {
            float centerX = slot * i + slot / 2;
            float columnTop = base - (base - top) * values[i] / max * progress;
            paint.setColor(Color.argb(255, 175, 228, 68));
            canvas.drawRect(centerX - columnWidth / 2, columnTop, centerX + columnWidth / 2, base, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(values[i]), centerX, columnTop - textSize / 3, paint);
            if (i < monthNames.length) {
                // Three letters fit under a twelfth of the width
                String month = monthNames[i];
                canvas.drawText(month.substring(0, Math.min(3, month.length())), centerX, base + textSize * 1.2f, paint);
            }
        }
    }
}
