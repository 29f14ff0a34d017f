/*
 * Click handler that ShotsAdapter$$ViewInjector attaches to the left arrow; each debounced click
 * moves the adapter back one year through queryPreviewYearData.
 */
package com.ixbetia.golfsense.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShotsAdapter$$ViewInjector$1 extends DebouncingOnClickListener {
  ShotsAdapter$$ViewInjector$1(ShotsAdapter$$ViewInjector injector, ShotsAdapter target) {
    viewInjector = injector;
    adapter = target;
  }

  final ShotsAdapter$$ViewInjector viewInjector;
  final ShotsAdapter adapter;

  @Override
  public void doClick(View view) {
    adapter.queryPreviewYearData();
  }
}
