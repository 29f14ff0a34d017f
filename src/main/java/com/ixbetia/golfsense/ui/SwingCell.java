/*
 * Builds a grid cell for a club with swings, seeding it from the owning grid's selected keys,
 * current animated score and count, and largest count, and giving it the has-swing background.
 */
package com.ixbetia.golfsense.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

/**
 * Holds position and state for a club
 * that the user has had swings with
 *
 */
public class SwingCell extends CalendarDayCell2
{
    final ClubGridView grid;
    public SwingCell(ClubGridView grid, String key, Rect bounds, float textSize, boolean deemphasizeFuture)
    {
        super(key, bounds, textSize, deemphasizeFuture);
        this.grid = grid;
        setHighlightedDays(grid.selectedKeys);
        // The grid's currentScore and currentSwingCount hold the values layoutCells set just
        // before constructing this cell.
        setPercent(grid.currentScore);
        setProgress(grid.currentSwingCount);
        setMaxValue(grid.maxCount);
        paint.setColor(Color.WHITE);

        paint.setTextSize(textSize);

        setActiveBackground( (NinePatchDrawable) AppContext.getAppContext().getResources().
                getDrawable(R.drawable.bg_day_cell_has_swing) );
    }
}
