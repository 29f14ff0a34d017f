/*
 * Runs 500 ms after openSwingDelayed and loads the swing at the shared selectedPosition, as the
 * comparison swing when connected or as the history swing otherwise.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.AppConstants;

class HistoryServeSwingAdapter$2
  implements Runnable
{
  final HistoryServeSwingAdapter adapter;

  HistoryServeSwingAdapter$2(HistoryServeSwingAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void run()
  {
    // If the position was reset to -1 during the wait, nothing happens.
    if (HistoryServeSwingAdapter.selectedPosition >= 0)
    {
      ZGSwingsBean swing = (ZGSwingsBean)this.adapter.swings.get(HistoryServeSwingAdapter.selectedPosition);
      if (AppConstants.isConnected == true)
      {
        GlobalState.getInstance().setLocked(true);
        GlobalState.getInstance().setComparisonSwingId(swing.getL_id());
        ((HomeActivity)this.adapter.context).refreshServeView();
      }
      else
      {
        GlobalState.getInstance().setBusy(true);
        GlobalState.getInstance().setLocked(false);
        GlobalState.getInstance().setHistorySwingId(swing.getL_id());
        GlobalState.getInstance().setComparisonSwingId(AppConstants.pendingIndex);
        ((HomeActivity)this.adapter.context).onSwingRefresh();
      }
      // Both resets make this one-shot: another load needs a new selection, and isConnected is
      // back to false.
      HistoryServeSwingAdapter.selectedPosition = -1;
      AppConstants.isConnected = false;
    }
  }
}
