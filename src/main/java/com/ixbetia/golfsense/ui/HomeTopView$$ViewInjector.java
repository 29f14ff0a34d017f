/*
 * Binds HomeTopView's injected fields: inject looks up each of eight view ids under the given
 * source, casts the view it finds to the field's type and stores it, and reset sets the same eight
 * fields back to null. ButterKnife.inject(this) in HomeTopView.onFinishInflate runs inject, so
 * these fields can be used only after inflation has finished.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ixbetia.ztennis.R;

public class HomeTopView$$ViewInjector implements Injector<HomeTopView> {
  @Override public void inject(Finder finder, final HomeTopView target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is missing, so every one
    // of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.swingDate, "field 'swingDate'");
    // castView casts to the field's type, so a view of the wrong class in the layout fails here
    // rather than at first use.
    target.swingDate = finder.castView(view, R.id.swingDate, "field 'swingDate'");
    view = finder.findRequiredView(source, R.id.swingTime, "field 'swingTime'");
    target.swingTime = finder.castView(view, R.id.swingTime, "field 'swingTime'");
    view = finder.findRequiredView(source, R.id.home_compare_cancle, "field 'home_compare_cancle'");
    target.home_compare_cancle = finder.castView(view, R.id.home_compare_cancle, "field 'home_compare_cancle'");
    view = finder.findRequiredView(source, R.id.iv_user_profile, "field 'iv_user_profile'");
    target.iv_user_profile = finder.castView(view, R.id.iv_user_profile, "field 'iv_user_profile'");
    view = finder.findRequiredView(source, R.id.connect_battery_btn, "field 'connect_battery_btn'");
    target.connect_battery_btn = finder.castView(view, R.id.connect_battery_btn, "field 'connect_battery_btn'");
    view = finder.findRequiredView(source, R.id.home_swing_star, "field 'home_swing_star'");
    target.home_swing_star = finder.castView(view, R.id.home_swing_star, "field 'home_swing_star'");
    view = finder.findRequiredView(source, R.id.iv_connect_wrong_mode, "field 'iv_connect_wrong_mode'");
    target.iv_connect_wrong_mode = finder.castView(view, R.id.iv_connect_wrong_mode, "field 'iv_connect_wrong_mode'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
    target.fl_container = finder.castView(view, R.id.fl_container, "field 'fl_container'");
  }

  /**
   * Clears the references so the target no longer holds its views; using these fields again needs
   * a new inject.
   */
  @Override public void reset(HomeTopView target) {
    target.swingDate = null;
    target.swingTime = null;
    target.home_compare_cancle = null;
    target.iv_user_profile = null;
    target.connect_battery_btn = null;
    target.home_swing_star = null;
    target.iv_connect_wrong_mode = null;
    target.fl_container = null;
  }
}
