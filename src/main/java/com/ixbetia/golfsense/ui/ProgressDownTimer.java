/*
 * Animates the owner's lockSeekBar from its progress at startAnimation down to zero over the given
 * duration, shaped by the owner's speedInterpolator, with ticks every 15 ms; onFinish then sets it
 * to zero. The bar is touched only while the owner is locked. startAnimation must be used instead
 * of a bare start, since it records the start time and starting progress that onTick reads.
 */
package com.ixbetia.golfsense.ui;

import android.os.CountDownTimer;
import android.view.animation.AnimationUtils;

class ProgressDownTimer extends CountDownTimer {

    /*
     * Override method summary Method Summary From class
     * android.os.CountDownTimer void onFinish() Callback fired when the time is
     * up. void onTick(long millisUntilFinished) Callback fired on regular
     * interval.
     */
    private int startProgress;
    final HomeServeFragment owner;
    private float progressRate;
    private long startTimeMillis;

    public ProgressDownTimer(HomeServeFragment owner, long millisInFuture) {
        super(millisInFuture, 15); // tick every 15 ms
        this.owner = owner;
        // Fraction of the run per millisecond; e.g. 500 ms gives 0.002, so 250 ms elapsed gives a
        // factor of 0.5.
        this.progressRate = 1.0f / millisInFuture;
    }

    public void startAnimation() {
        startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        if (owner.isLocked) {
            this.startProgress = owner.lockSeekBar.getProgress();
        }
        start();
    }

    @Override
    public void onFinish() {
        if (owner.isLocked) {
            owner.lockSeekBar.setProgress(0);
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        int elapsedMillis = (int) (AnimationUtils.currentAnimationTimeMillis() - startTimeMillis);
        float factor = elapsedMillis * progressRate;
        float factorInterpolation = HomeServeFragment.speedInterpolator.getInterpolation(factor);
        if (owner.isLocked) {
            // e.g. a start of 80 and an interpolated factor of 0.25 gives (int)(80 × 0.75) = 60.
            int newProgress = (int) (startProgress * (1 - factorInterpolation));
            if (newProgress < 0)
                newProgress = 0;
            owner.lockSeekBar.setProgress(newProgress);
        }
    }

}
