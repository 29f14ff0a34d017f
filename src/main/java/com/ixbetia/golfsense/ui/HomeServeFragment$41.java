/*
 * Handles a tap on the swing menu's screen-lock action. It toggles the fragment between locked and
 * unlocked, tracks and logs the tap, and hides the bottom menu. It shares the one-second tap
 * window in swingTimeStamp with the compare, delete and share handlers.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.MixpanelTracker;

class HomeServeFragment$41
    implements View.OnClickListener
{

    final HomeServeFragment fragment;

    @Override
    public void onClick(View paramView)
    {
        long l = System.currentTimeMillis();
        // Ignore taps that follow the previous one within a second
        if (l - fragment.swingTimeStamp < 1000L)
        {
            fragment.swingTimeStamp = l;
            // Because the stamp moves on ignored taps too, a quick double tap toggles the lock
            // only once.
            return;
        }
        fragment.swingTimeStamp = l;
        // The fragment's own isLocked field picks the direction, not GlobalState's locked flag.
        if (fragment.isLocked)
        {
            fragment.unlockScreen();
        } else
        {
            fragment.lockScreen();
        }
        MixpanelTracker.trackEventIfAllowed("tapped.swing.screen_lock");
        Logger.logTagged("page.tapped.swing_view", "screen_lock");
        fragment.hideBottomMenu();
    }

    HomeServeFragment$41(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
