package com.ixbetia.golfsense.ui;

/**
 * A day number and whether it lies inside the displayed month.
 */
class DayInfo {
    /**
     * Stores the day number and its month flag for one grid position.
     */
    final MonthCalendarView owner;
    public int day;
    public boolean withinMonth;

    /**
     * Defaults to a day outside the displayed month.
     */
    public DayInfo(MonthCalendarView owner, int day) {
        this(owner, day, false);
    }

    public DayInfo(MonthCalendarView monthView, int day, boolean isWithInMonth) {
        owner = monthView;
        this.day = day;
        this.withinMonth = isWithInMonth;
    }
}
