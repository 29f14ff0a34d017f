/*
 * Draws one day of a calendar grid onto a Canvas: first an optional nine-patch background, then a
 * blue bar rising from the bottom if the day is in the marked set, then the centered day number in
 * white. Callers supply the bounds, use containsPoint for hit tests, and configure the bar through
 * the three setters before draw.
 */
package com.ixbetia.golfsense.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.ztennis.R;

import java.util.HashSet;
import java.util.Set;

public class CalendarDayCell {
    protected Rect bounds = null;
    protected int number = 1;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    /**
     * The int cast applies before the division, so a text width of 25.6 gives 25 / 2 = 12.
     */
    int halfTextWidth;
    int textBaseline;

    private NinePatchDrawable background = null;

    private Set markedDays;

    private double pendingValue = -1f;

    /**
     * Both default to -1, so an unset pair gives a ratio of 1 and a bar that fills the whole cell.
     */
    private double fillFraction = -1;
    private double fractionTotal = -1;

    public CalendarDayCell(int n, Rect bounds, float textSize) {
        this(n, bounds, textSize, false);
    }

    public CalendarDayCell(int n, Rect bounds, float textSize, boolean useBold) {
        this.number = n;
        this.bounds = bounds;
        this.paint.setTextSize(textSize);
        this.paint.setColor(Color.WHITE);
        if (useBold)
            this.paint.setFakeBoldText(true);
        halfTextWidth = (int) paint.measureText(String.valueOf(this.number)) / 2;
        // The cast covers the sum, then integer division follows: ascent -30 and descent 9 give 39
        // / 3 = 13 pixels below the vertical center.
        textBaseline = (int) (- paint.ascent() + paint.descent()) / 3;
        // Each cell starts with the active-day background from app resources; setBackground can
        // replace it, and null skips it.
        background = (NinePatchDrawable) AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_day_cell_active);
        markedDays = new HashSet();
    }

    protected void draw(Canvas c) {
        if (background != null) {
            background.setBounds(getBounds());
            background.draw(c);
        }
        // Marked days get a bar filled from the bottom, sized by fillFraction / fractionTotal
        if (markedDays.contains(number)) {
            paint.setARGB(255, 9, 123, 185);
            // width holds the cell's vertical extent, and rect.top below reduces to bottom minus
            // height. For example, top 100, bottom 160 and a fraction of 2 out of 4 give a height
            // of 30 and a top of 130.
            double width = getBounds().bottom - getBounds().top;
            double height = fillFraction * width / fractionTotal;
            Rect rect = new Rect();
            rect.left = getBounds().left;
            rect.right = getBounds().right;
            rect.bottom = getBounds().bottom;

            rect.top = (int) (getBounds().bottom
                    - getBounds().top - height + getBounds().top);

            c.drawRect(rect, paint);

            // Restores white after the bar so the day number is drawn white.
            paint.setColor(Color.WHITE);

        }
        paint.setTypeface(FontManager.getInstance().getCalendarTypeface());
        c.drawText(String.valueOf(number), bounds.centerX() - halfTextWidth,
                bounds.centerY() + textBaseline, paint);
    }

    public int getNumber() {
        return number;
    }

    public boolean containsPoint(int x, int y) {
        return bounds.contains(x, y);
    }

    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String toString() {
        return String.valueOf(number) + "(" + bounds.toString() + ")";
    }

    public void setBackground(NinePatchDrawable background) {
        this.background = background;

    }

    /**
     * draw calls markedDays.contains(number), which boxes the int, so the set must hold Integer
     * values and must not be null.
     */
    public void setMarkedDays(Set markedDays) {
        this.markedDays = markedDays;
    }

    public void setFillFraction(double fillFraction) {
        this.fillFraction = fillFraction;
    }


    public void setFractionTotal(double fractionTotal) {
        this.fractionTotal = fractionTotal;
    }

}
