/*
 * Toggle listener that makes the fragment's bottom menu follow the button state: checked shows it
 * and unchecked hides it.
 */
package com.ixbetia.golfsense.ui;

import android.widget.CompoundButton;

class HomeServeFragment$3 implements CompoundButton.OnCheckedChangeListener {
    final HomeServeFragment fragment;

    HomeServeFragment$3(final HomeServeFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            this.fragment.showBottomMenu();
        } else {
            this.fragment.hideBottomMenu();
        }
    }
}
