/*
 * Sets the playback seek bar and 3D play button state when run on the fragment.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.ztennis.R;

/**
 * 3D button update runnable
 *
 */
class HomeServeFragment$30 implements Runnable
{
    final HomeServeFragment fragment;

    HomeServeFragment$30(HomeServeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        fragment.play3dButton.setBackgroundResource(R.drawable.btn_7_stop);
        // A seek bar at its maximum is reset to 0 so the next playback starts from the beginning;
        // otherwise the current progress is set again.
        if(fragment.seekBar.getProgress() == fragment.seekBar.getMax()) 
        {
            fragment.seekBar.setProgress(0);
        } else
        {
            fragment.seekBar.setProgress(fragment.seekBar.getProgress());
        }
        // The final icon is decided by seekBarNeedInterrupt (play when it is set, stop otherwise),
        // replacing the stop icon applied above.
        if(fragment.seekBarNeedInterrupt)
        {
            fragment.play3dButton.setBackgroundResource(R.drawable.btn_7_play);
        } else
        {
            fragment.play3dButton.setBackgroundResource(R.drawable.btn_7_stop);
        }
    }
}
