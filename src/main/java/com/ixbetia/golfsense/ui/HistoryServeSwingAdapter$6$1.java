package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;

/**
 * Writes the favorite toggle to the database. The read runs off the main thread, and the write and
 * sync start run on it.
 */
class HistoryServeSwingAdapter$6$1 extends AsyncTask<String, Void, ZGSwingsBean>
{
  final HistoryServeSwingAdapter$6 runnable;

  HistoryServeSwingAdapter$6$1(HistoryServeSwingAdapter$6 runnable)
  {
    this.runnable = runnable;
  }

  @Override
  protected ZGSwingsBean doInBackground(String... paramArrayOfString)
  {
    return toggleFavorite(paramArrayOfString);
  }

  @Override
  protected void onPostExecute(ZGSwingsBean paramZGSwingsBean)
  {
    updateSwing(paramZGSwingsBean);
  }

  protected void updateSwing(ZGSwingsBean paramZGSwingsBean)
  {
    DatabaseManager.getInstance().updateSwings(paramZGSwingsBean, "l_id = ? ", new String[] { Long.toString(paramZGSwingsBean.getL_id()) });
    DatabaseManager.getInstance().modifyFeedsForUpdateSwing(paramZGSwingsBean);
    ((HomeActivity)this.runnable.adapter.context).startSyncService();
  }

  protected ZGSwingsBean toggleFavorite(String... paramArrayOfString)
  {
    // Toggles the stored flag against the database row's current value, not the list's copy. It
    // needs a row with this l_id.
    ZGSwingsBean localZGSwingsBean = (ZGSwingsBean)DatabaseManager.getInstance().querySwings("l_id = ? ", new String[] { paramArrayOfString[0] }, null).get(0);
    if (localZGSwingsBean.getIs_favorite() == 0)
      localZGSwingsBean.setIs_favorite(1);
    else
      localZGSwingsBean.setIs_favorite(0);
    return localZGSwingsBean;
  }
}
