/*
 * Runs 500 ms after updateSwingDelayed, applies the favorite action to the row at selectedPosition
 * in memory, then hands the stored change to a background task.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.data.models.ZGSwingsBean;

class HistoryServeSwingAdapter$6
  implements Runnable
{
  final HistoryServeSwingAdapter adapter;

  HistoryServeSwingAdapter$6(HistoryServeSwingAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void run()
  {
    if (HistoryServeSwingAdapter.selectedPosition >= 0)
    {
      // The swing is taken before any removal, so its id is still there for the task after the row
      // leaves the list.
      ZGSwingsBean swing = (ZGSwingsBean)this.adapter.swings.get(HistoryServeSwingAdapter.selectedPosition);
      // Mode 0 toggles the favorite flag, mode 1 removes the item from the list
      if (this.adapter.actionMode == 0)
      {
        if (swing.getIs_favorite() == 0)
        {
          swing.setIs_favorite(1);
          this.adapter.swings.set(HistoryServeSwingAdapter.selectedPosition, swing);
        }
        else
        {
          swing.setIs_favorite(0);
          this.adapter.swings.set(HistoryServeSwingAdapter.selectedPosition, swing);
        }
      }
      else if (this.adapter.actionMode == 1)
      {
        this.adapter.swings.remove(HistoryServeSwingAdapter.selectedPosition);
      }
      // setSwings clears selections and the shared position; the background task toggles the
      // stored flag whichever mode ran.
      this.adapter.setSwings(this.adapter.swings);
      this.adapter.notifyDataSetChanged();
      HistoryServeSwingAdapter.selectedPosition = -1;
      new HistoryServeSwingAdapter$6$1(this).execute(new String[] { Long.toString(swing.getL_id()) });
    }
  }
}
