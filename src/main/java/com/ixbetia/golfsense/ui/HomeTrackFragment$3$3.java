/*
 * Loads the backhand flat sweet spot data. PieChartData is built from the fragment's currentSwing
 * in doInBackground, then applied to the captured SweetPointView on the UI thread. The parent
 * listener starts it after setting sweetSpotType to 2.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.PieChartData;

class HomeTrackFragment$3$3
  extends AsyncTask<String, Integer, PieChartData>
{
  final HomeTrackFragment$3 listener;
  
  HomeTrackFragment$3$3(HomeTrackFragment$3 listener)
  {
    this.listener = listener;
  }
  
  @Override
  protected PieChartData doInBackground(String... params)
  {
    return loadFlatSweetSpotData(params);
  }
  
  @Override
  protected void onPostExecute(PieChartData data)
  {
    applyFlatSweetSpotData(data);
  }
  
  protected PieChartData loadFlatSweetSpotData(String... params)
  {
    // Heavy work stays here in the background step; the UI thread only receives the finished
    // PieChartData.
    return PieChartData.initBackHandFlatPieSweetSpotData(this.listener.fragment.currentSwing);
  }
  
  protected void applyFlatSweetSpotData(PieChartData data)
  {
    super.onPostExecute(data);
    // Pulls the flat getters in the fixed initData order: center, right, top, left, bottom scales,
    // then matching counts, then the index.
    this.listener.sweetPointView.initData(data.getBackHand_FlatSweetSpotCenterScale(), data.getBackHand_FlatSweetSpotRightScale(), data.getBackHand_FlatSweetSpotTopScale(), data.getBackHand_FlatSweetSpotLeftScale(), data.getBackHand_FlatSweetSpotBottomScale(), data.getBackHand_FlatSweetSpotCenterCount(), data.getBackHand_FlatSweetSpotRightCount(), data.getBackHand_FlatSweetSpotTopCount(), data.getBackHand_FlatSweetSpotLeftCount(), data.getBackHand_FlatSweetSpotBottomCount(), this.listener.index);
  }
}
