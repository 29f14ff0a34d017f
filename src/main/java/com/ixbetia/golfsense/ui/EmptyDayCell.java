/*
 * Calendar cell for a grid slot holding a day from an adjacent month, drawn with gray paint on a
 * gray nine-patch background.
 */
package com.ixbetia.golfsense.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

/**********************************************
 * 该Cell显示的日期不在选择的日期范围内
 **********************************************/
public class EmptyDayCell extends CalendarDayCell {
    final MonthCalendarView monthView;

    public EmptyDayCell(MonthCalendarView monthView, int dateNumber, Rect cellBounds, float cornerRadius) {
        super(dateNumber, cellBounds, cornerRadius);

        this.monthView = monthView;
        paint.setColor(Color.GRAY);
        // The cast requires bg_day_cell_gray to be a nine-patch resource; any other drawable type
        // throws ClassCastException.
        setBackground((NinePatchDrawable) AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_day_cell_gray));
    }
}
