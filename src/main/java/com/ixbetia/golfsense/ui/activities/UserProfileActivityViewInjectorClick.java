/*
 * Debounced click listener that UserProfileActivity$$ViewInjector attaches to iv_back. Each click
 * that gets through the debounce calls the activity's back().
 */
package com.ixbetia.golfsense.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserProfileActivityViewInjectorClick extends DebouncingOnClickListener {
  private final UserProfileActivity$$ViewInjector injector;
  private final UserProfileActivity activity;

  UserProfileActivityViewInjectorClick(UserProfileActivity$$ViewInjector injector, UserProfileActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    this.activity.back();
  }
}
