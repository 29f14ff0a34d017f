package com.ixbetia.golfsense.ui.callbacks;

/**
 * Callback for the screen shown in the home content: HomeActivity hands it the back key, and the
 * implementer refreshes or leaves what it shows.
 */
public interface BaseActivity {
    void refreshContent();
}
