/*
 * Forwards a debounced tap on the feedback row to goFeedback on the HelpFragment it was built
 * with; it also keeps the injector that created it.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final HelpFragment$$ViewInjector injector;
  final HelpFragment target;

  HelpFragment$$ViewInjector$1(HelpFragment$$ViewInjector injector, HelpFragment target)
  {
    this.injector = injector;
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.goFeedback();
  }
}
