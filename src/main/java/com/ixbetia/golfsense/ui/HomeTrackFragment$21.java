/*
 * Page-selection callback that builds the sweet spot view for its fixed index and the chosen page,
 * then swaps the child pie frame for the sweet spot frame.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import com.ixbetia.golfsense.util.LogUtil;

class HomeTrackFragment$21
  implements OnPageSelectedListener
{
  final HomeTrackFragment fragment;
  final int index;
  
  HomeTrackFragment$21(HomeTrackFragment fragment, int index)
  {
    this.fragment = fragment;
    this.index = index;
  }
  
  @Override
  public void onPageSelected(int page)
  {
    // Timestamps logged under TAG plus "sweet" mark the start, the point after initSweetSpotView
    // and the end, so the view setup and the frame swap can be timed.
    LogUtil.logInfo(HomeTrackFragment.TAG + "sweet", "onSelected start=" + System.currentTimeMillis());
    this.fragment.initSweetSpotView(this.index, page);
    LogUtil.logInfo(HomeTrackFragment.TAG + "sweet", "onSelected 2=" + System.currentTimeMillis());
    // The sweet spot frame replaces the child pie frame.
    this.fragment.pieChildFrame.setVisibility(View.GONE);
    this.fragment.sweetSpotFrame.setVisibility(View.VISIBLE);
    LogUtil.logInfo(HomeTrackFragment.TAG + "sweet", "onSelected end=" + System.currentTimeMillis());
  }
}
