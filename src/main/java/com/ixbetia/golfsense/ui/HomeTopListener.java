/*
 * Declares home-screen callbacks for picking practice or match, cancelling, and reporting whether
 * saving is possible.
 */
package com.ixbetia.golfsense.ui;

public interface HomeTopListener {
    void onPracticeSelected();

    void onMatchSelected();

    void onCancel();

    void onSaveState(boolean canSave);
}
