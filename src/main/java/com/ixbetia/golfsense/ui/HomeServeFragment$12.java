/*
 * Loads one swing's motion data off the main thread through loadClubMotion2. On the main thread it
 * passes that data, paired with the swingId given to the constructor, to the fragment's
 * applySwingMotion.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.MotionData;

class HomeServeFragment$12
  extends AsyncTask<Long, Void, MotionData>
{
  final HomeServeFragment fragment;
  final long swingId;
  
  HomeServeFragment$12(HomeServeFragment fragment, long swingId)
  {
    this.fragment = fragment;
    this.swingId = swingId;
  }
  
  @Override
  protected MotionData doInBackground(Long... swingIds)
  {
    return loadMotionData(swingIds);
  }
  
  @Override
  protected void onPostExecute(MotionData motion)
  {
    applyMotionData(motion);
  }
  
  protected void applyMotionData(MotionData motion)
  {
    this.fragment.applySwingMotion(this.swingId, motion);
  }
  
  protected MotionData loadMotionData(Long... swingIds)
  {
    // Only the first id passed to execute is read; calling execute with no ids throws in the
    // background.
    return HomeServeFragment.loadClubMotion2(swingIds[0].longValue());
  }
}
