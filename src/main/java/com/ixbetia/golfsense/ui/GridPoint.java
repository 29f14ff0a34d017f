/*
 * Holds a mutable pair of integer grid coordinates in public fields.
 */
package com.ixbetia.golfsense.ui;

class GridPoint {

    public int x;
    public int y;

    public GridPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

}
