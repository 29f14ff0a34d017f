/*
 * Touch listener that consumes every touch while the club gallery view is shown. It lets touches
 * pass through when the gallery is hidden.
 */
package com.ixbetia.golfsense.ui;

import android.view.MotionEvent;
import android.view.View;

class HomeServeFragment$44
    implements View.OnTouchListener
{

    final HomeServeFragment fragment;

    @Override
    public boolean onTouch(View paramView, MotionEvent motionevent)
    {
        return fragment.clubGalleryView.isShown();
    }

    HomeServeFragment$44(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
