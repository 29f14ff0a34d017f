/*
 * Loads the forehand slice sweet spot data. PieChartData is built from currentSwing on a worker
 * thread and then applied to the forehand listener's SweetPointView on the UI thread. Both steps
 * are timed with log lines, and the task is started after sweetSpotType is set to 1.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.PieChartData;
import com.ixbetia.golfsense.util.LogUtil;

class HomeTrackFragment$4$4
  extends AsyncTask<String, Integer, PieChartData>
{
  final HomeTrackFragment$4 listener;
  
  HomeTrackFragment$4$4(HomeTrackFragment$4 listener)
  {
    this.listener = listener;
  }
  
  @Override
  protected PieChartData doInBackground(String... params)
  {
    return loadForeHandSliceSweetSpotData(params);
  }
  
  @Override
  protected void onPostExecute(PieChartData data)
  {
    applyForeHandSliceSweetSpotData(data);
  }
  
  protected PieChartData loadForeHandSliceSweetSpotData(String... params)
  {
    // Start and end timestamps around the build, logged under TAG plus "sweet", show how long the
    // data build takes.
    LogUtil.logInfo(HomeTrackFragment.TAG + "sweet", "sweet_spot_slice  doInBackground start=" + System.currentTimeMillis());
    // The init method and getters keep the Sclice spelling used by PieChartData.
    PieChartData data = PieChartData.initForeHandSlicePieSweetSpotData(this.listener.fragment.currentSwing);
    LogUtil.logInfo(HomeTrackFragment.TAG + "sweet", "sweet_spot_slice  doInBackground end=" + System.currentTimeMillis());
    return data;
  }
  
  protected void applyForeHandSliceSweetSpotData(PieChartData data)
  {
    // A second pair of timestamps brackets the view fill on the UI thread, separate from the
    // background build.
    LogUtil.logInfo(HomeTrackFragment.TAG + "sweet", "sweet_spot_slice  onPostExecute start=" + System.currentTimeMillis());
    // As in the other tasks, five scales come first (center, right, top, left, bottom), then five
    // counts in the same order, then the index.
    this.listener.sweetPointView.initData(data.getForeHand_ScliceSweetSpotCenterScale(), data.getForeHand_ScliceSweetSpotRightScale(), data.getForeHand_ScliceSweetSpotTopScale(), data.getForeHand_ScliceSweetSpotLeftScale(), data.getForeHand_ScliceSweetSpotBottomScale(), data.getForeHand_ScliceSweetSpotCenterCount(), data.getForeHand_ScliceSweetSpotRightCount(), data.getForeHand_ScliceSweetSpotTopCount(), data.getForeHand_ScliceSweetSpotLeftCount(), data.getForeHand_ScliceSweetSpotBottomCount(), this.listener.index);
    LogUtil.logInfo(HomeTrackFragment.TAG + "sweet", "sweet_spot_slice  onPostExecute end=" + System.currentTimeMillis());
  }
}
