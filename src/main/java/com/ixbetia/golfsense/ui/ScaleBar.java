/*
 * Holds one bar rectangle with a value label and a category label and paints them on a canvas. The
 * constructors fix the bounds and format the value once. setColors may then replace the default
 * opaque blue bar and white text, and draw reads those colors on every call.
 */
package com.ixbetia.golfsense.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;

import java.util.Locale;

public class ScaleBar {
    /** The bounds. */
    protected Rect bounds;

    /** The paint. */
    protected Paint paint;

    private int barColor, textColor;
    private String text;
    private String valueText;
    private int index;

    private boolean bold;
    private float textOffsetY;

    public ScaleBar(Rect rect, float textSize, boolean bold, double valueText, float offsetY, int text, int index, float top) {
        bounds = null;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        barColor = 0xff097BB9;
        textColor = 0xffffffff;
        bounds = rect;
        paint.setTextSize(textSize);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        if (bold) {
            paint.setFakeBoldText(true);
        }
        this.bold = bold;
        this.textOffsetY = offsetY;
        this.text = String.valueOf(text);
        // The value is rounded to a whole number unless AppConstants.lastSelectedIndex is 2, when
        // one decimal is kept: 12.46 becomes "12" or "12.5". Locale.US keeps a dot as the
        // separator, so draw can parse the text back.
        if(AppConstants.lastSelectedIndex != 2){
            this.valueText = String.format(Locale.US, "%.0f",valueText);
        }else{
            this.valueText = String.format(Locale.US, "%.1f",valueText);
        }        this.index = index;
        this.top = top;
    }

    /**
     * Same as the int constructor, but the category label is given as text.
     */
    public ScaleBar(Rect rect, float textSize, boolean bold, double valueText, float offsetY, String text, int index, float top) {
        bounds = null;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        barColor = 0xff097BB9;
        textColor = 0xffffffff;
        bounds = rect;
        paint.setTextSize(textSize);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        if (bold) {
            paint.setFakeBoldText(true);
        }
        this.bold = bold;
        this.textOffsetY = offsetY;
        this.text = String.valueOf(text);
        if(AppConstants.lastSelectedIndex != 2){
            this.valueText = String.format(Locale.US, "%.0f",valueText);
        }else{
            this.valueText = String.format(Locale.US, "%.1f",valueText);
        }
        this.index = index;
        this.top = top;
    }

    private float top;

    /**
     * Draw.
     * 
     * @param canvas
     *            the canvas
     */
    protected void draw(Canvas canvas) {
        paint.setColor(barColor);
        canvas.drawRect(bounds, paint);
        LogUtil.logInfo("lab_scale", "bar_text_size= "+20*WeekCalendarView.density);
        if (bold) {
            paint.setColor(textColor);
            paint.setTypeface(FontManager.getInstance().getAvenirHeavy());
            paint.setTextSize(12f*WeekCalendarView.density);

            // The value label goes inside the bar when the bar is taller than one line of text,
            // near the top edge for positive values and near the bottom edge for negative ones.
            // Otherwise it goes above the top or below the bottom.
            float height = paint.descent() - paint.ascent();
            if(Math.abs(bounds.bottom - bounds.top) > (height)) {
                //score draw on bar
                if (Double.parseDouble(valueText) > 0) {//score
                    canvas.drawText(valueText, bounds.centerX() - paint.measureText(valueText) / 2, bounds.top+17*WeekCalendarView.density,
                            paint);
                }else if(Double.parseDouble(valueText) <0){
                    canvas.drawText(valueText, bounds.centerX() - paint.measureText(valueText) / 2,
                            bounds.bottom-2*WeekCalendarView.density, paint);
                }
            } else {
                if (Double.parseDouble(valueText) > 0.0) {//score
                    canvas.drawText(valueText, bounds.centerX() - paint.measureText(valueText) / 2, bounds.top-5*WeekCalendarView.density,
                            paint);
                }else if(Double.parseDouble(valueText) < -0.0){
                    canvas.drawText(valueText, bounds.centerX() - paint.measureText(valueText) / 2,
                            bounds.bottom+ (height/1.5f), paint);
                }
            }
        }

        //day and month draw outside bar
        paint.setColor(Color.GRAY);
        paint.setTypeface(FontManager.getInstance().getAvenirHeavy());
        paint.setTextSize(12f*WeekCalendarView.density);
        // The category label is centered under the bar, with its baseline one text height below
        // textOffsetY, whatever the bar's sign.
        canvas.drawText(this.text, bounds.centerX()-paint.measureText(this.text)/2, textOffsetY + (paint.descent() - paint.ascent()), paint);
    }

    /**
     * Sets the bar color + text color
     * 
     * @param barColor
     *            bar fill color
     * @param textColor
     *            text color
     */
    public void setColors(int barColor, int textColor) {
        LogUtil.logInfo("color", "color= "+barColor);
        // -1 leaves a color unchanged. -1 is also the ARGB value of opaque white, so passing white
        // keeps the current color.
        if (barColor != -1) {
            this.barColor = barColor;
        }
        if (textColor != -1) {
            this.textColor = textColor;
        }
    }
}
