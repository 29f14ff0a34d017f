/*
 * Cancel button of the delete dialog: closes the owner's current dialog without deleting anything.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
    final HistoryClubFragment owner;

    DialogDismissListener(HistoryClubFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.dialog.dismiss();
    }
}
