/*
 * Undoes the sweet spot handlers: shows the child pie frame, hides the sweet spot frame, rebuilds
 * the child pie for pieChildType and sets sweetSpotSelection to -2.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class HomeTrackFragment$23
  implements View.OnClickListener
{
  final HomeTrackFragment fragment;
  
  HomeTrackFragment$23(HomeTrackFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.pieChildFrame.setVisibility(View.VISIBLE);
    this.fragment.sweetSpotFrame.setVisibility(View.GONE);
    this.fragment.initPieChildView(this.fragment.pieChildType);
    this.fragment.sweetSpotSelection = -2;
  }
}
