/*
 * Runs 500 ms after a delete request to open the confirmation dialog for one swing row.
 */
package com.ixbetia.golfsense.ui;

import java.util.List;

import com.ixbetia.golfsense.util.GlobalState;

class DeleteSwingRunnable implements Runnable {
    final HistorySwingAdapter adapter;
    final String swingId;
    final List items;
    final int position;

    DeleteSwingRunnable(HistorySwingAdapter historyswingadapter, int i, String s, List list) {
        adapter = historyswingadapter;
        position = i;
        swingId = s;
        items = list;
    }

    /**
     * The dialog opens only for a non-negative position when the active user's id is not 1 and
     * equals the current user's id; otherwise the run does nothing.
     */
    public void run() {
        if ((position >= 0) && (!Integer.toString(GlobalState.getInstance().getActiveUser().get__id()).equals("1")) &&
                Integer.toString(GlobalState.getInstance().getActiveUser().get__id()).equals(Integer.toString(GlobalState.getInstance().getCurrentUser().get__id()))) {
            adapter.showDeleteDialog(swingId, position, items);
        }
    }
}
