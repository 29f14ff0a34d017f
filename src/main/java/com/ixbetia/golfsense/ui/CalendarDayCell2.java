/*
 * Draws one calendar day into its rectangle on a canvas. The background depends on whether the
 * day's label is in the highlighted set. Highlighted days also get a bar filled from the bottom by
 * progress over maxValue, plus a ring arc for percent. The optional value and the label text are
 * drawn last. The constructor measures the label once and loads the drawables, and the setters
 * only store numbers for the next draw. The single Paint is changed in place, so each step resets
 * the color, style and size it needs.
 */
package com.ixbetia.golfsense.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

import java.util.HashSet;
import java.util.Set;

/**
 * A calendar day cell drawn onto a canvas.
 */
public class CalendarDayCell2 {
    int labelHalfWidth;
    int labelBaseline;
    protected Rect bounds = null;
    protected Paint paint = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    protected String label;
    private float textSize;

    private NinePatchDrawable activeBackground = null;
    private NinePatchDrawable swingBackground = null;
    private BitmapDrawable averageBackground = null;
    /**
     * These stay -1 until their setters run; draw skips the progress bar while progress is -1 and
     * the value text while value is -1.
     */
    private double percent = -1;
    private double value = -1;
    private double progress = -1;
    private double maxValue = -1;
    private int alpha = 255;
    private int monthIndex;
    private int dayOffset;

    /**
     * Checked with contains against label, so it must hold the day labels as equal String values
     * for a cell to be highlighted.
     */
    private Set highlightedDays = new HashSet();

    private BitmapDrawable goalIcon = null;

    public CalendarDayCell2(String label, Rect bounds, float textSize) {
        this(label, bounds, textSize, false);
    }

    public CalendarDayCell2(String label, Rect bounds, float textSize, boolean isBold) {
        this.label = label;

        this.bounds = bounds;
        paint.setTextSize(textSize);
        this.textSize = textSize;
        paint.setColor(Color.WHITE);

        if (isBold) {
            paint.setFakeBoldText(true);
        }

        // The int cast happens before halving; the label is drawn starting this far left of the
        // cell center so it sits centered.
        labelHalfWidth = (int) paint.measureText(label) / 2;
        // One third of the text height, e.g. ascent -30 and descent 8 give 38 / 3 = 12; draw puts
        // the value baseline 12 px below the center and the label baseline 36 px below the top.
        labelBaseline = (int) (-paint.ascent() + paint.descent()) / 3;

        this.activeBackground = (NinePatchDrawable) AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_day_cell_active);

        this.swingBackground = (NinePatchDrawable) AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_day_cell_has_swing);

        this.averageBackground = (BitmapDrawable) AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_8_average_swing_score_month);

        goalIcon = (BitmapDrawable) AppContext.getAppContext().getResources().getDrawable(R.drawable.btn_6_goal_data);
    }

    protected void draw(Canvas canvas) {
        if (highlightedDays.contains(this.label)) {
            swingBackground.setBounds(getBounds());
            swingBackground.draw(canvas);

            //draw progress
            paint.setARGB(255, 9, 123, 185);
            // Scales progress to the cell height, e.g. progress 3 of maxValue 6 in an 80 px tall
            // cell gives h = 40, and the rect below then covers the bottom 40 px because its top
            // works out to bottom - h.
            double h = progress * (getBounds().bottom - getBounds().top) / maxValue;
            if (progress != -1) {
                Rect rect = new Rect();
                rect.top = (int) (getBounds().bottom - getBounds().top - h + getBounds().top);
                rect.left = getBounds().left;
                rect.right = getBounds().right;
                rect.bottom = getBounds().bottom;
                canvas.drawRect(rect, paint);
            }
            // Restores white so the bar color does not carry into the text drawn below when no
            // ring follows.
            paint.setColor(Color.WHITE);


            if (averageBackground != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(7 * YearCalendarView.density);
                paint.setARGB(50, 255, 255, 255);
                // The radius is 24 dp plus half the 7 dp stroke, so the ring's inner edge lies 24
                // dp from the cell center; this faint circle is the track under the arc.
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), 24 * YearCalendarView.density + 7 * YearCalendarView.density / 2, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(7 * YearCalendarView.density);
                paint.setARGB(255, 255, 255, 255);
                RectF rectF = new RectF((int) (bounds.centerX() - 24 * YearCalendarView.density - 7 * YearCalendarView.density / 2), (int) (bounds.centerY() - 24 * YearCalendarView.density - 7 * YearCalendarView.density / 2), (int) (bounds.centerX() + 24 * YearCalendarView.density + 7 * YearCalendarView.density / 2), (int) (bounds.centerY() + 24 * YearCalendarView.density + 7 * YearCalendarView.density / 2));
                // Starts at 12 o'clock, and the negative sweep runs counter-clockwise; percent 50
                // gives -180 degrees, which is half the ring.
                canvas.drawArc(rectF, -90, (float) (-percent * 3.6), false, paint);
                paint.setStrokeWidth(0);
                paint.setStyle(Paint.Style.FILL);

            }


        } else {
            activeBackground.setBounds(getBounds());
            activeBackground.draw(canvas);
        }

        // The value text is 3 dp larger than the label, and the bold typeface stays on the shared
        // paint for the label as well.
        paint.setTextSize(textSize + 3 * YearCalendarView.density);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // %.0f rounds to a whole number, e.g. 72.6 prints as 73, and subtracting half the measured
        // width centers it horizontally.
        if (value != -1) {
            canvas.drawText(String.format("%.0f", value), bounds.centerX() - (int) paint.measureText(String.format("%.0f", value)) / 2, bounds.centerY() + labelBaseline, paint);
        }
        paint.setTextSize(textSize);
        canvas.drawText(this.label, bounds.centerX() - labelHalfWidth, bounds.top + labelBaseline * 3, paint);
    }

    public boolean contains(int x, int y) {
        return this.bounds.contains(x, y);
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public void setActiveBackground(NinePatchDrawable drawable) {
        this.activeBackground = drawable;
    }

    public void setHighlightedDays(Set days) {
        this.highlightedDays = days;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setValue(double Value) {
        this.value = Value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    public void setDayOffset(int offset) {
        this.dayOffset = offset;
    }

    public String getLabelText() {
        return this.label;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }
}
