/*
 * Loads the forehand sweet spot data for the "all" filter. PieChartData is built from the
 * fragment's currentSwing on a worker thread, then pushed into the listener's SweetPointView on
 * the UI thread. The forehand listener starts it when sweet_spot_all is checked.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.PieChartData;

class HomeTrackFragment$4$1
  extends AsyncTask<String, Integer, PieChartData>
{
  final HomeTrackFragment$4 listener;
  
  HomeTrackFragment$4$1(HomeTrackFragment$4 listener)
  {
    this.listener = listener;
  }
  
  @Override
  protected PieChartData doInBackground(String... params)
  {
    return loadForeHandSweetSpotData(params);
  }
  
  @Override
  protected void onPostExecute(PieChartData data)
  {
    applyForeHandSweetSpotData(data);
  }
  
  protected PieChartData loadForeHandSweetSpotData(String... params)
  {
    // Runs on the worker thread, so the time this takes never blocks the UI.
    return PieChartData.initForeHandPieSweetSpotData(this.listener.fragment.currentSwing);
  }
  
  protected void applyForeHandSweetSpotData(PieChartData data)
  {
    super.onPostExecute(data);
    // The argument order is center, right, top, left and bottom scales, then counts in the same
    // order, then the listener's index.
    this.listener.sweetPointView.initData(data.getForeHand_SweetSpotCenterScale(), data.getForeHand_SweetSpotRightScale(), data.getForeHand_SweetSpotTopScale(), data.getForeHand_SweetSpotLeftScale(), data.getForeHand_SweetSpotBottomScale(), data.getForeHand_SweetSpotCenterCount(), data.getForeHand_SweetSpotRightCount(), data.getForeHand_SweetSpotTopCount(), data.getForeHand_SweetSpotLeftCount(), data.getForeHand_SweetSpotBottomCount(), this.listener.index);
  }
}
