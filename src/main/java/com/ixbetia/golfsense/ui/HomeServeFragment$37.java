/*
 * Handles a tap on the swing menu's compare action: it opens the compare dialog if a current swing
 * id is set, then always logs the tap and hides the bottom menu. It shares the fragment's
 * swingTimeStamp with the delete, share and screen-lock handlers, so a tap on any of them starts
 * the one-second window for all four.
 */
package com.ixbetia.golfsense.ui;

import android.text.TextUtils;
import android.view.View;

import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.MixpanelTracker;

class HomeServeFragment$37 implements View.OnClickListener
{

    final HomeServeFragment fragment;

    @Override
    public void onClick(View paramView)
    {
        long l = System.currentTimeMillis();
        // Ignore taps that follow the previous one within a second
        if (l - fragment.swingTimeStamp < 1000L)
        {
            // The stamp moves even on an ignored tap, so steady tapping keeps the window open:
            // taps at 0, 800 and 1600 ms run only the first.
            fragment.swingTimeStamp = l;
            return;
        }
        fragment.swingTimeStamp = l;
        if (!TextUtils.isEmpty(fragment.currentSwingId))
        {
            fragment.showCompareDialog();
        }
        // The tap is logged and tracked even when no swing id was set and no dialog opened.
        Logger.logTagged("page.tapped.swing_view", "compare");
        MixpanelTracker.trackEventIfAllowed("tapped.swing.compare");
        fragment.hideBottomMenu();
    }

    HomeServeFragment$37(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
