package com.ixbetia.golfsense.ui;

/**
 * When fragmentManager.getBackStackEntryCount() returns 0, shows the container and user image (0 is View.VISIBLE),
 * hides both return icons (8 is View.GONE) and stores the matching club visibility fields.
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
        if(userHistoryFragment.fragmentManager != null && userHistoryFragment.fragmentManager.getBackStackEntryCount() == 0)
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
