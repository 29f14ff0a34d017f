/*
 * Validates the registration step's first and last name fields and shows a toast naming the first
 * empty field. When both are filled, it stores the trimmed names on the current user and asks the
 * activity to advance.
 */
package com.ixbetia.golfsense.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

class NextClickListener implements View.OnClickListener {
    final RegisterStep1Fragment owner;

    NextClickListener(RegisterStep1Fragment registerStep1Fragment) {
        owner = registerStep1Fragment;
    }

    @Override
    public void onClick(View v) {

        // Trimming first means a name made only of spaces counts as empty.
        String fName = owner.firstNameEdit.getText().toString().trim();
        String lName = owner.lastNameEdit.getText().toString().trim();

        if (TextUtils.isEmpty(fName) == true) {
            Toast.makeText(owner.activity, owner.getResources().getString(R.string.str10_3) + " " +
                    owner.getResources().getString(R.string.str10_18), Toast.LENGTH_SHORT).show();
            return;
        }

        // The last name is checked only after the first name passes, so just one toast is shown
        // per tap.
        if (TextUtils.isEmpty(lName) == true) {
            Toast.makeText(owner.activity, owner.getResources().getString(R.string.str10_5) + " " +
                    owner.getResources().getString(R.string.str10_18), Toast.LENGTH_SHORT).show();
            return;
        }

        // The names are written only after both checks pass, so a failed check leaves the current
        // user unchanged.
        GlobalState.getInstance().getCurrentUser().setFname(fName);
        GlobalState.getInstance().getCurrentUser().setLname(lName);

        owner.activity.goToNextStep();
    }
}
