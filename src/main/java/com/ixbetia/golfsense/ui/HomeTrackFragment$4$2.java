/*
 * Loads the forehand top spin sweet spot data. PieChartData is built from currentSwing in
 * doInBackground, and onPostExecute then fills the SweetPointView captured by the forehand
 * listener. It is started after sweetSpotType is set to 0.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.PieChartData;

class HomeTrackFragment$4$2
  extends AsyncTask<String, Integer, PieChartData>
{
  final HomeTrackFragment$4 listener;
  
  HomeTrackFragment$4$2(HomeTrackFragment$4 listener)
  {
    this.listener = listener;
  }
  
  @Override
  protected PieChartData doInBackground(String... params)
  {
    return loadForeHandTopSpinSweetSpotData(params);
  }
  
  @Override
  protected void onPostExecute(PieChartData data)
  {
    applyForeHandTopSpinSweetSpotData(data);
  }
  
  protected PieChartData loadForeHandTopSpinSweetSpotData(String... params)
  {
    // currentSwing is read when the task runs, so a swing change between the check and the run is
    // picked up.
    return PieChartData.initForeHandTopSpinPieSweetSpotData(this.listener.fragment.currentSwing);
  }
  
  protected void applyForeHandTopSpinSweetSpotData(PieChartData data)
  {
    super.onPostExecute(data);
    // The argument order is center, right, top, left, bottom scales, then counts in that order,
    // then the index naming the view's slot.
    this.listener.sweetPointView.initData(data.getForeHand_TopSpinSweetSpotCenterScale(), data.getForeHand_TopSpinSweetSpotRightScale(), data.getForeHand_TopSpinSweetSpotTopScale(), data.getForeHand_TopSpinSweetSpotLeftScale(), data.getForeHand_TopSpinSweetSpotBottomScale(), data.getForeHand_TopSpinSweetSpotCenterCount(), data.getForeHand_TopSpinSweetSpotRightCount(), data.getForeHand_TopSpinSweetSpotTopCount(), data.getForeHand_TopSpinSweetSpotLeftCount(), data.getForeHand_TopSpinSweetSpotBottomCount(), this.listener.index);
  }
}
