/*
 * A click listener holding the fragment whose onClick does nothing, so clicks on the view it is
 * set on have no effect.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class HomeServeFragment$11
  implements View.OnClickListener
{
  final HomeServeFragment fragment;
  
  HomeServeFragment$11(HomeServeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view) {}
}
