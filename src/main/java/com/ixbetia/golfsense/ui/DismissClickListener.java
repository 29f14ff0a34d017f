/*
 * Closes the confirm dialog and changes nothing else; it is wired to the left button, so
 * cancelling leaves the list and the database untouched.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DismissClickListener(SwingHistoryAdapter adapter, AlertDialog dialog) {
        outer = adapter;
        this.dialog = dialog;
    }

    final SwingHistoryAdapter outer;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
