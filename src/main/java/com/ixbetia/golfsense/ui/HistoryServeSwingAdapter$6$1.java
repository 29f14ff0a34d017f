/*
 * Flips a swing's stored favorite flag: doInBackground reads and toggles the record on a worker
 * thread, and onPostExecute, on the UI thread, writes it back, updates feeds and starts a sync.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;

class HistoryServeSwingAdapter$6$1 extends AsyncTask<String, Void, ZGSwingsBean>
{
  final HistoryServeSwingAdapter$6 runnable;

  HistoryServeSwingAdapter$6$1(HistoryServeSwingAdapter$6 runnable)
  {
    this.runnable = runnable;
  }

  @Override
  protected ZGSwingsBean doInBackground(String... swingIds)
  {
    return toggleFavorite(swingIds);
  }

  @Override
  protected void onPostExecute(ZGSwingsBean swing)
  {
    updateSwing(swing);
  }

  protected void updateSwing(ZGSwingsBean swing)
  {
    DatabaseManager.getInstance().updateSwings(swing, "l_id = ? ", new String[] { Long.toString(swing.getL_id()) });
    DatabaseManager.getInstance().modifyFeedsForUpdateSwing(swing);
    ((HomeActivity)this.runnable.adapter.context).startSyncService();
  }

  protected ZGSwingsBean toggleFavorite(String... swingIds)
  {
    // get(0) expects the id to match a row, and an empty result throws; 0 becomes 1 and any other
    // value becomes 0.
    ZGSwingsBean swing = (ZGSwingsBean)DatabaseManager.getInstance().querySwings("l_id = ? ", new String[] { swingIds[0] }, null).get(0);
    if (swing.getIs_favorite() == 0)
      swing.setIs_favorite(1);
    else
      swing.setIs_favorite(0);
    return swing;
  }
}
