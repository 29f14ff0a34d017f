package com.ixbetia.golfsense.ui;

/**
 * Receives touch events on the day cells of a {@link MonthCalendarView}.
 */
public abstract interface OnHistoryTimeCellTouchListener {
	/**
	 * Called when the finger is lifted over a cell.
	 */
	public abstract void onCellReleased(CalendarDayCell paramCalendarDayCell);

	/**
	 * Called when a cell is pressed or the finger moves over it.
	 */
	public abstract void onCellTouched(CalendarDayCell paramCalendarDayCell);

	/**
	 * Called when a move ends outside every cell.
	 */
	public abstract void onTouchCleared();
}
