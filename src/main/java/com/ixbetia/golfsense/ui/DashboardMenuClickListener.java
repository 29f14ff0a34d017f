/*
 * Handles taps on the dashboard's account, settings and help menu items. Each shows the matching
 * panel in the fragment, opens the same section in the menu fragments, closes the sliding menu and
 * records analytics. Afterwards, any pending intent on the fragment is launched with a slide
 * transition.
 */
package com.ixbetia.golfsense.ui;

import android.content.Intent;
import android.view.View;

import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

class DashboardMenuClickListener implements View.OnClickListener {
    final DashboardFragment fragment;

    DashboardMenuClickListener(DashboardFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.menu_edit_view:
                fragment.showAccount();
                fragment.homeActivity.getMenuFragments().openAccount();
                fragment.homeActivity.getSlidingMenu().showContent();
                Logger.logTagged("page.tapped.home", "my_account");
                MixpanelTracker.trackEventIfAllowed("tapped.home.my_account");
                // return, not break: the account item never launches the pending intent, while
                // settings, help and unknown ids reach it.
                return;
            case R.id.menu_setting_view:
                fragment.showSettings();
                // The fragment's pendingSwitch value is handed to the settings section.
                fragment.homeActivity.getMenuFragments().openSettings(fragment.pendingSwitch);
                fragment.homeActivity.getSlidingMenu().showContent();
                Logger.logTagged("page.tapped.home", "settings");
                MixpanelTracker.trackEventIfAllowed("tapped.home.settings");
                break;
            case R.id.menu_help_view:
                fragment.showHelp();
                fragment.homeActivity.getMenuFragments().openHelp();
                fragment.homeActivity.getSlidingMenu().showContent();
                MixpanelTracker.trackEventIfAllowed("tapped.home.help");
                break;
        }

        if (fragment.pendingIntent != null) {
            // setFlags replaces any flags already on the intent, and SINGLE_TOP reuses the
            // activity if it is already on top. The intent is not cleared, so later taps launch it
            // again.
            fragment.pendingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            fragment.homeActivity.startActivity(fragment.pendingIntent);
            fragment.homeActivity.overridePendingTransition(R.anim.activity_out_to_left, R.anim.activity_int_to_left);
        }
    }
}
