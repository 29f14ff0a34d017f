/*
 * Confirm button of the delete dialog: drops the row, deletes the swing record, clears global
 * swing ids that point at it, closes the Dismissable and the dialog, and asks HomeActivity to
 * refresh its centre page and sync.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;

class HistoryServeSwingAdapter$5
  implements View.OnClickListener
{
  final HistoryServeSwingAdapter adapter;
  final int position;
  final String swingId;
  final AlertDialog dialog;

  HistoryServeSwingAdapter$5(HistoryServeSwingAdapter adapter, int position, String swingId, AlertDialog dialog)
  {
    this.adapter = adapter;
    this.position = position;
    this.swingId = swingId;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    // The row is removed by the position captured when the dialog opened, while all database work
    // goes by swingId.
    this.adapter.swings.remove(this.position);
    this.adapter.notifyDataSetChanged();
    // The record is read before deleteSwings so the feed update still gets its data; feeds change
    // only when the active user is the current user.
    ZGSwingsBean swing = DatabaseManager.getInstance().querySwingOne("l_id = ? ", new String[] { this.swingId }, null);
    if (GlobalState.getInstance().getActiveUser().get__id() == GlobalState.getInstance().getCurrentUser().get__id())
      DatabaseManager.getInstance().modifyFeedsForDeleteSwing(swing);
    DatabaseManager.getInstance().deleteSwings("l_id = ? ", new String[] { this.swingId });
    this.adapter.listener.dismiss();
    // Ids compare as decimal strings, e.g. swingId "42" matches getSwingId() 42; clearing the
    // history swing also clears the plain swing id.
    if (this.swingId.equals(Long.toString(GlobalState.getInstance().getSwingId())))
      GlobalState.getInstance().setSwingId(-1L);
    if (this.swingId.equals(Long.toString(GlobalState.getInstance().getHistorySwingId())))
    {
      GlobalState.getInstance().setHistorySwingId(-1L);
      GlobalState.getInstance().setSwingId(-1L);
    }
    if (this.swingId.equals(Long.toString(GlobalState.getInstance().getComparisonSwingId())))
      GlobalState.getInstance().setComparisonSwingId(-1L);
    HistoryServeSwingAdapter.selectedPosition = -1;
    ((HomeActivity)this.adapter.context).handleCenterPage();
    ((HomeActivity)this.adapter.context).startSyncService();
    if (GlobalState.getInstance().getActiveUser().get__id() == GlobalState.getInstance().getCurrentUser().get__id())
      ((HomeActivity)this.adapter.context).startSyncService();
    this.dialog.dismiss();
  }
}
