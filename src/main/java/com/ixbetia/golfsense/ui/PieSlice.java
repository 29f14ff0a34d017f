package com.ixbetia.golfsense.ui;

class PieSlice {
    /**
     * Start and sweep angle of one slice of the owning PieChart.
     */
    public float startAngle;
    public float sweepAngle;
    final PieChart owner;
    /**
     * What the slice shows: its share of the pie in percent, the swing count behind it, whether it
     * is drawn as the chosen one, its label and its fill colour.
     */
    float percent;
    int count;
    boolean selected;
    String label;
    int color;
    PieSlice(PieChart pieChart) {
        owner = pieChart;
    }

    /**
     * A slice handed to PieChart.setData; the chart fills in the angles.
     */
    PieSlice(float percent, int count, boolean selected, String label, int color) {
        owner = null;
        this.percent = percent;
        this.count = count;
        this.selected = selected;
        this.label = label;
        this.color = color;
    }
}
