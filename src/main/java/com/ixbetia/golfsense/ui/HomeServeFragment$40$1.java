/*
 * Runnable posted by the share handler that, when run, has that handler's fragment take the
 * analyze screenshot.
 */
package com.ixbetia.golfsense.ui;

class HomeServeFragment$40$1
    implements Runnable
{

    final HomeServeFragment$40 owner;

    @Override
    public void run()
    {
        owner.fragment.takeAnalyzeScreenshot();
    }

    HomeServeFragment$40$1(HomeServeFragment$40 param1)
    {
        owner = param1;
    }
}
