/*
 * Confirm button of the delete dialog. For mode 3 it deletes the selected swings when
 * isModeOneStrict() holds and the selected sessions otherwise; in every mode it then dismisses the
 * owner's dialog.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import com.ixbetia.golfsense.util.GlobalState;

class DeleteConfirmListener implements View.OnClickListener
{
    final HistoryClubFragment owner;
    final int mode;

    DeleteConfirmListener(HistoryClubFragment owner, int mode)
    {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View v)
    {
        switch (mode) {
            case 3: {
                if (GlobalState.getInstance().isModeOneStrict())
                    owner.deleteSelectedSwings();
                else
                    owner.deleteSelectedSessions();
                break;
            }
            default:
                break;
        }
        owner.dialog.dismiss();
    }
}
