/*
 * Click handler for the disconnect dialog's cancel image. Like the done button, it just dismisses
 * the dialog it was built with.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.AlertDialog;
import android.view.View;

class DashBoardModeActivity$5 implements android.view.View.OnClickListener {
    final DashBoardModeActivity activity;
    final AlertDialog dialog;

    DashBoardModeActivity$5(DashBoardModeActivity dashboardmodeactivity, AlertDialog alertdialog) {
        this.activity = dashboardmodeactivity;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view) {
        // Same effect as done: dismissal with no further action.
        dialog.dismiss();
    }
}
