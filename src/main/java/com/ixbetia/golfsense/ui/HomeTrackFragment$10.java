/*
 * Runnable that sets the owning fragment's animating flag back to false; whoever posts it decides
 * when that happens.
 */
package com.ixbetia.golfsense.ui;

class HomeTrackFragment$10
  implements Runnable
{
  final HomeTrackFragment fragment;
  
  HomeTrackFragment$10(HomeTrackFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.animating = false;
  }
}
