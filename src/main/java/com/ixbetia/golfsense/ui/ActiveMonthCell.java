/*
 * Builds the cell drawn for a month with data, handing the parent grid's state to the ClubCell
 * setters and giving it a white paint and the has-swing nine-patch background.
 */
package com.ixbetia.golfsense.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

public class ActiveMonthCell extends ClubCell {

    final YearCalendarView grid;

    public ActiveMonthCell(YearCalendarView yearcalendarview, int i, Rect rect, float f, boolean flag)
    {
        super(i, rect, f, flag);
        grid = yearcalendarview;
        setMonthsWithSwings(grid.monthsWithData);
        // buildCells sets these two grid fields for this month just before it constructs the cell.
        setAverageScore(grid.selectedClubSize);
        setBarValue(grid.selectedMonthCount);
        setMaxValue(grid.maxClubSize);
        paint.setColor(-1);
        Resources resources = AppContext.getAppContext().getResources();
        NinePatchDrawable ninepatchdrawable = (NinePatchDrawable)resources.getDrawable(R.drawable.bg_day_cell_has_swing);
        setActiveBackground(ninepatchdrawable);
    }

}
