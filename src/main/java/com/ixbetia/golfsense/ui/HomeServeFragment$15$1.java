/*
 * Posted by the second swing picker after a date change. It switches the fragment to its analyze
 * view.
 */
package com.ixbetia.golfsense.ui;

class HomeServeFragment$15$1
  implements Runnable
{
  final HomeServeFragment$15 listener;
  
  HomeServeFragment$15$1(HomeServeFragment$15 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.fragment.showAnalyzeView();
  }
}
