/*
 * Handles a tap on an item in today's swing list. In compare mode it locks the state and sets the
 * tapped swing as the comparison. Otherwise it loads the swing as the history swing. In both cases
 * it ends compare mode, collapses the list and refreshes the gallery. It reopens the analyze view
 * if the dashboard radio is checked, then snaps the panel handle to its raised position.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.ztennis.R;

class HomeServeFragment$5
    implements android.widget.AdapterView.OnItemClickListener
{

    final HomeServeFragment fragment;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // AppConstants.isConnected acts as a one-shot compare flag here: true means this pick is
        // the comparison swing.
        if (AppConstants.isConnected)
        {
            GlobalState.getInstance().setLocked(true);
            // Index i is used directly into todaySwings, so the list must still match the
            // adapter's rows.
            GlobalState.getInstance().setComparisonSwingId(((ZGSwingsBean)fragment.todaySwings.get(i)).getL_id());
            fragment.topDateView.setVisibility(View.GONE);
            fragment.topDataTimeView.setVisibility(View.GONE);
            fragment.topCompareTvView.setVisibility(View.VISIBLE);
        } else
        {
            // Outside compare mode the swing becomes the history swing, and the comparison id is
            // reset to AppConstants.pendingIndex.
            GlobalState.getInstance().setBusy(true);
            GlobalState.getInstance().setLocked(false);
            GlobalState.getInstance().setHistorySwingId(((ZGSwingsBean)fragment.todaySwings.get(i)).getL_id());
            GlobalState.getInstance().setComparisonSwingId(AppConstants.pendingIndex);
            fragment.topDateView.setVisibility(View.GONE);
            fragment.topDataTimeView.setVisibility(View.VISIBLE);
            fragment.topCompareTvView.setVisibility(View.GONE);
        }
        // Clearing the flag makes the next list tap act as a history pick unless compare mode is
        // switched on again.
        AppConstants.isConnected = false;
        // A height of 0 collapses the list. The handle's tap listener reads this height to choose
        // the drop-down branch next time.
        fragment.homeListView.getLayoutParams().height = 0;
        fragment.homeListView.requestLayout();
        fragment.refreshSwitchGallery();
        // A negative lastIndex reopens the whole analyze view. Zero or more reopens that child.
        // Nothing reopens if the dashboard radio is unchecked.
        if (fragment.dashboardViewRadio.isChecked() && AppConstants.lastIndex < 0)
        {
            fragment.showAnalyzeView();
        } else
        if (fragment.dashboardViewRadio.isChecked() && AppConstants.lastIndex >= 0)
        {
            fragment.showAnalyzeChild(AppConstants.lastIndex);
        }
        Animation animation = AnimationUtils.loadAnimation(HomeServeFragment.homeActivity, R.anim.drop_up_btn);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        // A zero duration with fill-after jumps the handle straight to the raised position.
        animation.setDuration(0L);
        fragment.listPanelHandler.startAnimation(animation);
    }

    HomeServeFragment$5(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
