/*
 * Click handler for the disconnect dialog's done button. It only dismisses the dialog it was built
 * with and changes no mode state.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.AlertDialog;
import android.view.View;

class DashBoardModeActivity$4 implements android.view.View.OnClickListener {
    final DashBoardModeActivity activity;
    final AlertDialog dialog;

    DashBoardModeActivity$4(DashBoardModeActivity dashboardmodeactivity, AlertDialog alertdialog) {
        this.activity = dashboardmodeactivity;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog. The activity reference held above is not used.
        dialog.dismiss();
    }
}
