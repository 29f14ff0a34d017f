/*
 * Loads the forehand flat sweet spot data. PieChartData is built from the fragment's currentSwing
 * off the UI thread, then handed to the forehand listener's SweetPointView. It is started after
 * the listener sets sweetSpotType to 2.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.PieChartData;

class HomeTrackFragment$4$3
  extends AsyncTask<String, Integer, PieChartData>
{
  final HomeTrackFragment$4 listener;
  
  HomeTrackFragment$4$3(HomeTrackFragment$4 listener)
  {
    this.listener = listener;
  }
  
  @Override
  protected PieChartData doInBackground(String... params)
  {
    return loadForeHandFlatSweetSpotData(params);
  }
  
  @Override
  protected void onPostExecute(PieChartData data)
  {
    applyForeHandFlatSweetSpotData(data);
  }
  
  protected PieChartData loadForeHandFlatSweetSpotData(String... params)
  {
    // Building the data here keeps the UI thread free; only the finished object reaches
    // onPostExecute.
    return PieChartData.initForeHandFlatPieSweetSpotData(this.listener.fragment.currentSwing);
  }
  
  protected void applyForeHandFlatSweetSpotData(PieChartData data)
  {
    super.onPostExecute(data);
    // Flat getters are read in the initData order: center, right, top, left, bottom scales, then
    // matching counts, then the index.
    this.listener.sweetPointView.initData(data.getForeHand_FlatSweetSpotCenterScale(), data.getForeHand_FlatSweetSpotRightScale(), data.getForeHand_FlatSweetSpotTopScale(), data.getForeHand_FlatSweetSpotLeftScale(), data.getForeHand_FlatSweetSpotBottomScale(), data.getForeHand_FlatSweetSpotCenterCount(), data.getForeHand_FlatSweetSpotRightCount(), data.getForeHand_FlatSweetSpotTopCount(), data.getForeHand_FlatSweetSpotLeftCount(), data.getForeHand_FlatSweetSpotBottomCount(), this.listener.index);
  }
}
