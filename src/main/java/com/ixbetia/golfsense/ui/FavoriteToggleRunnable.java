/*
 * Applies a favorite toggle to the row under the shared swipe position, changing the list at once
 * and then persisting through FavoriteUpdateTask. In group mode 0 a row that stops being a
 * favorite is removed and the sizes of its club group drop by one; in mode 1 the row stays and
 * only its flag flips. The swipe position is reset to -1 before the background task starts.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.data.models.HistoryGroupChildData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;

class FavoriteToggleRunnable implements Runnable {
    final HistorySwingAdapter adapter;

    FavoriteToggleRunnable(HistorySwingAdapter historyswingadapter) {
        adapter = historyswingadapter;
    }

    public void run() {
        // A negative swipe position means no row is swiped open, so nothing changes.
        if (HistorySwingAdapter.swipePosition >= 0) {
            adapter.selectedItem = (HistoryGroupChildData) adapter.items.get(HistorySwingAdapter.swipePosition);
            // The club name is kept before any removal so the group sizes can be matched
            // afterwards.
            String favourite = adapter.selectedItem.getClubName();
            ZGSwingsBean item = adapter.selectedItem.getZgSwingsBean();
            if (adapter.groupMode == 0) {
                if (item.getIs_favorite() == 0) {
                    item.setIs_favorite(1);
                    adapter.selectedItem.setZgSwingsBean(item);
                    adapter.items.set(HistorySwingAdapter.swipePosition, adapter.selectedItem);
                } else {
                    item.setIs_favorite(0);
                    // Removing shifts later rows up by one; for example the row at 5 moves to 4.
                    adapter.items.remove(HistorySwingAdapter.swipePosition);
                }
            } else if (adapter.groupMode == 1) {
                if (item.getIs_favorite() == 0) {
                    item.setIs_favorite(1);
                } else {
                    item.setIs_favorite(0);
                }
                adapter.selectedItem.setZgSwingsBean(item);
                adapter.items.set(HistorySwingAdapter.swipePosition, adapter.selectedItem);
            }
            adapter.setItems(adapter.items);
            // When a row was removed, every row sharing its club name has its group size lowered
            // by one.
            if (adapter.groupMode == 0 && item.getIs_favorite() == 0) {
                for (int i = 0; i < adapter.items.size(); i++) {
                    HistoryGroupChildData item1 = (HistoryGroupChildData) adapter.items.get(i);
                    String tendency = item1.getClubName();
                    if (favourite.equals(tendency)) {
                        item1.setClubSize(item1.getClubSize() - 1);
                        adapter.items.set(i, item1);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            HistorySwingAdapter.swipePosition = -1;
            // Only the id goes to the task, which reloads the swing from the database and flips
            // the stored flag itself, independent of the in-memory flip made here.
            new FavoriteUpdateTask(this).execute(
                    new String[]{Long.toString(item.getL_id())});
        }
    }
}
