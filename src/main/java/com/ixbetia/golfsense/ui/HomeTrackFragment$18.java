/*
 * Handles pie chart selection. A selected slice index is stored and its child view shown, but only
 * while pieContext is non-null. A reset during sharing calls resetSharing.
 */
package com.ixbetia.golfsense.ui;

class HomeTrackFragment$18
  implements OnSelectionListener
{
  final HomeTrackFragment fragment;
  
  HomeTrackFragment$18(HomeTrackFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onItemSelected(int position)
  {
    if (this.fragment.pieContext != null)
    {
      this.fragment.selectedPieIndex = position;
      this.fragment.showPieChildView(position);
    }
  }
  
  @Override
  public void onReset()
  {
    if (this.fragment.sharing)
    {
      try
      {
        this.fragment.resetSharing();
      }
      catch (NullPointerException e)
      {
        e.printStackTrace();
      }
    }
  }
}
