/*
 * Deferred step of deleteSwingDelayed that opens the delete confirmation for the captured swing id
 * and position.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.util.GlobalState;

class HistoryServeSwingAdapter$3
  implements Runnable
{
  final HistoryServeSwingAdapter adapter;
  final int position;
  final String swingId;

  HistoryServeSwingAdapter$3(HistoryServeSwingAdapter adapter, int position, String swingId)
  {
    this.adapter = adapter;
    this.position = position;
    this.swingId = swingId;
  }

  @Override
  public void run()
  {
    // A user with id 1 never gets the dialog, and a negative position is ignored.
    if (!Integer.toString(GlobalState.getInstance().getActiveUser().get__id()).equals("1"))
      if (this.position >= 0)
        this.adapter.showDeleteDialog(this.swingId, this.position);
  }
}
