/*
 * Caches the two text views of a sticky group header so getHeaderView can refill a recycled header
 * without looking them up again.
 */
package com.ixbetia.golfsense.ui;

import android.widget.TextView;

public final class GroupViewHolder {
    final HistorySwingAdapter adapter;
    TextView countView;
    TextView titleView;

    public GroupViewHolder(HistorySwingAdapter historyswingadapter) {
        adapter = historyswingadapter;
    }
}
