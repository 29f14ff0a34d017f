/*
 * Handles the multi-delete button. When isModeOne() is false it shows a notification dialog and
 * passes the fragment, whose onRetry() deletes the selected sessions, as the last argument.
 * Otherwise it opens the delete dialog with flag 3, the only flag whose confirm deletes.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import com.ixbetia.golfsense.util.DialogUtils;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

class DeleteMultiListener implements View.OnClickListener
{
    final HistoryClubFragment owner;

    DeleteMultiListener(HistoryClubFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        if (!GlobalState.getInstance().isModeOne()) {
            DialogUtils.showNotificationDialog(owner.getActivity(),
                    owner.getActivity().getString(R.string.strwireframe_58),
                    owner.getActivity().getString(R.string.str2_0_0_TENNIS_2),
                    owner.getActivity().getString(R.string.str1_2),
                    owner.getActivity().getString(R.string.str1_8), owner);
        } else {
            owner.showDeleteDialog(3);
        }
    }
}
