/*
 * Background task that loads one swing's motion data off the main thread. Once loading finishes,
 * it queues the render setup onto the GL view's thread.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.MotionData;

class HomeServeFragment$43 extends AsyncTask
{

    final HomeServeFragment fragment;

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return doInBackground((Long[])aobj);
    }

    /**
     * Only along[0] is read; any further ids are ignored.
     */
    protected MotionData doInBackground(Long along[])
    {
        return HomeServeFragment.loadClubMotion2(along[0].longValue());
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // onPostExecute runs on the main thread, which is why the GL work is queued and not run
        // here.
        renderSwing((MotionData)obj);
    }

    protected void renderSwing(final MotionData data)
    {
        // Swing data must be handed to the renderer on the GL thread
        HomeServeFragment.glView.queueEvent(new HomeServeFragment$43$1(this, data));
    }

    HomeServeFragment$43(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
