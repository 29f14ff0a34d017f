/*
 * Calendar cell for a highlighted day, painted white on its own nine-patch background. Its
 * constructor passes the owning view's highlighted days, current fill value and month maximum to
 * the cell, so the view must set those fields before constructing it.
 */
package com.ixbetia.golfsense.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

public class HistoryDayCell extends CalendarDayCell {
	final MonthCalendarView monthView;

	public HistoryDayCell(MonthCalendarView monthView, int dateNumber, Rect cellBounds, float cornerRadius) {
		super(dateNumber, cellBounds, cornerRadius);
		this.monthView = monthView;
		paint.setColor(Color.WHITE);
		setMarkedDays(monthView.highlightedDays);
		setFillFraction(monthView.currentMonthAccount);
		setFractionTotal(monthView.maxValue);
		setBackground((NinePatchDrawable) AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_day_cell_has_swing));
	}
}
