/*
 * Handles a tap on the history button. While the dashboard is refreshing it only returns to the
 * content. A placeholder user is sent to the account-add screen, and the home activity is closed.
 * Any other user gets the secondary menu.
 */
package com.ixbetia.golfsense.ui;

import android.content.Intent;
import android.view.View;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.AccountAddActivity;

import java.util.Timer;

class HomeServeFragment$8
    implements View.OnClickListener
{

    final HomeServeFragment fragment;

    @Override
    public void onClick(View paramView)
    {
        if (!DashboardFragment.isRefreshing)
        {
            // The placeholder user with id 1 is sent to create an account first
            if (GlobalState.getInstance().getCurrentUser().get__id() == 1)
            {
                Intent intent = new Intent(HomeServeFragment.homeActivity, AccountAddActivity.class);
                // The extra tells the account-add screen that the user came from the placeholder
                // start.
                intent.putExtra("KEY_FROM_DUMMYSTART", true);
                fragment.a(intent);
                // The button stays disabled for 500 ms so repeated taps do not start the activity
                // twice.
                fragment.historyButton.setClickable(false);
                new Timer().schedule(new HomeServeFragment$8$1(this), 500L);
                // The current user is cleared and the home activity is finished, so nothing comes
                // back to this screen with the placeholder user.
                GlobalState.getInstance().setCurrentUser((ZGUsersBean) null);
                HomeServeFragment.homeActivity.finish();
            } else
            {
                // The empty-bodied gallery check has no effect; the secondary menu opens either
                // way.
                if (fragment.clubGalleryView.isShown()) {}
                HomeServeFragment.homeActivity.showSecondaryMenu();
            }
        } else
        {
            HomeServeFragment.homeActivity.showContent();
        }
    }

    HomeServeFragment$8(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
