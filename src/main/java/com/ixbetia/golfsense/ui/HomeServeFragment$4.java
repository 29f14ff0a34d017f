/*
 * Toggles the swing list panel on a tap of its handle. It slides the list view, picks the header
 * that fits the new state and animates the handle button. Nothing happens while today's swing list
 * is null or empty. The list's layout height decides the direction. The item-click handler sets
 * that height to 0, so the next tap here takes the drop-down branch.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

class HomeServeFragment$4
    implements View.OnClickListener
{

    final HomeServeFragment fragment;

    @Override
    public void onClick(View paramView)
    {
        // With no swings today there is nothing to expand, so the tap is dropped before any
        // animation starts.
        if (fragment.todaySwings == null || fragment.todaySwings.size() <= 0)
        {
            return;
        }
        // The slide animation is built by the fragment from the list view itself, so its direction
        // is decided there and not in this handler.
        Animation slideAnimation = HomeServeFragment.createSlideAnimation(fragment.homeListView);
        fragment.homeListView.startAnimation(slideAnimation);
        Animation buttonAnimation;
        // A positive list height picks the drop-up button animation and shows the time view.
        // Otherwise it is drop-down with the date view. When locked, both headers stay gone.
        if (fragment.homeListView.getLayoutParams().height > 0)
        {
            buttonAnimation = AnimationUtils.loadAnimation(HomeServeFragment.homeActivity, R.anim.drop_up_btn);
            if (!GlobalState.getInstance().isLocked())
            {
                fragment.topDateView.setVisibility(View.GONE);
                fragment.topDataTimeView.setVisibility(View.VISIBLE);
            } else
            {
                fragment.topDateView.setVisibility(View.GONE);
                fragment.topDataTimeView.setVisibility(View.GONE);
            }
        } else
        {
            buttonAnimation = AnimationUtils.loadAnimation(HomeServeFragment.homeActivity, R.anim.drop_down_btn);
            if (!GlobalState.getInstance().isLocked())
            {
                fragment.topDateView.setVisibility(View.VISIBLE);
                fragment.topDataTimeView.setVisibility(View.GONE);
            } else
            {
                fragment.topDateView.setVisibility(View.GONE);
                fragment.topDataTimeView.setVisibility(View.GONE);
            }
        }
        // Fill-after keeps the handle at the animation's end position instead of snapping back.
        // The duration comes from the fragment, so the handle and the list move in step.
        buttonAnimation.setInterpolator(new LinearInterpolator());
        buttonAnimation.setFillAfter(true);
        buttonAnimation.setDuration(HomeServeFragment.animDuration);
        fragment.listPanelHandler.startAnimation(buttonAnimation);
    }

    HomeServeFragment$4(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
