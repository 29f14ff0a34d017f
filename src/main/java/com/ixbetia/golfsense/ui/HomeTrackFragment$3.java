/*
 * Listens to the backhand sweet spot filter group. It records the chosen shot type in the
 * fragment's sweetSpotType and starts a fresh task that loads that type's data into the captured
 * SweetPointView. The mapping is all -1, top spin 0, slice 1, flat 2, and any other id changes
 * nothing. Earlier tasks are not cancelled when a new one starts.
 */
package com.ixbetia.golfsense.ui;

import android.widget.RadioGroup;

import com.ixbetia.ztennis.R;

class HomeTrackFragment$3
  implements RadioGroup.OnCheckedChangeListener
{
  final HomeTrackFragment fragment;
  final SweetPointView sweetPointView;
  final int index;
  
  HomeTrackFragment$3(HomeTrackFragment fragment, SweetPointView sweetPointView, int index)
  {
    this.fragment = fragment;
    this.sweetPointView = sweetPointView;
    this.index = index;
  }
  
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (checkedId == R.id.sweet_spot_all) {
      // sweetSpotType is set before the task runs, so the fragment sees the new type even while
      // the old data is still shown.
      this.fragment.sweetSpotType = -1;
      new HomeTrackFragment$3$1(this).execute(new String[0]);
    } else if (checkedId == R.id.sweet_spot_topSpin) {
      this.fragment.sweetSpotType = 0;
      new HomeTrackFragment$3$2(this).execute(new String[0]);
    } else if (checkedId == R.id.sweet_spot_flat) {
      this.fragment.sweetSpotType = 2;
      new HomeTrackFragment$3$3(this).execute(new String[0]);
    } else if (checkedId == R.id.sweet_spot_slice) {
      this.fragment.sweetSpotType = 1;
      new HomeTrackFragment$3$4(this).execute(new String[0]);
    }
  }
}
