/*
 * Callback interface with one method taking an int index argument.
 */
package com.ixbetia.golfsense.ui.callbacks;

public interface IndexListener {
    void onPageSelected(int index);
}
