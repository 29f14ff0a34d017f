/*
 * Callback for selecting an item by index or for clearing the selection.
 */
package com.ixbetia.golfsense.ui;

/**
 * Selection listener.
 */
public interface OnSelectionListener {

     void onItemSelected(int index);

     void onReset();
}
