package com.ixbetia.golfsense.ui;

import android.view.View;

/**
 * Restores the same layout as HistoryBackStackListener when the back stack is empty: container and user
 * image visible, return icons gone. It stores the date visibility fields instead of the club ones.
 */
class HistoryBackStackResetListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

    final UserHistoryFragment userHistoryFragment;


    HistoryBackStackResetListener(UserHistoryFragment userhistoryfragment)
    {
        userHistoryFragment = userhistoryfragment;
    }

    @Override
    public void onBackStackChanged()
    {
        if(userHistoryFragment.fragmentManager != null && userHistoryFragment.fragmentManager.getBackStackEntryCount() == 0)
        {
            userHistoryFragment.fl_container.setVisibility(View.VISIBLE);
            userHistoryFragment.hisroy_user_img.setVisibility(View.VISIBLE);
            userHistoryFragment.hisroy_date_return.setVisibility(View.GONE);
            userHistoryFragment.hisroy_club_return.setVisibility(View.GONE);
            userHistoryFragment.dateContentVisibility = View.VISIBLE;
            userHistoryFragment.dateClubReturnVisibility = View.GONE;
            userHistoryFragment.dateReturnVisibility = View.GONE;
        }
    }
}
