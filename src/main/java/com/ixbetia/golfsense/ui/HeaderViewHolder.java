/*
 * Holds the header title view that TrainCenterAdapter caches on a recycled header view's tag.
 */
package com.ixbetia.golfsense.ui;

import android.widget.TextView;

class HeaderViewHolder {
    public TextView titleView;

    final TrainCenterAdapter adapter;

    HeaderViewHolder(TrainCenterAdapter adapter) {
        this.adapter = adapter;
    }
}
