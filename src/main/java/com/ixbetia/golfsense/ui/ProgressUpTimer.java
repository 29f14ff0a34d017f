package com.ixbetia.golfsense.ui;

import android.os.CountDownTimer;
import android.view.animation.AnimationUtils;

/**
 * Moves lockSeekBar from its current progress up to 100 through speedInterpolator, then unlocks
 * the screen if it is still locked (the bar only moves while the screen lock is on).
 */
class ProgressUpTimer extends CountDownTimer {
    private int startProgress;
    final HomeServeFragment owner;
    private float progressRate;
    private long startTimeMillis;

    public ProgressUpTimer(HomeServeFragment owner, long millisInFuture) {
        super(millisInFuture, 15);
        this.owner = owner;
        // millisInFuture must be above 0. Elapsed time times this rate runs from 0 to 1, so 150 ms
        // of 300 gives 0.5.
        this.progressRate = 1.0f / millisInFuture;
    }

    public void startAnimation() {
        startTimeMillis = AnimationUtils.currentAnimationTimeMillis();

        // While unlocked, the previous start value is kept.
        if (owner.isLocked) {
            this.startProgress = owner.lockSeekBar.getProgress();
        }

        start();
    }

    @Override
    public void onFinish() {
        if (owner.isLocked) {
            owner.unlockScreen();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int elapsedMillis = (int) (AnimationUtils.currentAnimationTimeMillis() - startTimeMillis);
        float factor = elapsedMillis * progressRate;
        float factorInterpolation = HomeServeFragment.speedInterpolator.getInterpolation(factor);
        if (owner.isLocked) {
            int newProgress = startProgress + (int) ((100 - startProgress) *
                    factorInterpolation);
            // Clamped because elapsed time can pass the duration, pushing the factor above 1.
            if (newProgress > 100) {
                newProgress = 100;
            }
            owner.lockSeekBar.setProgress(newProgress);
        }
    }
}
