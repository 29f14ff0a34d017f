/*
 * Click listener that keeps a reference to its HomeTrackFragment; a click on it triggers no
 * action.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class HomeTrackFragment$1
  implements View.OnClickListener
{
  final HomeTrackFragment fragment;
  
  HomeTrackFragment$1(HomeTrackFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view) {}
}
