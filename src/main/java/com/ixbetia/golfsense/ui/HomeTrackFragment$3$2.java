/*
 * Loads the backhand top spin sweet spot data. The PieChartData is built from currentSwing off the
 * UI thread, and onPostExecute then fills the listener's SweetPointView. The parent listener
 * starts it after setting sweetSpotType to 0.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.PieChartData;

class HomeTrackFragment$3$2
  extends AsyncTask<String, Integer, PieChartData>
{
  final HomeTrackFragment$3 listener;
  
  HomeTrackFragment$3$2(HomeTrackFragment$3 listener)
  {
    this.listener = listener;
  }
  
  @Override
  protected PieChartData doInBackground(String... params)
  {
    return loadTopSpinSweetSpotData(params);
  }
  
  @Override
  protected void onPostExecute(PieChartData data)
  {
    applyTopSpinSweetSpotData(data);
  }
  
  protected PieChartData loadTopSpinSweetSpotData(String... params)
  {
    // currentSwing is read from the worker thread when the task runs, not when the radio button
    // was checked.
    return PieChartData.initBackHandTopSpinPieSweetSpotData(this.listener.fragment.currentSwing);
  }
  
  protected void applyTopSpinSweetSpotData(PieChartData data)
  {
    super.onPostExecute(data);
    // The order is the same as the other sweet spot tasks: center, right, top, left and bottom
    // scales, then counts in that order, then the index.
    this.listener.sweetPointView.initData(data.getBackHand_TopSpinSweetSpotCenterScale(), data.getBackHand_TopSpinSweetSpotRightScale(), data.getBackHand_TopSpinSweetSpotTopScale(), data.getBackHand_TopSpinSweetSpotLeftScale(), data.getBackHand_TopSpinSweetSpotBottomScale(), data.getBackHand_TopSpinSweetSpotCenterCount(), data.getBackHand_TopSpinSweetSpotRightCount(), data.getBackHand_TopSpinSweetSpotTopCount(), data.getBackHand_TopSpinSweetSpotLeftCount(), data.getBackHand_TopSpinSweetSpotBottomCount(), this.listener.index);
  }
}
