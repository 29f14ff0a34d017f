/*
 * Holds selection indexes, two ratios and a swing list for the owner fragment; the three indexes
 * start at -1 instead of 0.
 */
package com.ixbetia.golfsense.ui;

import java.util.List;

class ServeStateHolder {
    int selectedIndex;
    int previousIndex;
    double progressRatio;
    double speedRatio;
    int lastIndex;
    List swingList;
    final HomeServeFragment owner;

    ServeStateHolder(HomeServeFragment owner) {
        this.owner = owner;
        this.selectedIndex = -1;
        this.previousIndex = -1;
        this.lastIndex = -1;
    }



}
