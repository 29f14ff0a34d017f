/*
 * Click handler that ShotsAdapter$$ViewInjector attaches to the right arrow; each debounced click
 * moves the adapter forward one year through queryNextYearData.
 */
package com.ixbetia.golfsense.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShotsAdapter$$ViewInjector$2 extends DebouncingOnClickListener {
  ShotsAdapter$$ViewInjector$2(ShotsAdapter$$ViewInjector injector, ShotsAdapter target) {
    viewInjector = injector;
    adapter = target;
  }

  final ShotsAdapter$$ViewInjector viewInjector;
  final ShotsAdapter adapter;

  @Override
  public void doClick(View view) {
    adapter.queryNextYearData();
  }
}
