/*
 * Draws one WeekCalendarView cell on a shared Paint: a filled rectangle, an optional numeric
 * label, a baseline with a short leftward extension, and a caption under the line taken from
 * dayLabels. The highlight colour depends on whether the current calendar month equals
 * selectedIndex parsed as an integer. selectedIndex must therefore be a numeric string that is
 * also a valid index into dayLabels. Sizes and offsets scale by the static
 * WeekCalendarView.density.
 */
package com.ixbetia.golfsense.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.ixbetia.golfsense.util.FontManager;

import java.util.Calendar;

 public class DayCell {
    protected Paint paint;
    protected Rect bounds;
    private int baselineY;
    private String label;
    private boolean showLabel;

    private String dayLabels[];
    private String selectedIndex;

    private int lineLength;

    protected void draw(Canvas canvas) {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so during January the month is 0 and a selectedIndex of
        // "0" gets the light highlight colour.
        int month = calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        if (month == Integer.parseInt(selectedIndex)) {
            paint.setARGB(255, 85, 196, 255);
        } else {
            paint.setARGB(255, 0, 108, 164);
        }

        canvas.drawRect(bounds, paint);

        if (showLabel) {
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(16 * WeekCalendarView.density);
            // A label of "0" draws no number, but the rest of the cell is still drawn.
            if (!label.equals("0")) {
                paint.setTypeface(FontManager.getInstance().getAvenirHeavy());
                // Subtracting half the measured width centres the text horizontally. Vertically,
                // the text sits 10 density-scaled pixels below the top plus a third of the font
                // height.
                canvas.drawText(label, bounds.centerX() - paint.measureText(label) / 2, bounds.top + 10 * WeekCalendarView.density + (paint.descent() - paint.ascent()) / 3f, paint);
            }
        }

        paint.setARGB(255, 79, 79, 79);
        // The shared paint is switched to stroke here and back to fill below, so each later
        // drawing step depends on the order of these style changes.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * WeekCalendarView.density);
        canvas.drawLine(bounds.left, baselineY, bounds.right, baselineY, paint);
        // The second segment runs lineLength pixels to the left of the cell's left edge, along the
        // same baseline.
        canvas.drawLine(bounds.left, baselineY, bounds.left - lineLength, baselineY, paint);

        if (month == Integer.parseInt(selectedIndex)) {
            paint.setARGB(255, 85, 196, 255);
        } else {
            paint.setColor(Color.GRAY);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(12 * WeekCalendarView.density);

        paint.setTypeface(FontManager.getInstance().getAvenirHeavy());
        // The caption is centred the same way as the label, but 10 density-scaled pixels below the
        // baseline, at the smaller 12-unit size.
        canvas.drawText(dayLabels[Integer.parseInt(selectedIndex)], bounds.centerX() - paint.measureText(dayLabels[Integer.parseInt(selectedIndex)]) / 2, baselineY + 10 * WeekCalendarView.density + (paint.descent() - paint.ascent()) / 3f, paint);
    }
}
