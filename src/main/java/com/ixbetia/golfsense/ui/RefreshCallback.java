/*
 * Lets the adapter's owner reload its data after a swing group is deleted.
 */
package com.ixbetia.golfsense.ui;

public interface RefreshCallback {
    void onDataChanged();
}
