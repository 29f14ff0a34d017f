/*
 * Opens the swipe-selected swing 500 ms after a left swipe action, through the activity's refresh
 * methods. With AppConstants.isConnected set, the swing becomes the comparison swing, the state is
 * locked and refreshServeView runs. Otherwise it becomes the history swing, the comparison id
 * takes AppConstants.pendingIndex, the state is marked busy and unlocked, and onSwingRefresh runs.
 * It follows the same branch as a plain row tap in the adapter.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.HistoryGroupChildData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;

class ShowSwingAltRunnable implements Runnable {
    final HistorySwingAdapter adapter;

    ShowSwingAltRunnable(HistorySwingAdapter historyswingadapter) {
        adapter = historyswingadapter;
    }

    public void run() {
        // A negative position means the swipe was already cleared, so nothing opens.
        if (HistorySwingAdapter.swipePosition >= 0) {
            ZGSwingsBean item = ((HistoryGroupChildData) adapter.items.get(HistorySwingAdapter.swipePosition)).getZgSwingsBean();
            if (AppConstants.isConnected) {
                GlobalState.getInstance().setLocked(true);
                GlobalState.getInstance().setComparisonSwingId(item.getL_id());
                ((HomeActivity) adapter.context).refreshServeView();
            } else {
                GlobalState.getInstance().setBusy(true);
                GlobalState.getInstance().setLocked(false);
                GlobalState.getInstance().setHistorySwingId(item.getL_id());
                GlobalState.getInstance().setComparisonSwingId(AppConstants.pendingIndex);
                ((HomeActivity) adapter.context).onSwingRefresh();
            }
            // Resetting here stops a later delayed action from acting on the same row; clearing
            // isConnected sends the next open to the history path unless it is set again.
            HistorySwingAdapter.swipePosition = -1;
            AppConstants.isConnected = false;
        }
    }
}
