/*
 * Drives the 3D playback from the seek bar. Dragging seeks frames, and reaching the end shows the
 * play icon. Touch start and stop set the fragment's isPlayingFlag and seekBarNeedInterrupt
 * fields, which other playback code shares.
 */
package com.ixbetia.golfsense.ui;

import android.widget.SeekBar;

import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

class HomeServeFragment$6
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final HomeServeFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Progress 0 never seeks, so frame 0 is not requested through this listener.
        if (i != 0)
        {
            fragment.seekToFrame(i);
        }
        // Reaching the maximum, by drag or by playback, raises the interrupt flag and puts back
        // the play icon.
        if (i == seekbar.getMax())
        {
            fragment.seekBarNeedInterrupt = true;
            LogUtil.logDebug(HomeServeFragment.TAG, "[seekBarNeedInterrupt] onProgressChanged");
            fragment.play3dButton.setBackgroundResource(R.drawable.btn_7_play);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        LogUtil.logInfo(HomeServeFragment.TAG, "onStartTrackingTouch");
        // A touch sets both flags to true so the running playback stops advancing the bar while
        // the user drags.
        synchronized (fragment.isPlayingFlag)
        {
            fragment.isPlayingFlag = true;
        }
        synchronized (fragment.seekBarNeedInterrupt)
        {
            LogUtil.logDebug(HomeServeFragment.TAG, "[seekBarNeedInterrupt = true] onStartTrackingTouch");
            fragment.seekBarNeedInterrupt = true;
            LogUtil.logInfo(HomeServeFragment.TAG, "play  onStartTrackingTouch  set seekBarNeedInterrupt = true");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        LogUtil.logInfo(HomeServeFragment.TAG, "onStopTrackingTouch");
        // Only isPlayingFlag is cleared on release. seekBarNeedInterrupt stays true, and the play
        // icon is shown again.
        synchronized (fragment.isPlayingFlag)
        {
            fragment.isPlayingFlag = false;
            fragment.play3dButton.setBackgroundResource(R.drawable.btn_7_play);
        }
    }

    HomeServeFragment$6(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
