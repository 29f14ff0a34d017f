/*
 * Mutable holder of nine double fields and one boolean flag, all package-private, with no methods.
 */
package com.ixbetia.golfsense.ui;

class SwingMetrics {
    double minValue;
    double endAngle;
    double startTime;
    double total;
    double maxValue;
    double peakAngle;
    double average;
    double endTime;
    double startAngle;
    boolean enabled;

}
