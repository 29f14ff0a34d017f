/*
 * Deletes one swing group when the confirm dialog's right button is pressed. It first drops the
 * row from the adapter's list and refreshes the summary. It then removes the group's feeds, swings
 * and this user's session report through DatabaseManager. Finally it notifies the refresh
 * callback, clears the global session id if it pointed at this group, starts sync and closes the
 * dialog.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;

class DeleteClickListener implements View.OnClickListener {
    final String groupId;
    final AlertDialog dialog;
    final int position;

    DeleteClickListener(SwingHistoryAdapter adapter, int position, String groupId, AlertDialog dialog) {
        outer = adapter;
        this.position = position;
        this.groupId = groupId;
        this.dialog = dialog;
    }

    final SwingHistoryAdapter outer;

    @Override
    public void onClick(View v) {
        // The position was captured when the dialog was built, so the list must not have shifted
        // since then.
        outer.items.remove(position);
        outer.notifyDataSetChanged();
        if (outer.fragment != null) {
            ((HistoryClubFragment) outer.fragment).updateSummary(outer.items.size());
        }
        SwingHistoryAdapter.openedPosition = -1;

        DatabaseManager.getInstance().modifyFeedsForDeleteSwingGroup(Long.parseLong(groupId));
        DatabaseManager.getInstance().deleteSwings("group_id = ? ", new String[]{groupId});
        //delete session report
        DatabaseManager.getInstance().deleteSessionReport("user_id=?  AND session_id=? ",
            new String[]{String.valueOf(GlobalState.getInstance().getCurrentUser().get__id()), groupId});
        outer.callback.onDataChanged();

        // Compared as strings, so a group id of 42 matches a session id of 42L.
        if (groupId.equals(String.valueOf(GlobalState.getInstance().getSessionId()))) {
            GlobalState.getInstance().setSessionId(-1L);
        }
        ((HomeActivity) outer.context).startSyncService();
        dialog.dismiss();
    }
}
