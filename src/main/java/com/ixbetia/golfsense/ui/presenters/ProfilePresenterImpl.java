package com.ixbetia.golfsense.ui.presenters;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.StatsData;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.report.Refreshable;
import com.ixbetia.golfsense.ui.view.StatsDisplay;
import com.ixbetia.golfsense.util.GlobalState;

import java.util.Calendar;

/**
 * Feeds the profile screen. The personal bests come from the profile JSON stored on the current
 * user's row, and the shot chart from the monthly shot counts of the current year.
 */
public class ProfilePresenterImpl implements Refreshable {
    private StatsDisplay view;

    public ProfilePresenterImpl(StatsDisplay view) {
        this.view = view;
    }

    /**
     * The profile is read from the users table rather than from the cached user, because saving a
     * session rewrites it there. A refresh first closes a dialog an earlier failed refresh left
     * open; a failure shows its message through showError.
     */
    @Override
    public void refresh() {
        view.dismissProgress();
        try {
            int userId = GlobalState.getInstance().getCurrentUser().get__id();
            ZGUsersBean user = DatabaseManager.getInstance().queryUserOne("_id=? ",
                    new String[]{String.valueOf(userId)}, null);

            StatsData statsData = new StatsData();
            statsData.setProfileData(StatsData.fromJson(user.getProfile()));
            statsData.initTotalSwings();
            statsData.initActiveTime();
            statsData.initWLSingle();
            statsData.initWLDouble();
            statsData.initFastestHand(StatsData.HAND_TYPE.FOREHAND);
            statsData.initFastestHand(StatsData.HAND_TYPE.BACKHAND);
            statsData.initHighestIntensity();
            statsData.initFastestServe();
            statsData.initLongestRally();
            statsData.initMostSessionShots();
            view.showStats(statsData);

            // The chart opens on the current year; its arrows step to other years.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            view.showList(DatabaseManager.getInstance().getProfileLeftTime(year), year);
        } catch (RuntimeException e) {
            view.showError(e.getMessage());
        }
    }
}
