package com.ixbetia.golfsense.ui;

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
