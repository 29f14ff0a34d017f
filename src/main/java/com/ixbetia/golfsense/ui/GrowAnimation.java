/*
 * Drives the grow-in of the month bars: each frame scales every month's target size by the
 * interpolated time into animatedSizes, then rebuilds and redraws the grid.
 */
package com.ixbetia.golfsense.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ixbetia.golfsense.util.LogUtil;

class GrowAnimation extends Animation {

    final YearCalendarView view;

    GrowAnimation(YearCalendarView yearcalendarview)
    {
        super();
        view = yearcalendarview;
    }

    @Override
    protected void applyTransformation(float f, Transformation transformation)
    {
        for(int i = 0; i < 12; i++)
        {
            // Values start at zero after setMonthClubSize; with a target of 8, time 0.5 shows 4,
            // and time 1 reaches 8.
            if(view.animatedSizes[i] < view.clubSizes[i])
            {
                view.animatedSizes[i] = view.clubSizes[i] * (double)f;
            } else
            {
                view.animatedSizes[i] = view.clubSizes[i];
            }
        }

        view.buildCells();
        LogUtil.logInfo(YearCalendarView.TAG, (new StringBuilder()).append("[applyTransformation]interpolatedTime= ").append(f).toString());
        view.invalidate();
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }
}
