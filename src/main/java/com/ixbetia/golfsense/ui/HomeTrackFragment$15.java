/*
 * Dialog button handler that sets HomeFragment.isFirstLaunch to true and then closes the dialog.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ixbetia.golfsense.util.GlobalState;

class HomeTrackFragment$15
  implements View.OnClickListener
{
  final HomeTrackFragment fragment;
  final AlertDialog dialog;
  
  HomeTrackFragment$15(HomeTrackFragment fragment, AlertDialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    HomeFragment.isFirstLaunch = true;
    if (GlobalState.getInstance().isBusy()) {
      GlobalState.getInstance().getHistorySwingId();
    } else {
      GlobalState.getInstance().getSwingId();
    }
    // The dismiss runs on both branches, after the flag is set.
    this.dialog.dismiss();
  }
}
