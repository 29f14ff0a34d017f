/*
 * Holds the start and sweep angles of one slice, linked to its owning PieChartChild.
 */
package com.ixbetia.golfsense.ui;

class PieChildSlice {
    public float startAngle;
    public float sweepAngle;
    final PieChartChild owner;
    PieChildSlice(PieChartChild pieChartChild) {
        owner = pieChartChild;
    }
}
