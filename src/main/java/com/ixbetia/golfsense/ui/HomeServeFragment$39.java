/*
 * Handles a tap on the swing menu's delete action: it opens the delete dialog if a current swing
 * id is set, then always logs the tap and hides the bottom menu. It shares the fragment's
 * swingTimeStamp with the compare, share and screen-lock handlers, so a tap on any of them starts
 * the one-second window for all four.
 */
package com.ixbetia.golfsense.ui;

import android.text.TextUtils;
import android.view.View;

import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.MixpanelTracker;

class HomeServeFragment$39 implements View.OnClickListener
{

    final HomeServeFragment fragment;

    @Override
    public void onClick(View paramView)
    {
        long l = System.currentTimeMillis();
        // Ignore taps that follow the previous one within a second
        if (l - fragment.swingTimeStamp < 1000L)
        {
            // The stamp moves even on an ignored tap: taps at 0, 800 and 1600 ms run only the
            // first, since each is under a second after the one before.
            fragment.swingTimeStamp = l;
            return;
        }
        fragment.swingTimeStamp = l;
        if (!TextUtils.isEmpty(fragment.currentSwingId))
        {
            fragment.showDeleteDialog();
        }
        // Logging and tracking run even when no swing id is set.
        Logger.logTagged("page.tapped.swing_view", "delete");
        MixpanelTracker.trackEventIfAllowed("tapped.swing.delete");
        fragment.hideBottomMenu();
    }

    HomeServeFragment$39(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
