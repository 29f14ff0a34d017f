/*
 * Binds HomePathIntoFragment's view fields and click handlers to a view hierarchy, and later
 * clears those fields. inject looks up each id in the given source, casts it to the field's type
 * and stores it. It also attaches debouncing click listeners to four views that call the matching
 * fragment methods. reset nulls the same ten fields. The fragment calls inject from onViewCreated
 * and reset from onDestroyView, so the fields are only usable between those two calls.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbetia.ztennis.R;

public class HomePathIntoFragment$$ViewInjector implements ButterKnife.Injector<HomePathIntoFragment> {
  @Override public void inject(ButterKnife.Finder finder, final HomePathIntoFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so every
    // id looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_train, "field 'tv_train'");
    target.tv_train = finder.castView(view, R.id.tv_train, "field 'tv_train'");
    view = finder.findRequiredView(source, R.id.tv_play_track, "field 'tv_play_track'");
    target.tv_play_track = finder.castView(view, R.id.tv_play_track, "field 'tv_play_track'");
    view = finder.findRequiredView(source, R.id.tv_practice, "field 'tv_practice'");
    target.tv_practice = finder.castView(view, R.id.tv_practice, "field 'tv_practice'");
    view = finder.findRequiredView(source, R.id.tv_update_sensor, "field 'tv_update_sensor'");
    target.tv_update_sensor = finder.castView(view, R.id.tv_update_sensor, "field 'tv_update_sensor'");
    // This view is both stored and clickable, so its description names both the field and the
    // method. The listener is attached to the same view that was just cast.
    view = finder.findRequiredView(source, R.id.rl_update_sensor, "field 'rl_update_sensor' and method 'updateSensor'");
    target.rl_update_sensor = finder.castView(view, R.id.rl_update_sensor, "field 'rl_update_sensor'");
    // The debouncing listener ignores a second tap that arrives right after the first, so a quick
    // double tap does not start the firmware screen twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.updateSensor();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_train_view, "field 'rl_train_view' and method 'goTrainView'");
    target.rl_train_view = finder.castView(view, R.id.rl_train_view, "field 'rl_train_view'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goTrainView();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_train, "field 'iv_train'");
    target.iv_train = finder.castView(view, R.id.iv_train, "field 'iv_train'");
    view = finder.findRequiredView(source, R.id.iv_train_img, "field 'iv_train_img'");
    target.iv_train_img = finder.castView(view, R.id.iv_train_img, "field 'iv_train_img'");
    view = finder.findRequiredView(source, R.id.iv_tracking_img, "field 'iv_tracking_img'");
    target.iv_tracking_img = finder.castView(view, R.id.iv_tracking_img, "field 'iv_tracking_img'");
    view = finder.findRequiredView(source, R.id.iv_serve_img, "field 'iv_serve_img'");
    target.iv_serve_img = finder.castView(view, R.id.iv_serve_img, "field 'iv_serve_img'");
    // track_view and serve_view are click targets only, never stored in fields, which is why reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.track_view, "method 'goTrackView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goTrackView();
        }
      });
    view = finder.findRequiredView(source, R.id.serve_view, "method 'goServeView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goServeView();
        }
      });
  }

  /**
   * Only the stored fields are nulled; the click listeners stay set on the views themselves.
   */
  @Override public void reset(HomePathIntoFragment target) {
    target.tv_train = null;
    target.tv_play_track = null;
    target.tv_practice = null;
    target.tv_update_sensor = null;
    target.rl_update_sensor = null;
    target.rl_train_view = null;
    target.iv_train = null;
    target.iv_train_img = null;
    target.iv_tracking_img = null;
    target.iv_serve_img = null;
  }
}
