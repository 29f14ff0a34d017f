/*
 * Hides the soft keyboard when Done is pressed on the registration form's last-name field, getting
 * the input method service from the owning fragment's activity.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class KeyboardHideListener implements TextView.OnEditorActionListener {
    final RegisterStep1Fragment owner;

    KeyboardHideListener(RegisterStep1Fragment registerStep1Fragment) {
        owner = registerStep1Fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.lastNameEdit.getWindowToken(), 0);
        }
        // This returns true for every action, not only Done, so the editor's default handling is
        // consumed in all cases.
        return true;
    }
}
