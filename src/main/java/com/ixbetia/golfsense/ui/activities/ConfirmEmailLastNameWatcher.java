/*
 * Mirrors edits of the last-name field into the activity's user object and redraws nameText as the
 * first name, a space and the last name. Only onTextChanged does any work.
 */
package com.ixbetia.golfsense.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixbetia.golfsense.util.LogUtil;

class ConfirmEmailLastNameWatcher
    implements TextWatcher
{

    final ConfirmEmailActivity activity;

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
        LogUtil.logInfo(ConfirmEmailActivity.TAG, (new StringBuilder("last name changes =")).append(charsequence).toString());
        // Writes to the activity's user field directly, so it depends on onResume having assigned
        // user and nameText first.
        activity.user.setLname(charsequence.toString());
        activity.nameText.setText((new StringBuilder(String.valueOf(activity.user.getFname()))).append(" ").append(activity.user.getLname()).toString());
    }

    ConfirmEmailLastNameWatcher(ConfirmEmailActivity activity)
    {
        this.activity = activity;
    }
}
