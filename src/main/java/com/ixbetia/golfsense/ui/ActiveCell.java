package com.ixbetia.golfsense.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

/**
 * Holds position and state for a club
 * that the user hasn't had any swings with
 *
 */
public class ActiveCell extends CalendarDayCell2 {
	final ClubGridView grid;

	/**
	 * Draws a gray label on the active background. No score, count or bar values are set, unlike
	 * in SwingCell.
	 */
	public ActiveCell(ClubGridView grid, String key, Rect bounds, float textSize) {
		super(key, bounds, textSize);
		this.grid = grid;

		paint.setColor(Color.GRAY);

		paint.setTextSize(textSize);

		setActiveBackground((NinePatchDrawable) AppContext.getAppContext().getResources()
				.getDrawable(R.drawable.bg_day_cell_active));
	}
}
