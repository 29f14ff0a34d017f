/*
 * Fragment that shows the training-center list inside HomeActivity. onCreateView injects the
 * annotated views and creates a TrainCenterPresenter as the item source. onViewCreated then loads
 * the items at once, or, when its argument is 1, stays the activity's side-menu listener and waits
 * for onResultSuccess to load them. refreshList builds the adapter on the first non-empty load and
 * refreshes it afterwards. A static destroyed flag is set when the view is torn down and cleared
 * on resume; it lets a later onResultSuccess reload even when items are already held.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.callbacks.StepListener;
import com.ixbetia.golfsense.ui.report.ItemSource;
import com.ixbetia.golfsense.ui.presenters.impl.TrainCenterPresenter;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TrainCenterFragment extends Fragment implements StepListener, StepCallback {

    private String tag = TrainCenterFragment.class.getSimpleName();
    private HomeActivity activity;

    private ItemSource dataSource;

    @ViewInject(R.id.menu_top_title)
    private TextView titleView;

    @ViewInject(R.id.menu_top_view)
    private MenuTopView menuTopView;

    @ViewInject(R.id.academy_list)
    private StickyListHeadersListView academyList;



    private List groups;
    private TrainCenterAdapter adapter;

    /**
     * Static, so every instance of this fragment shares one flag.
     */
    private static boolean destroyed = false;

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Argument 1 defers loading until onResultSuccess; any other value loads in onViewCreated.
     */
    public static TrainCenterFragment newInstance(int const_name) {
        TrainCenterFragment frag = new TrainCenterFragment();
        Bundle args = new Bundle();
        args.putInt("lazy_load_name", const_name);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a HomeActivity.
        this.activity = (HomeActivity) activity;
        this.activity.setSideMenuListener((StepListener) this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        LogUtil.logInfo(tag, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_train_center, null);
        // Fills the @ViewInject fields from the inflated view; initTitle and refreshList rely on
        // them being set.
        ViewUtils.inject(this, view);

        dataSource = new TrainCenterPresenter(activity);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logInfo(tag, "onViewCreated");
        initTitle();
        initListeners();

        // Needs the arguments set by newInstance; if getArguments() returned null, this call would
        // throw.
        if (getArguments().getInt("lazy_load_name") == 1) {
            this.activity.setSideMenuListener((StepListener) this);

        } else {
            // Eager path: stop receiving side-menu callbacks, show the list and load the items
            // now.
            this.activity.setSideMenuListener((StepListener) null);
            academyList.setVisibility(View.VISIBLE);
            groups = dataSource.getItems();
            refreshList();
        }
    }

    public void initTitle() {
        menuTopView.setTitle(getString(R.string.stra1_1_4));
        menuTopView.setScrollListener(this);
        titleView.setTypeface(FontManager.getInstance().getAvenirMedium());
        MixpanelTracker.trackEventIfAllowed("page_view.training_center");
    }

    public void initListeners() {

    }

    @Override
    public void onFirst() {
        // Opens the left menu only when the sliding menu is not already open.
        if (!this.activity.isSlidingMenuOpen()) {
            this.activity.showLeftMenu();
        }
    }

    @Override
    public void onSecond() {
        this.activity.showCenterMenu();
    }

    @Override
    public void onPrepareStep() {
        LogUtil.logInfo(tag, "\u2248");

    }

    @Override
    public void onCountdownStep() {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfo(tag, "onResume");
        destroyed = false;
    }

    @Override
    public void onResultSuccess() {
        LogUtil.logInfo(tag, "onClosed");
        academyList.setVisibility(View.VISIBLE);

        // Reloads only when nothing was loaded yet or the view was destroyed since, so repeated
        // successes with a live view don't fetch again.
        if(groups == null || groups.size() == 0 || destroyed) {
            groups = dataSource.getItems();
            refreshList();
        }
    }

    @Override
    public void onResultFailure() {
        LogUtil.logInfo(tag, "onClose");
    }

    @Override
    public void onCancelled() {

    }

    public void refreshList() {
        // A null or empty list leaves the adapter as it was, so the list keeps its earlier rows.
        if (groups != null && groups.size() > 0) {
            if (adapter == null) {
                // The adapter is created once and reused; later loads replace its list and notify
                // it.
                adapter = new TrainCenterAdapter(activity, groups);
                academyList.setAdapter(adapter);
            } else {
                adapter.setItems(groups);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logInfo(tag, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logInfo(tag, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(tag, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        destroyed = true;

        LogUtil.logInfo(tag, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.logInfo(tag, "onDetach");
    }
}
