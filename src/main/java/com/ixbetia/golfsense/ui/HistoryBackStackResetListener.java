package com.ixbetia.golfsense.ui;

/**
 * Restores the same layout as HistoryBackStackListener when d() returns 0: container and user
 * image visible, return icons gone. It stores the date visibility fields instead of the club ones.
 */
class HistoryBackStackResetListener implements android.support.v4.app.m {

    final UserHistoryFragment userHistoryFragment;


    HistoryBackStackResetListener(UserHistoryFragment userhistoryfragment)
    {
        userHistoryFragment = userhistoryfragment;
    }

    @Override
    public void a()
    {
        if(userHistoryFragment.fragmentManager != null && userHistoryFragment.fragmentManager.d() == 0)
        {
            userHistoryFragment.fl_container.setVisibility(0);
            userHistoryFragment.hisroy_user_img.setVisibility(0);
            userHistoryFragment.hisroy_date_return.setVisibility(8);
            userHistoryFragment.hisroy_club_return.setVisibility(8);
            userHistoryFragment.dateContentVisibility = 0;
            userHistoryFragment.dateClubReturnVisibility = 8;
            userHistoryFragment.dateReturnVisibility = 8;
        }
    }
}
