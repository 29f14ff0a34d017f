/*
 * Fills one SweetPointView with session serve sweet spot data. The fragment creates this task
 * directly with the view and its index, rather than through a filter listener. PieChartData is
 * built from currentSwing in the background, then applied on the UI thread.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.PieChartData;

class HomeTrackFragment$5
  extends AsyncTask<String, Integer, PieChartData>
{
  /**
   * The fragment, the target view and the index are fixed at construction, so each task instance
   * updates only the one view it was given.
   */
  final HomeTrackFragment fragment;
  final SweetPointView sweetPointView;
  final int index;
  
  HomeTrackFragment$5(HomeTrackFragment fragment, SweetPointView sweetPointView, int index)
  {
    this.fragment = fragment;
    this.sweetPointView = sweetPointView;
    this.index = index;
  }
  
  @Override
  protected PieChartData doInBackground(String... params)
  {
    return loadSessionServeSweetSpotData(params);
  }
  
  @Override
  protected void onPostExecute(PieChartData data)
  {
    applySessionServeSweetSpotData(data);
  }
  
  protected PieChartData loadSessionServeSweetSpotData(String... params)
  {
    // Runs on the worker thread; currentSwing is read at that moment.
    return PieChartData.initSessionServePieSweetSpotData(this.fragment.currentSwing);
  }
  
  protected void applySessionServeSweetSpotData(PieChartData data)
  {
    super.onPostExecute(data);
    // The arguments are center, right, top, left and bottom scales, then counts in the same order,
    // then the index, the same layout every sweet spot task uses.
    this.sweetPointView.initData(data.getSession_ServeSweetSpotCenterScale(), data.getSession_ServeSweetSpotRightScale(), data.getSession_ServeSweetSpotTopScale(), data.getSession_ServeSweetSpotLeftScale(), data.getSession_ServeSweetSpotBottomScale(), data.getSession_ServeSweetSpotCenterCount(), data.getSession_ServeSweetSpotRightCount(), data.getSession_ServeSweetSpotTopCount(), data.getSession_ServeSweetSpotLeftCount(), data.getSession_ServeSweetSpotBottomCount(), this.index);
  }
}
