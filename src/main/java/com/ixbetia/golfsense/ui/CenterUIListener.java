/*
 * Declares a single callback, onConfirm, for a confirm action in the UI.
 */
package com.ixbetia.golfsense.ui;

public interface CenterUIListener {
    void onConfirm();
}
