/*
 * Ends a swing comparison. It dismisses the dialog, unlocks GlobalState, clears the comparison
 * swing id and redraws the fragment for a single swing through refreshTime.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ixbetia.golfsense.util.GlobalState;

class HomeTrackFragment$16
  implements View.OnClickListener
{
  final HomeTrackFragment fragment;
  final AlertDialog dialog;
  
  HomeTrackFragment$16(HomeTrackFragment fragment, AlertDialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
    GlobalState.getInstance().setLocked(false);
    // -1 is the value stored here to mean no comparison swing.
    GlobalState.getInstance().setComparisonSwingId(-1L);
    // The swing is chosen the same way as in the compare handler: a positive history swing id
    // while busy wins, else a positive live swing id. With neither, nothing is redrawn.
    if ((GlobalState.getInstance().isBusy()) && (Long.toString(GlobalState.getInstance().getHistorySwingId()) != null) && (GlobalState.getInstance().getHistorySwingId() > 0L))
    {
      this.fragment.refreshTime(GlobalState.getInstance().getHistorySwingId());
      return;
    }
    if ((Long.toString(GlobalState.getInstance().getSwingId()) != null) && (GlobalState.getInstance().getSwingId() > 0L))
    {
      this.fragment.refreshTime(GlobalState.getInstance().getSwingId());
      return;
    }
  }
}
