/*
 * Loads the backhand slice sweet spot data. PieChartData is built from currentSwing off the UI
 * thread, and onPostExecute then hands its five scales and five counts to the listener's
 * SweetPointView. The parent listener starts it after setting sweetSpotType to 1.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.PieChartData;

class HomeTrackFragment$3$4
  extends AsyncTask<String, Integer, PieChartData>
{
  final HomeTrackFragment$3 listener;
  
  HomeTrackFragment$3$4(HomeTrackFragment$3 listener)
  {
    this.listener = listener;
  }
  
  @Override
  protected PieChartData doInBackground(String... params)
  {
    return loadSliceSweetSpotData(params);
  }
  
  @Override
  protected void onPostExecute(PieChartData data)
  {
    applySliceSweetSpotData(data);
  }
  
  protected PieChartData loadSliceSweetSpotData(String... params)
  {
    // The init method and the getters below both use the Sclice spelling from PieChartData.
    return PieChartData.initBackHandSlicePieSweetSpotData(this.listener.fragment.currentSwing);
  }
  
  protected void applySliceSweetSpotData(PieChartData data)
  {
    super.onPostExecute(data);
    // Scales for center, right, top, left and bottom come first, then counts in the same order,
    // then the index that tells the view which slot it draws.
    this.listener.sweetPointView.initData(data.getBackHand_ScliceSweetSpotCenterScale(), data.getBackHand_ScliceSweetSpotRightScale(), data.getBackHand_ScliceSweetSpotTopScale(), data.getBackHand_ScliceSweetSpotLeftScale(), data.getBackHand_ScliceSweetSpotBottomScale(), data.getBackHand_ScliceSweetSpotCenterCount(), data.getBackHand_ScliceSweetSpotRightCount(), data.getBackHand_ScliceSweetSpotTopCount(), data.getBackHand_ScliceSweetSpotLeftCount(), data.getBackHand_ScliceSweetSpotBottomCount(), this.listener.index);
  }
}
