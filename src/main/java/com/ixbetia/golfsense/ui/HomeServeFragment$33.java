/*
 * Dialog button listener that sets AppConfig.isFirstLaunch to true, asks the home activity to
 * reload its data and closes the dialog. The flag is set before reloadData is called.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ixbetia.golfsense.AppConfig;

class HomeServeFragment$33 implements View.OnClickListener {
    final HomeServeFragment fragment;
    final AlertDialog dialog;

    HomeServeFragment$33(final HomeServeFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        AppConfig.isFirstLaunch = true;
        HomeServeFragment.homeActivity.reloadData();
        this.dialog.dismiss();
    }
}
