/*
 * Binds the session_power_cancle button and the session_power_listView sticky-header list of
 * HomeSessionPowerFragment to views found by id in a source. Each view is cast to its field type
 * as it is bound, and reset sets both fields back to null.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ixbetia.ztennis.R;

public class HomeSessionPowerFragment$$ViewInjector implements ButterKnife.Injector {
  /**
   * Untyped entry point: casts the target to HomeSessionPowerFragment and delegates to the typed
   * overload. Any other target type throws ClassCastException.
   */
  @Override public void inject(ButterKnife.Finder finder, Object target, Object source) {
    inject(finder, (HomeSessionPowerFragment) target, source);
  }

  @Override public void reset(Object target) {
    reset((HomeSessionPowerFragment) target);
  }

  /**
   * Each id is looked up as a required view and then cast. The quoted field name labels the view
   * in any lookup or cast failure.
   */
  public void inject(ButterKnife.Finder finder, HomeSessionPowerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.session_power_cancle, "field 'session_power_cancle'");
    target.session_power_cancle = (Button) finder.castView(view, R.id.session_power_cancle, "field 'session_power_cancle'");
    view = finder.findRequiredView(source, R.id.session_power_listView, "field 'session_power_listView'");
    target.session_power_listView = (StickyListHeadersListView) finder.castView(view, R.id.session_power_listView, "field 'session_power_listView'");
  }

  /**
   * Clears both bindings so the fragment stops holding the views.
   */
  public void reset(HomeSessionPowerFragment target) {
    target.session_power_cancle = null;
    target.session_power_listView = null;
  }
}
