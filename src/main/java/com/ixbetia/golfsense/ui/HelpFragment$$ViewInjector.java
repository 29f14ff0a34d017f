/*
 * Binds HelpFragment's views using ButterKnife. inject stores the required top bar in
 * menu_top_view and routes taps on the feedback row to goFeedback. reset clears only that stored
 * field.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Injector;

import com.ixbetia.ztennis.R;

public class HelpFragment$$ViewInjector
  implements Injector<HelpFragment>
{
  @Override
  public void inject(ButterKnife.Finder finder, HelpFragment target, Object source)
  {
    // findRequiredView throws if an id is missing from source, so the inflated layout must contain
    // both menu_top_view and setting_feed_back.
    target.menu_top_view = ((MenuTopView)finder.castView((View)finder.findRequiredView(source, R.id.menu_top_view, "field 'menu_top_view'"), R.id.menu_top_view, "field 'menu_top_view'"));
    ((View)finder.findRequiredView(source, R.id.setting_feed_back, "method 'goFeedback'")).setOnClickListener(new HelpFragment$$ViewInjector$1(this, target));
  }

  @Override
  public void reset(HelpFragment target)
  {
    target.menu_top_view = null;
  }
}
