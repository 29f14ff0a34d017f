/*
 * Loads the backhand sweet spot data for the "all" filter. It builds PieChartData from the
 * fragment's currentSwing on a worker thread, then on the UI thread feeds the result into the
 * listener's SweetPointView. The parent listener starts it when sweet_spot_all is checked.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.PieChartData;

class HomeTrackFragment$3$1
  extends AsyncTask<String, Integer, PieChartData>
{
  final HomeTrackFragment$3 listener;
  
  HomeTrackFragment$3$1(HomeTrackFragment$3 listener)
  {
    this.listener = listener;
  }
  
  @Override
  protected PieChartData doInBackground(String... params)
  {
    // The params are passed along but never read; the listener always executes with an empty
    // array.
    return loadAllSweetSpotData(params);
  }
  
  @Override
  protected void onPostExecute(PieChartData data)
  {
    applyAllSweetSpotData(data);
  }
  
  protected PieChartData loadAllSweetSpotData(String... params)
  {
    return PieChartData.initBackHandPieSweetSpotData(this.listener.fragment.currentSwing);
  }
  
  protected void applyAllSweetSpotData(PieChartData data)
  {
    super.onPostExecute(data);
    // initData takes five scales (center, right, top, left, bottom), then five counts in the same
    // order, then the view index.
    this.listener.sweetPointView.initData(data.getBackHand_SweetSpotCenterScale(), data.getBackHand_SweetSpotRightScale(), data.getBackHand_SweetSpotTopScale(), data.getBackHand_SweetSpotLeftScale(), data.getBackHand_SweetSpotBottomScale(), data.getBackHand_SweetSpotCenterCount(), data.getBackHand_SweetSpotRightCount(), data.getBackHand_SweetSpotTopCount(), data.getBackHand_SweetSpotLeftCount(), data.getBackHand_SweetSpotBottomCount(), this.listener.index);
  }
}
