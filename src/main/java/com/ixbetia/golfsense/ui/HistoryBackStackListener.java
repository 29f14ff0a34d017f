package com.ixbetia.golfsense.ui;

/**
 * When fragmentManager.d() returns 0, shows the container and user image (0 is View.VISIBLE),
 * hides both return icons (8 is View.GONE) and stores the matching club visibility fields.
 */
class HistoryBackStackListener implements android.support.v4.app.m {

    final UserHistoryFragment userHistoryFragment;

    HistoryBackStackListener(UserHistoryFragment userhistoryfragment)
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
            userHistoryFragment.clubContentVisibility = 0;
            userHistoryFragment.clubReturnVisibility = 8;
            userHistoryFragment.clubDateReturnVisibility = 8;
        }
    }
}
