package com.ixbetia.golfsense.ui;

class PieSlice {
    /**
     * Start and sweep angle of one slice of the owning PieChart.
     */
    public float startAngle;
    public float sweepAngle;
    final PieChart owner;
    PieSlice(PieChart pieChart) {
        owner = pieChart;
    }
}
