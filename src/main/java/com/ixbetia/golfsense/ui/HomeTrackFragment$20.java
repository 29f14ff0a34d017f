/*
 * Does the same as the pie units toggle but for the child chart: flips the static barShowLabels
 * flag, shows "%" or "#" on pieChildUnitsButton and applies the flag to pieChildChart.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class HomeTrackFragment$20
  implements View.OnClickListener
{
  final HomeTrackFragment fragment;
  
  HomeTrackFragment$20(HomeTrackFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    HomeTrackFragment.barShowLabels = !HomeTrackFragment.barShowLabels;
    if (HomeTrackFragment.barShowLabels) {
      this.fragment.pieChildUnitsButton.setText("%");
    } else {
      this.fragment.pieChildUnitsButton.setText("#");
    }
    this.fragment.pieChildChart.setIsPieScale(HomeTrackFragment.barShowLabels);
  }
}
