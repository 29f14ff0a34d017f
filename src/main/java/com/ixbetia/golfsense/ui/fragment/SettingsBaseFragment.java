package com.ixbetia.golfsense.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixbetia.golfsense.ui.MenuTopView;
import com.ixbetia.golfsense.ui.StepCallback;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.callbacks.BaseActivity;
import com.ixbetia.golfsense.ui.callbacks.StepListener;

/**
 * Common base for settings pages driven by the top bar's step callbacks. Subclasses supply
 * persistence and the top bar.
 */
public abstract class SettingsBaseFragment extends Fragment implements BaseActivity, StepListener, StepCallback{
    public HomeActivity homeActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onFirst and onSecond use the HomeActivity host; the DashBoard*Activity hosts leave it null.
        if (activity instanceof HomeActivity) homeActivity = (HomeActivity) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getTopBar() must return a non-null bar by this point, so subclasses must have bound it
        // before onResume() runs.
        if (homeActivity != null) getTopBar().setScrollListener(this);
    }

    @Override
    public void refreshContent() {

    }

    @Override
    public void onCountdownStep() {

    }

    @Override
    public void onPrepareStep() {

    }

    @Override
    public void onResultSuccess() {

    }

    @Override
    public void onResultFailure() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFirst() {
        // Settings are persisted first, so they are already in the database before the left menu
        // shows and the sync service starts.
        persistSettings();
        homeActivity.showLeftMenu();
        homeActivity.startSyncService();
    }

    @Override
    public void onSecond() {
        // The subclass hook runs before the centre view shows.
        onTopBarHidden();
        homeActivity.showCenterMenu();
    }

    public abstract void persistSettings();
    public abstract void onTopBarHidden();
    public abstract MenuTopView getTopBar();
}
