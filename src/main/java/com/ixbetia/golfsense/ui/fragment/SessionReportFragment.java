/*
 * Hosts a stack of child pages in the fl_session_report_home container, each added through the
 * child fragment manager as one back-stack entry. The arguments pick the first page: code 1 opens
 * the session list and any other code opens the session report, and both receive the offline
 * count. The intensity, consistency and power pages are pushed on top with sideways slide
 * animations. refreshContent pops one page at a time, keeps the session list on screen while
 * offline sessions remain, and calls the parent HomeFragment's onSessionResume just before the
 * last page is popped.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixbetia.golfsense.ui.HomeSessionReportFragment;
import com.ixbetia.golfsense.ui.HomeFragment;
import com.ixbetia.golfsense.ui.SessionListFragment;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.callbacks.BaseActivity;
import com.ixbetia.ztennis.R;

public class SessionReportFragment extends Fragment implements BaseActivity {
    private FrameLayout container;
    private HomeActivity homeActivity;

    /**
     * The two keys written here are the ones onViewCreated reads, and both default to 0 when
     * absent.
     */
    public static SessionReportFragment newInstance(int fragmentCode, int offlineCount) {
        SessionReportFragment f = new SessionReportFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_code", fragmentCode);
        args.putInt("offline_count", offlineCount);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host activity is a HomeActivity.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so inflate does not apply the root's layout_ attributes.
        return inflater.inflate(R.layout.fragment_session_report_home, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This depends on onAttach having set homeActivity already.
        homeActivity.setBackPressListener(this);

        container = (FrameLayout) getView().findViewById(R.id.fl_session_report_home);

        Bundle bundle = getArguments();
        int fragmentId = bundle.getInt("fragment_code", 0);

        // Kept in a field because refreshContent later reads it to decide whether the session list
        // stays.
        offlineCount = bundle.getInt("offline_count", 0);
        // A code of 1 opens the list, while 0, the default, or any other value opens the report.
        if (fragmentId == 1) {
            showSessionList(offlineCount);
        } else {
            showSessionReport(offlineCount);
        }
    }

    public void showSessionList(int offlineCount) {
        SessionListFragment fragment = SessionListFragment.newInstance(offlineCount);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The order is enter, exit, pop-enter, pop-exit, so the list slides up from the bottom and
        // slides back down when popped.
        transaction.setCustomAnimations(R.anim.fragment_slide_in_from_bottom,
                R.anim.fragment_slide_out_to_top, R.anim.fragment_slide_in_from_top,
                R.anim.fragment_slide_out_to_bottom);
        transaction.add(R.id.fl_session_report_home, fragment);
        // Each page adds exactly one entry, which is the count refreshContent checks.
        transaction.addToBackStack("");
        // Allows the commit after the state is saved, at the cost of possibly losing this
        // transaction on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Points at the most recent report page that showSessionReport created.
     */
    HomeSessionReportFragment sessionReportFragment;
    private int offlineCount;

    public void showSessionReport(int offlineCount) {
        // Unlike the other pages, the report is added without custom animations.
        sessionReportFragment = HomeSessionReportFragment.newInstance(offlineCount);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_session_report_home, sessionReportFragment);
        transaction.addToBackStack("");
        transaction.commitAllowingStateLoss();
    }

    public void showIntensityPage() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        HomeSessionIntensityFragment fragment = new HomeSessionIntensityFragment();
        transaction.setCustomAnimations(R.anim.fragment_slide_in_from_right,
                R.anim.fragment_slide_out_to_left, R.anim.fragment_slide_in_from_left,
                R.anim.fragment_slide_out_to_right);
        transaction.add(R.id.fl_session_report_home, fragment);
        transaction.addToBackStack("");
        transaction.commitAllowingStateLoss();
    }

    public void showConsistencyPage() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        HomeSessionConsistencyFragment fragment = new HomeSessionConsistencyFragment();
        transaction.setCustomAnimations(R.anim.fragment_slide_in_from_right,
                R.anim.fragment_slide_out_to_left, R.anim.fragment_slide_in_from_left,
                R.anim.fragment_slide_out_to_right);
        transaction.add(R.id.fl_session_report_home, fragment);
        transaction.addToBackStack("");
        transaction.commitAllowingStateLoss();
    }

    public void showPowerPage() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        HomeSessionPowerFragment fragment = new HomeSessionPowerFragment();
        transaction.setCustomAnimations(R.anim.fragment_slide_in_from_right,
                R.anim.fragment_slide_out_to_left, R.anim.fragment_slide_in_from_left,
                R.anim.fragment_slide_out_to_right);
        transaction.add(R.id.fl_session_report_home, fragment);
        transaction.addToBackStack("");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The cast requires getParentFragment() to return a HomeFragment.
     */
    public void requestHomeNavigation() {
        ((HomeFragment) getParentFragment()).onSessionResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void refreshContent() {
        // In this container, findFragmentById returns the child that was added most recently,
        // which is the page on top.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fl_session_report_home);

        // the session list stays on screen while offline sessions remain
        if (offlineCount > 0 && fragment != null && fragment instanceof SessionListFragment) {
            // For example, with offlineCount 3 and the list on top, nothing is popped.
            return;
        }
        // With one entry left, the first page is the last one here, so the home fragment is told
        // to resume before popBackStack() runs.
        if (getChildFragmentManager().getBackStackEntryCount() == 1) {
            requestHomeNavigation();
        }
        // With two entries this only drops back to the first page, and with zero entries it does
        // nothing.
        getChildFragmentManager().popBackStack();
    }
}
