/*
 * Handles a tap on the swing menu's share action. It shows the share overlay and a progress
 * dialog, prepares the share image and schedules the screenshot for three seconds later. It then
 * logs the tap and hides the bottom menu. It uses the same one-second tap window, kept in
 * swingTimeStamp, as the other swing-menu handlers.
 */
package com.ixbetia.golfsense.ui;

import android.os.Handler;
import android.view.View;

import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

class HomeServeFragment$40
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
            // Updating the stamp here means taps at 0, 800 and 1600 ms share only once.
            fragment.swingTimeStamp = l;
            return;
        }
        fragment.swingTimeStamp = l;
        fragment.showShareOverlay();
        fragment.showProgressDialog(fragment.i().getString(R.string.str21_9));
        // The no-argument Handler posts to the looper of the thread running onClick. The
        // screenshot therefore runs on that thread 3000 ms after the image preparation starts.
        fragment.prepareShareImage();
        (new Handler()).postDelayed(new HomeServeFragment$40$1(this), 3000L);
        Logger.logTagged("page.tapped.swing_view", "share");
        MixpanelTracker.trackEventIfAllowed("tapped.swing.share");
        fragment.hideBottomMenu();
    }

    HomeServeFragment$40(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
