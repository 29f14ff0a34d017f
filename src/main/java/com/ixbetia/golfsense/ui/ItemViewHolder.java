/*
 * Caches the views of one training-center row so TrainCenterAdapter can reuse them from a recycled
 * row's tag; position holds the position at which the row was first inflated.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
    public View rootView;

    public RelativeLayout imageContainer;
    public ImageView videoImage;
    public ImageView playButton;

    public TextView titleView;
    public TextView starringView;
    public int position;

    final TrainCenterAdapter adapter;

    ItemViewHolder(TrainCenterAdapter adapter) {
        this.adapter = adapter;
    }
}
