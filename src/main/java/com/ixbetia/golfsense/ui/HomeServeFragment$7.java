/*
 * Handles a tap on the left menu button. It disables the button for 500 ms to absorb repeated
 * taps. It then opens the menu, or returns to the content while UserHistoryFragment.freezeEnabled
 * is set.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import java.util.Timer;

class HomeServeFragment$7
    implements View.OnClickListener
{

    final HomeServeFragment fragment;

    @Override
    public void onClick(View paramView)
    {
        // Block repeated taps for half a second
        fragment.leftMenuButton.setClickable(false);
        // The java.util.Timer runs the re-enable task on its own background thread, not the main
        // thread.
        new Timer().schedule(new HomeServeFragment$7$1(this), 500L);
        if (!UserHistoryFragment.freezeEnabled)
        {
            // This check has an empty body, so the menu opens whether or not the gallery is shown.
            if (fragment.clubGalleryView.isShown()) {}
            HomeServeFragment.homeActivity.showMenu();
        } else
        {
            HomeServeFragment.homeActivity.showContent();
        }
    }

    HomeServeFragment$7(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
