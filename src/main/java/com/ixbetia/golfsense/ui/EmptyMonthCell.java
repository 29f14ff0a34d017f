/*
 * Builds the cell drawn for a month without data: unlike the active cell, it passes no flag to
 * ClubCell, takes no values from the grid and uses the plain active-day background.
 */
package com.ixbetia.golfsense.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

public class EmptyMonthCell extends ClubCell {

    final YearCalendarView grid;

    public EmptyMonthCell(YearCalendarView yearcalendarview, int i, Rect rect, float f){
        super(i, rect, f);
        grid = yearcalendarview;
        paint.setColor(-7829368);
        Resources resources = AppContext.getAppContext().getResources();
        NinePatchDrawable ninepatchdrawable = (NinePatchDrawable)resources.getDrawable(R.drawable.bg_day_cell_active);
        setActiveBackground(ninepatchdrawable);
    }

}
