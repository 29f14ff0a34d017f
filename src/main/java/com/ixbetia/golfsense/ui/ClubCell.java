/*
 * Paints one rectangular month tile, taking its name from a twelve-entry table of localized
 * strings indexed by the 1-based month. Callers set the shared month set, average, bar value and
 * maximum before calling draw. When the set holds this month, draw paints the swing background, a
 * bar rising from the bottom in proportion to barValue over maxValue, the rounded average and a
 * caption. Otherwise it paints only the plain background, and in both cases it adds the month name
 * near the top.
 */
package com.ixbetia.golfsense.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Hold information about an individual month. 
 *
 */

public class ClubCell {

	protected Rect bounds = null;

	// 1-based index into monthNames
	protected int month = 1;
	protected Paint paint = new Paint(Paint.SUBPIXEL_TEXT_FLAG
			| Paint.ANTI_ALIAS_FLAG);
	private NinePatchDrawable activeBackground = null;
	private NinePatchDrawable swingBackground = null;
	private double averageScore = -1;
	private double barValue = -1;
	private int alpha = 255;
	private double maxValue = -1;

	
	/**
	 * Raw set tested with contains(month), so only Integer elements can match; the empty set made
	 * in the constructor means no month shows swing data until setMonthsWithSwings replaces it.
	 */
	private Set monthsWithSwings;
	
	int labelOffsetX;
	int labelOffsetY;
	private float textSize;
	private String[] monthNames;

	public ClubCell(int month, Rect bounds, float textSize) {
		this(month, bounds, textSize, false);
	}

	public ClubCell(int month, Rect bounds, float textSize,
			boolean deemphasizeFutureMonths) {
		Resources res = AppContext.getAppContext().getResources();
		monthNames = new String[] { res.getString(R.string.str0_103), res.getString(R.string.str0_104), res.getString(R.string.str0_105),
				res.getString(R.string.str0_106), res.getString(R.string.str0_107), res.getString(R.string.str0_108), res.getString(R.string.str0_109),
				res.getString(R.string.str0_110), res.getString(R.string.str0_111),res.getString(R.string.str0_112), res.getString(R.string.str0_113),res.getString(R.string.str0_114)};
		this.month = month;
		this.bounds = bounds;
		this.textSize = textSize;
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		if (deemphasizeFutureMonths) {
			paint.setFakeBoldText(true);

		}
		// Half the name's width, so subtracting it from the centre x centres the name; month must
		// be 1 to 12 or the array lookup throws.
		labelOffsetX = (int) paint.measureText(monthNames[this.month - 1]) / 2;
		// Roughly a third of the text height; draw uses it to drop the average below the centre,
		// and three times it to place the name below the top edge.
		labelOffsetY = (int) (-paint.ascent() + paint.descent()) / 3;
		activeBackground = (NinePatchDrawable) AppContext.getAppContext()
				.getResources().getDrawable(R.drawable.bg_day_cell_active);
		swingBackground = (NinePatchDrawable) AppContext.getAppContext()
				.getResources().getDrawable(R.drawable.bg_day_cell_has_swing);
		monthsWithSwings = new HashSet();
	}

	protected void draw(Canvas c) {
		paint.setAlpha(alpha);

		if (monthsWithSwings.contains(month)) {
			swingBackground.setBounds(getBounds());
			swingBackground.draw(c);

			paint.setARGB(255,9,123,185);
			// Scales the cell height by barValue over maxValue, e.g. a 200 px cell with barValue 5
			// and maxValue 10 gives 100 px, so the bar's top lands 100 px above the bottom; a
			// barValue of -1 means no bar is drawn.
			double realBarHeight = (barValue*(getBounds().bottom - getBounds().top)/maxValue);
			if(barValue!=-1) {
                Rect r = new Rect();
                r.top = (int)(getBounds().bottom - getBounds().top - realBarHeight + getBounds().top);
                r.left = getBounds().left;
                r.right = getBounds().right;
                r.bottom = getBounds().bottom;
                c.drawRect(r,paint);
            }

            // draw average

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
            paint.setTypeface(FontManager.getInstance().getForzaBold());
			paint.setTextSize(40 * YearCalendarView.density);

			// A negative average, including the -1 default, is shown as 0.
			if(averageScore<0) {averageScore = 0;}

			// "%.0f" rounds to a whole number, and the measured width is halved to centre the text
			// horizontally.
			c.drawText(String.format("%.0f",averageScore),bounds.centerX() - (int)paint.measureText(String.format("%.0f",averageScore))/2,
					bounds.centerY() + labelOffsetY, paint);

            paint.setTypeface(FontManager.getInstance().getAvenirBook());
            paint.setTextSize(15 * YearCalendarView.density);
			String overallAveStr="";
			// The caption text depends on the global strict-mode flag.
			if (GlobalState.getInstance().isModeOneStrict()) {
				overallAveStr = AppContext.getAppContext().getString(R.string.str80_12);
			}
			else{
				overallAveStr = AppContext.getAppContext().getResources().getString(R.string.str70_34);
			}

			// Placed one 15 dp step plus a third of the caption's own height below the average.
			c.drawText(overallAveStr, bounds.centerX() - (int)paint.measureText(overallAveStr)/2, bounds.centerY() +
					labelOffsetY + 15 * YearCalendarView.density + (int) (-paint.ascent() + paint.descent()) / 3, paint);


		} else {
			activeBackground.setBounds(getBounds());
			activeBackground.draw(c);
		}

		paint.setTextSize(textSize);
        paint.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		// Drawn after the branch so it sits on top of whichever background was painted, at the
		// text size given to the constructor.
		c.drawText(monthNames[month - 1], bounds.centerX() - labelOffsetX,
				bounds.top + labelOffsetY*3, paint);

        paint.setTextSize(textSize + 3 * YearCalendarView.density);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	public boolean containsPoint(int x, int y) {
		return this.bounds.contains(x, y);
	}

	public Rect getBounds() {
		return bounds;
	}

	@Override
	public String toString() {
		return String.valueOf(month) + "(" + bounds.toString() + ")";
	}

	public void setActiveBackground(NinePatchDrawable bg) {
		activeBackground = bg;
	}
	
	public void setMonthsWithSwings(Set withSwings) {
		this.monthsWithSwings = withSwings;
	}

	public void setAverageScore(double average) {
		averageScore = average;
	}

	public void setBarValue(double value) {
		barValue = value;
	}

	public int getMonth() {
		return month;
	}

	public void setMaxValue(double max) { maxValue = max; }
}
