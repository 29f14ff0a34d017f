/*
 * Dialog button listener that sets AppConfig.isFirstLaunch to true and closes the dialog. Unlike
 * HomeServeFragment$33, it does not ask the home activity to reload its data.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ixbetia.golfsense.AppConfig;
import com.ixbetia.golfsense.util.ZGGlobVar;

class HomeServeFragment$34 implements View.OnClickListener {
    final HomeServeFragment fragment;
    final AlertDialog dialog;

    HomeServeFragment$34(final HomeServeFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        // The flag stays true after the dialog closes, so later reads of isFirstLaunch see true.
        AppConfig.isFirstLaunch = true;
        if (ZGGlobVar.sharedInstance().isProMode()) {
            ZGGlobVar.sharedInstance().getProSwingId();
        }
        else {
            ZGGlobVar.sharedInstance().getSwingId();
        }
        this.dialog.dismiss();
    }
}
