/*
 * Dialog button listener that closes the AlertDialog it was built with and does nothing else,
 * leaving fragment state as it was.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

class HomeServeFragment$35 implements View.OnClickListener {
    final HomeServeFragment fragment;
    final AlertDialog dialog;

    HomeServeFragment$35(final HomeServeFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
