/*
 * Binds the year title, the two arrow images and the chart in a ShotsAdapter page to the adapter's
 * fields, and attaches the year-stepping click handlers to the arrows. ShotsAdapter calls
 * ButterKnife.inject, which runs inject; reset clears the same fields again.
 */
package com.ixbetia.golfsense.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbetia.ztennis.R;

public class ShotsAdapter$$ViewInjector<T extends ShotsAdapter> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id; the string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_title_year, "field 'tv_title_year'");
    target.tv_title_year = finder.castView(view, R.id.tv_title_year, "field 'tv_title_year'");
    view = finder.findRequiredView(source, R.id.iv_lefttime_statistics_left, "field 'iv_lefttime_statistics_left' and method 'queryPreviewYearData'");
    target.iv_lefttime_statistics_left = finder.castView(view, R.id.iv_lefttime_statistics_left, "field 'iv_lefttime_statistics_left'");
    // The listener captures the target so a click calls back into the same adapter that was
    // injected.
    view.setOnClickListener(
      new ShotsAdapter$$ViewInjector$1(this, target)
    );
    view = finder.findRequiredView(source, R.id.iv_lefttime_statistics_right, "field 'iv_lefttime_statistics_right' and method 'queryNextYearData'");
    target.iv_lefttime_statistics_right = finder.castView(view, R.id.iv_lefttime_statistics_right, "field 'iv_lefttime_statistics_right'");
    view.setOnClickListener(
      new ShotsAdapter$$ViewInjector$2(this, target)
    );
    view = finder.findRequiredView(source, R.id.columnview, "field 'columnview'");
    target.columnview = finder.castView(view, R.id.columnview, "field 'columnview'");
  }

  /**
   * Nulling the fields drops the adapter's references to the views of the last injected page.
   */
  @Override public void reset(T target) {
    target.tv_title_year = null;
    target.iv_lefttime_statistics_left = null;
    target.iv_lefttime_statistics_right = null;
    target.columnview = null;
  }
}
