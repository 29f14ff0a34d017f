/*
 * Posted by the swing picker after the picked swing's date differs from the shown date. It reloads
 * the fragment's swings for that new date.
 */
package com.ixbetia.golfsense.ui;

class HomeServeFragment$14$1
  implements Runnable
{
  final HomeServeFragment$14 listener;
  
  HomeServeFragment$14$1(HomeServeFragment$14 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.fragment.reloadSwingsForDate();
  }
}
