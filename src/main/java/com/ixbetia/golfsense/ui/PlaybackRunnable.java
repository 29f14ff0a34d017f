/*
 * Steps the owner fragment's seek bar forward from its current progress to its maximum, one step
 * every 30 ms, calling the owner's showProgress at each step. The owner's atomicCounter acts as a
 * gate. A runner waits on it while the count is above zero, raises it before playing, then lowers
 * it and wakes all waiters afterwards, so runners started together play one after another.
 * Playback stops early once the owner's isPlayingFlag or seekBarNeedInterrupt is set.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;

class PlaybackRunnable implements Runnable {
    private long swingId1, swingId2;
    final HomeServeFragment owner;
    private long startTimeMillis;

    public PlaybackRunnable(HomeServeFragment owner, long swingId1, long swingId2) {
        this.owner = owner;
        this.swingId1 = swingId1;
        this.swingId2 = swingId2;
        this.startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void run() {
        LogUtil.logInfo(Thread.currentThread().getName(), "begin playing");

        // wait and notifyAll on the counter need its monitor, and wait releases that monitor until
        // another runner's closing block calls notifyAll.
        synchronized (owner.atomicCounter) {
            LogUtil.logInfo(Thread.currentThread().getName(), "playCount wait before"
                    + " , = " + String.valueOf(owner.atomicCounter));
            // The count is checked again after each wake-up because notifyAll wakes every waiter:
            // the first to regain the monitor sees 0 and raises it to 1, and the rest see 1 and
            // wait again.
            while (owner.atomicCounter.get() > 0) {

                try {
                    owner.atomicCounter.wait();
                    LogUtil.logInfo(Thread.currentThread().getName(), "playCount wait"
                            + " , = " + String.valueOf(owner.atomicCounter));
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop returns to waiting, so it does not
                    // cancel the run.
                    e.printStackTrace();
                    LogUtil.logInfo(Thread.currentThread().getName(), "playCount wait interrupted");
                }

            }

            owner.atomicCounter.incrementAndGet();
            LogUtil.logInfo(Thread.currentThread().getName(), "playCount wait unlock"
                    + " = " + String.valueOf(owner.atomicCounter));
        }

        // Playback resumes from wherever the bar sits; e.g. progress 40 with max 100 plays 40
        // through 100 inclusive, 61 steps of about 30 ms each.
        int index = owner.seekBar.getProgress();

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        boolean interrupted = false;
        for (; index <= owner.seekBar.getMax(); ++index) {
            long id1 = GlobalState.getInstance().isBusy() ? GlobalState.getInstance()
                    .getHistorySwingId(): GlobalState.getInstance().getSwingId();
            long id2 = GlobalState.getInstance().getComparisonSwingId();
            LogUtil.logInfo(Thread.currentThread().getName(), "play swingid=" + swingId1 + "," +
                    "current swingId=" + id1 + "; swingId2=" + swingId2 + ", compare swingId=" +
                    id2 + ". seekBarTouched=" + String.valueOf(owner.isPlayingFlag) +
                    ", seekBarNeedInterrupt=" + String.valueOf(owner.seekBarNeedInterrupt));
            // The stop flags are read before every step, so a stop takes effect within about one
            // 30 ms step.
            if (owner.isPlayingFlag || owner.seekBarNeedInterrupt) {
                // 停止动画播放
                interrupted = true;
                break;
            } else {
                LogUtil.logInfo(Thread.currentThread().getName(), "play progress=" + index);
                owner.showProgress(index);
                owner.seekBar.setProgress(index);

                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        synchronized (owner.atomicCounter) {
            LogUtil.logInfo(Thread.currentThread().getName(), "playCount notify before"
                    + " , = " + String.valueOf(owner.atomicCounter));
            // This runs whether playback finished or was stopped; without it every waiting runner
            // would block forever.
            owner.atomicCounter.decrementAndGet();
            try {
                owner.atomicCounter.notifyAll();
            } catch (Exception e) {
                LogUtil.logInfo(Thread.currentThread().getName(), "playCount notifyAll error=" +
                        e.getMessage());
            }
            LogUtil.logInfo(Thread.currentThread().getName(), "playCount notify all"
                    + " = " + String.valueOf(owner.atomicCounter));
        }

        if (!interrupted) {
            HomeServeFragment.homeActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });
        }
    }
}
