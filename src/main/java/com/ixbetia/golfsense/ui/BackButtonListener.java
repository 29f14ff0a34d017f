/*
 * Click listener that finishes the activity behind the given ImageGalleryAdapter by casting the
 * adapter's context to Activity, so it only works when that context is an Activity.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class BackButtonListener implements View.OnClickListener {
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;
    public ImageView icon;

    final private ImageGalleryAdapter host;

    public BackButtonListener(ImageGalleryAdapter imageGalleryAdapter) {
        host = imageGalleryAdapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity)host.context).finish();
    }
}
