/*
 * Callback interface with one no-argument method, refreshContent, returning nothing.
 */
package com.ixbetia.golfsense.ui.callbacks;

public interface RefreshListener {

    void refreshContent();
}
