/*
 * Click listener bound to one SweetPointView, captured at construction; each click toggles whether
 * that view shows its numbers.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class HomeTrackFragment$2
  implements View.OnClickListener
{
  final HomeTrackFragment fragment;
  final SweetPointView sweetPointView;
  
  HomeTrackFragment$2(HomeTrackFragment fragment, SweetPointView sweetPointView)
  {
    this.fragment = fragment;
    this.sweetPointView = sweetPointView;
  }
  
  @Override
  public void onClick(View view)
  {
    this.sweetPointView.toggleNumbers();
  }
}
