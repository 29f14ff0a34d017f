/*
 * Runnable that asks the fragment to take its analyze screenshot when run.
 */
package com.ixbetia.golfsense.ui;

class HomeServeFragment$38
    implements Runnable
{

    final HomeServeFragment fragment;

    @Override
    public void run()
    {
        fragment.takeAnalyzeScreenshot();
    }

    HomeServeFragment$38(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
