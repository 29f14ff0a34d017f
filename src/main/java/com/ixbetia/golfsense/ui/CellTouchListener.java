/*
 * Receives a cell press, a cell release, or a cancelling drag.
 */
package com.ixbetia.golfsense.ui;

public interface CellTouchListener
{

    void onCellDown(ClubCell clubcell);

    void onCellUp(ClubCell clubcell);

    void onTouchCancel();
}
