/*
 * Keeps a custom RadioGroup to one checked button by unchecking the previously checked button and
 * recording the new id.
 */
package com.ixbetia.golfsense.ui;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final RadioGroup group;

    CheckedChangeListener(RadioGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the old button fires this listener again, and the checking flag makes that
        // nested call return without changing checkedId.
        if (!group.checking) {
            group.checking = true;
            // A checkedId of -1 means nothing is checked yet, so there is nothing to uncheck.
            if (group.checkedId != -1) {
                group.checkButton(group.checkedId, false);
            }

            group.checking = false;
            int id = buttonView.getId();
            group.setCheckedId(id);
        }
    }

}
