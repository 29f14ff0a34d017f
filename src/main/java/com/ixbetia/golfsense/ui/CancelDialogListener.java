/*
 * Click handler for the delete dialog's cancel control: it only dismisses the dialog, leaving the
 * list, the stored swing and the swipe state untouched.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements android.view.View.OnClickListener {
    final HistorySwingAdapter adapter;
    final AlertDialog dialog;

    CancelDialogListener(HistorySwingAdapter historyswingadapter,
                          AlertDialog alertdialog) {
        adapter = historyswingadapter;
        dialog = alertdialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
