/*
 * Listens to the forehand sweet spot filter group. It sets the fragment's sweetSpotType and starts
 * the matching task that loads data into the captured SweetPointView for this index. The mapping
 * is all -1, top spin 0, slice 1, flat 2, and unknown ids do nothing. Each change starts a new
 * task without cancelling earlier ones.
 */
package com.ixbetia.golfsense.ui;

import android.widget.RadioGroup;

import com.ixbetia.ztennis.R;

class HomeTrackFragment$4
  implements RadioGroup.OnCheckedChangeListener
{
  final HomeTrackFragment fragment;
  final SweetPointView sweetPointView;
  final int index;
  
  HomeTrackFragment$4(HomeTrackFragment fragment, SweetPointView sweetPointView, int index)
  {
    this.fragment = fragment;
    this.sweetPointView = sweetPointView;
    this.index = index;
  }
  
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // The same radio ids as the backhand listener are used here; which listener is attached
    // decides which data is loaded.
    if (checkedId == R.id.sweet_spot_all) {
      this.fragment.sweetSpotType = -1;
      new HomeTrackFragment$4$1(this).execute(new String[0]);
    } else if (checkedId == R.id.sweet_spot_topSpin) {
      this.fragment.sweetSpotType = 0;
      new HomeTrackFragment$4$2(this).execute(new String[0]);
    } else if (checkedId == R.id.sweet_spot_flat) {
      this.fragment.sweetSpotType = 2;
      new HomeTrackFragment$4$3(this).execute(new String[0]);
    } else if (checkedId == R.id.sweet_spot_slice) {
      this.fragment.sweetSpotType = 1;
      new HomeTrackFragment$4$4(this).execute(new String[0]);
    }
  }
}
