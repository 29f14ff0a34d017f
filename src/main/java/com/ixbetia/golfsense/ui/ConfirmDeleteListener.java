/*
 * Confirms a swing deletion from the history list. On click it removes the row at the captured
 * position, lowers the group size of each remaining row with the same club name, and redraws the
 * adapter. It then loads the swing by its id, hands it to the feed update, deletes it from the
 * database, and clears any global swing selection that pointed at it. Finally it resets the shared
 * swipe position, starts the sync service on the HomeActivity context and closes the dialog.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.HistoryGroupChildData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;

import java.util.List;

class ConfirmDeleteListener implements android.view.View.OnClickListener {
    final HistorySwingAdapter adapter;
    final List items;
    final int position;
    final String swingId;
    final AlertDialog dialog;

    ConfirmDeleteListener(HistorySwingAdapter s, List list, int i, String s1, AlertDialog alertDialog) {
        adapter = s;
        items = list;
        position = i;
        swingId = s1;
        dialog = alertDialog;
    }

    public void onClick(View view) {
        // The club name is read before the removal, because the removed row's name decides which
        // group counts drop.
        String deleteName = ((HistoryGroupChildData) items.get(position)).getClubName();
        items.remove(position);
        for (int i = 0; i < items.size(); i++) {
            HistoryGroupChildData original = (HistoryGroupChildData) items.get(i);
            String clubName = original.getClubName();
            if (deleteName.equals(clubName)) {
                // Example: deleting one of three "Driver" rows leaves two rows whose clubSize goes
                // from 3 to 2, so their header shows 2.
                original.setClubSize(original.getClubSize() - 1);
                items.set(i, original);
            }
        }

        adapter.notifyDataSetChanged();
        // The swing is loaded before deleteSwings so the feed update still receives its data.
        ZGSwingsBean needDelete =
                (ZGSwingsBean) DatabaseManager.getInstance().querySwingOne("l_id = ? ", new String[]{swingId}, null);
        DatabaseManager.getInstance().modifyFeedsForDeleteSwing(needDelete);
        DatabaseManager.getInstance().deleteSwings("l_id = ? ", new String[]{swingId});
        // The stored selections are longs, so they are formatted with Long.toString to compare
        // with the string id; a match resets that selection to -1.
        if (swingId.equals(Long.toString(GlobalState.getInstance().getSwingId()))) {
            GlobalState.getInstance().setSwingId(-1);
        }
        if (swingId.equals(Long.toString(GlobalState.getInstance().getHistorySwingId()))) {
            GlobalState.getInstance().setHistorySwingId(-1);
        }
        if (swingId.equals(Long.toString(GlobalState.getInstance().getComparisonSwingId()))) {
            GlobalState.getInstance().setComparisonSwingId(-1);
        }
        HistorySwingAdapter.swipePosition = -1;
        ((HomeActivity) adapter.context).startSyncService();
        dialog.dismiss();
    }
}
