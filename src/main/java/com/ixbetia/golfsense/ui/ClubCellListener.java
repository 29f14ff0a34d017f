package com.ixbetia.golfsense.ui;

/**
 * Receives press and release events on cells of the club grid.
 *
 */

public interface ClubCellListener {
    /**
     * Called on ACTION_DOWN and ACTION_MOVE over a SwingCell.
     */
    public void onCellPressed(CalendarDayCell2 cell);
    /**
     * Called on ACTION_UP over a SwingCell.
     */
    public void onCellReleased(CalendarDayCell2 cell);
}
