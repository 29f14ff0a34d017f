/*
 * On every click, calls resetView on the owning fragment, the same call the view switch makes for
 * its pie chart option.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class HomeTrackFragment$19
  implements View.OnClickListener
{
  final HomeTrackFragment fragment;
  
  HomeTrackFragment$19(HomeTrackFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.resetView();
  }
}
