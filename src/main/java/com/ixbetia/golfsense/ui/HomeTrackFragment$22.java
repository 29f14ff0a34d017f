/*
 * Click counterpart of the page callback: builds the sweet spot view for its index with page -1,
 * then hides the child pie frame and shows the sweet spot frame.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class HomeTrackFragment$22
  implements View.OnClickListener
{
  final HomeTrackFragment fragment;
  final int index;
  
  HomeTrackFragment$22(HomeTrackFragment fragment, int index)
  {
    this.fragment = fragment;
    this.index = index;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.initSweetSpotView(this.index, -1);
    this.fragment.pieChildFrame.setVisibility(View.GONE);
    this.fragment.sweetSpotFrame.setVisibility(View.VISIBLE);
  }
}
