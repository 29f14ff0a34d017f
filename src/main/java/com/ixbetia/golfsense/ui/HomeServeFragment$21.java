/*
 * Click listener that asks the owning fragment to open analysis info at index 3, whichever view
 * was clicked.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class HomeServeFragment$21 implements View.OnClickListener {
    final HomeServeFragment fragment;

    HomeServeFragment$21(final HomeServeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        this.fragment.openAnalyzeInfo(3);
    }
}
