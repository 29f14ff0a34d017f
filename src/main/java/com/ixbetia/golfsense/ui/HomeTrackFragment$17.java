/*
 * Flips the static pieShowLabels flag on each click, sets the pie units button to "%" or "#", and
 * passes the flag to pieChart.setIsPieScale. Because the flag is static, the choice is shared by
 * every fragment instance.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class HomeTrackFragment$17
  implements View.OnClickListener
{
  final HomeTrackFragment fragment;
  
  HomeTrackFragment$17(HomeTrackFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    HomeTrackFragment.pieShowLabels = !HomeTrackFragment.pieShowLabels;
    if (HomeTrackFragment.pieShowLabels) {
      this.fragment.pieUnitsButton.setText("%");
    } else {
      this.fragment.pieUnitsButton.setText("#");
    }
    this.fragment.pieChart.setIsPieScale(HomeTrackFragment.pieShowLabels);
  }
}
