/*
 * Declares the save, delete, back and dismiss callbacks for a home menu.
 */
package com.ixbetia.golfsense.ui;

public interface HomeMenuListener {
    void onSave();

    void onDelete();

    void onBack();

    void onDismiss();
}
