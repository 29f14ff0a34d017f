/*
 * Connects the back button of the firmware update screen to goback through a debouncing click
 * listener, and findRequiredView fails if that view is absent; reset has nothing to clear because
 * no view field is kept.
 */
package com.ixbetia.golfsense.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbetia.ztennis.R;

public class FirmwareUpdateActivity$$ViewInjector implements ButterKnife.Injector<FirmwareUpdateActivity> {
  @Override public void inject(ButterKnife.Finder finder, final FirmwareUpdateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_update_sensor_back, "method 'goback'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goback();
        }
      });
  }
  @Override public void reset(FirmwareUpdateActivity target) {
  }
}
