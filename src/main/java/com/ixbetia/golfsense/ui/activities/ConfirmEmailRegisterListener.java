/*
 * Validates the register form when the button is tapped. It either shows a prompt dialog naming
 * the problem or passes the trimmed email, first name and last name to
 * ConfirmEmailActivity.submitEmail.
 */
package com.ixbetia.golfsense.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.util.DialogUtils;
import com.ixbetia.ztennis.R;

class ConfirmEmailRegisterListener
    implements android.view.View.OnClickListener
{

    final ConfirmEmailActivity activity;

    public void onClick(View view)
    {
        // Fields are trimmed first, so input made only of spaces counts as empty.
        String accountId = activity.accountIdInput.getText().toString().trim();
        String firstName = activity.firstNameInput.getText().toString().trim();
        String lastName = activity.lastNameInput.getText().toString().trim();
        // Checks run in order and stop at the first failure: an empty first name, an empty email,
        // then an email rejected by DatabaseManager.isValidEmail. The last name is not checked and
        // may be empty.
        if (TextUtils.isEmpty(firstName))
        {
            DialogUtils.showPromptDialog(activity, activity.resources.getString(R.string.str10_19), (new StringBuilder(String.valueOf(activity.resources.getString(R.string.str10_3)))).append(" ").append(activity.resources.getString(R.string.str10_18)).toString(), activity.resources.getString(R.string.str10_15));
        } else
        if (TextUtils.isEmpty(accountId))
        {
            DialogUtils.showPromptDialog(activity, activity.resources.getString(R.string.str10_19), (new StringBuilder(String.valueOf(activity.resources.getString(R.string.str3_1)))).append(" ").append(activity.resources.getString(R.string.str10_18)).toString(), activity.resources.getString(R.string.str10_15));
        } else
        if (!DatabaseManager.getInstance().isValidEmail(accountId))
        {
            DialogUtils.showPromptDialog(activity, activity.resources.getString(R.string.str4_5), activity.resources.getString(R.string.str10_20), activity.resources.getString(R.string.str10_15));
        } else
        {
            // Reached only when all three checks pass. submitEmail then disables the button until
            // the task answers.
            activity.submitEmail(accountId, firstName, lastName);
        }
    }

    ConfirmEmailRegisterListener(ConfirmEmailActivity activity)
    {
        this.activity = activity;
    }
}
