/*
 * Share button listener that passes the fragment's currentSwingId to onShareClick and then closes
 * the dialog.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

class HomeServeFragment$26 implements View.OnClickListener {
    final HomeServeFragment fragment;
    final AlertDialog dialog;

    HomeServeFragment$26(final HomeServeFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        // currentSwingId is read at click time, not when the listener was created.
        this.fragment.onShareClick(this.fragment.currentSwingId);
        this.dialog.dismiss();
    }
}
