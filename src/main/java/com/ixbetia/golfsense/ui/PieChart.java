package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixbetia.golfsense.data.models.ZGSwingsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart of a swing's shot mix (backhand, forehand, serve, smash). Slices run clockwise from
 * twelve o'clock in list order, each labelled with its name and its share in percent or its
 * swing count. Tapping a slice chooses it; tapping the hole in the middle asks for the sweet spots
 * of the chosen slice.
 */
public class PieChart extends View {

    public interface OnSelectedListener {
        /**
         * selected is true when a slice was tapped and false when the middle was tapped for the
         * chosen slice. sweetSpotType is -1, meaning all kinds of that shot.
         */
        void onSelected(View view, int index, boolean selected, int sweetSpotType);
    }

    protected List<PieSlice> slices = new ArrayList<PieSlice>();
    protected int selectedIndex = -1;
    protected int textColor = Color.WHITE;
    private boolean showPercent = true;
    private ZGSwingsBean swing;
    private OnSelectedListener listener;
    private Paint paint;
    private RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given PieSlice list. The shares must add up to 100, otherwise an
     * IllegalArgumentException with the message NOT_EQUAL_TO_100 is thrown and the chart keeps
     * what it showed. An empty list clears the chart. The chosen slice is kept only when the data
     * is for the same swing as before. showPercent picks between shares and counts.
     */
    public void setData(List sliceList, boolean showPercent, ZGSwingsBean swing) {
        List<PieSlice> newSlices = new ArrayList<PieSlice>();
        float total = 0;
        for (Object item : sliceList) {
            PieSlice slice = (PieSlice) item;
            newSlices.add(slice);
            total += slice.percent;
        }
        if (!newSlices.isEmpty() && Math.abs(total - 100f) > 0.01f) {
            throw new IllegalArgumentException("NOT_EQUAL_TO_100");
        }

        // Angles in degrees as Canvas.drawArc takes them: 0 is three o'clock, -90 is twelve.
        float start = -90f;
        for (PieSlice slice : newSlices) {
            slice.startAngle = start;
            slice.sweepAngle = slice.percent * 3.6f;
            start += slice.sweepAngle;
        }
        if (swing == null || swing != this.swing) {
            selectedIndex = -1;
        }
        this.swing = swing;
        this.slices = newSlices;
        this.showPercent = showPercent;
        invalidate();
    }

    /**
     * The same as setData, under the name the background loader calls it by.
     */
    public void loadData(List sliceList, boolean showPercent, ZGSwingsBean swing) {
        setData(sliceList, showPercent, swing);
    }

    /**
     * Switches the slice values between shares in percent (true) and swing counts (false).
     */
    public void setIsPieScale(boolean showPercent) {
        this.showPercent = showPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        float textSize = radius / 7f;
        paint.setTextSize(textSize);

        for (int i = 0; i < slices.size(); i++) {
            PieSlice slice = slices.get(i);
            // The chosen slice stands out a little past the others.
            float r = (i == selectedIndex || slice.selected) ? radius / 0.9f : radius;
            oval.set(centerX - r, centerY - r, centerX + r, centerY + r);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(slice.color);
            canvas.drawArc(oval, slice.startAngle, slice.sweepAngle, true, paint);
            // Thin lines between the slices
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(textColor);
            canvas.drawArc(oval, slice.startAngle, slice.sweepAngle, true, paint);
        }

        // The hole in the middle
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(255, 40, 40, 40));
        canvas.drawCircle(centerX, centerY, radius * 0.4f, paint);

        paint.setColor(textColor);
        for (PieSlice slice : slices) {
            if (slice.sweepAngle <= 0) {
                continue;
            }
            double middle = Math.toRadians(slice.startAngle + slice.sweepAngle / 2);
            float x = centerX + (float) Math.cos(middle) * radius * 0.7f;
            float y = centerY + (float) Math.sin(middle) * radius * 0.7f;
            String value = showPercent ? Math.round(slice.percent) + "%" : String.valueOf(slice.count);
            if (slice.label != null) {
                canvas.drawText(slice.label, x, y, paint);
            }
            canvas.drawText(value, x, y + textSize * 1.1f, paint);
        }
    }

    /**
     * A tap is taken when the finger is lifted: inside the hole it asks for the sweet spots,
     * on the ring it chooses the slice under the finger. Touches outside the ring are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slices.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > radius) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (distance < radius * 0.9f * 0.4f) {
                onCenterTapped();
            } else {
                // Degrees clockwise from twelve o'clock, 0 to 360
                double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
                for (int i = 0; i < slices.size(); i++) {
                    PieSlice slice = slices.get(i);
                    double from = slice.startAngle + 90;
                    if (angle >= from && angle < from + slice.sweepAngle) {
                        selectedIndex = i;
                        invalidate();
                        onSliceTapped(i);
                        break;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Reports the newly chosen slice.
     */
    protected void onSliceTapped(int index) {
        if (listener != null) {
            listener.onSelected(this, index, true, -1);
        }
    }

    /**
     * Asks for the sweet spots of the chosen slice; does nothing while no slice is chosen.
     */
    protected void onCenterTapped() {
        if (listener != null && selectedIndex >= 0) {
            listener.onSelected(this, selectedIndex, false, -1);
        }
    }
}
