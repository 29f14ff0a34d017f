/*
 * As a back-stack listener, it returns the user-history screen to its root layout once the child
 * back stack is empty, so the stored club visibility flags match what is shown.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

/**
 * When fragmentManager.getBackStackEntryCount() returns 0, shows the container and user image,
 * hides both return icons and stores the matching club visibility fields.
 */
class HistoryBackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

    final UserHistoryFragment userHistoryFragment;

    HistoryBackStackListener(UserHistoryFragment userhistoryfragment)
    {
        userHistoryFragment = userhistoryfragment;
    }

    @Override
    public void onBackStackChanged()
    {
        // A null manager skips the update; any non-zero count means a pushed fragment is still
        // showing, so the layout is left alone.
        if(userHistoryFragment.fragmentManager != null && userHistoryFragment.fragmentManager.getBackStackEntryCount() == 0)
        {
            userHistoryFragment.fl_container.setVisibility(View.VISIBLE);
            userHistoryFragment.hisroy_user_img.setVisibility(View.VISIBLE);
            userHistoryFragment.hisroy_date_return.setVisibility(View.GONE);
            userHistoryFragment.hisroy_club_return.setVisibility(View.GONE);
            userHistoryFragment.clubContentVisibility = View.VISIBLE;
            userHistoryFragment.clubReturnVisibility = View.GONE;
            userHistoryFragment.clubDateReturnVisibility = View.GONE;
        }
    }
}
