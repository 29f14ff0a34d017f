/*
 * Counterpart of the home serve task for the work-mode-64 request. It waits on resultCode until
 * the receiver replaces -1. On the UI thread it then closes the progress dialog, and when the
 * result is 1 it checks the practice option and clears GlobalState's reserved flag. resultCode is
 * set back to -1 afterwards, so a later request starts from the pending state.
 */
package com.ixbetia.golfsense.ui.activities;

import android.os.AsyncTask;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;

class DashBoardModeActivity$2$2 extends AsyncTask {
    final DashBoardModeActivity$2 listener;

    DashBoardModeActivity$2$2(DashBoardModeActivity$2 dashboardmodeactivity$2) {
        this.listener = dashboardmodeactivity$2;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Forwards the untyped AsyncTask entry point to the Integer overload. The parameter values
        // are ignored.
        return doInBackground((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((Integer) result);
    }

    protected Integer doInBackground(Integer... params) {
        // Blocks until the receiver reports the result of the mode change
        synchronized (this.listener.activity.resultCode) {
            try {
                LogUtil.logInfo(this.listener.activity.tag, " [3dmode] change to practice mode wait");
                // Blocks until the receiver sets resultCode and calls notifyAll(), unless a result
                // is already set. If interrupted, the current value is returned, possibly -1.
                while (this.listener.activity.resultCode.get() == -1) {
                    this.listener.activity.resultCode.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Read outside the synchronized block. A value of 0 comes from the receiver's failure
        // branch.
        return this.listener.activity.resultCode.get();
    }

    protected void onPostExecute(Integer integer) {
        this.listener.activity.dismissProgress();
        LogUtil.logInfo(this.listener.activity.tag, "[3dmode] change 3d mode result=" + integer);
        // Only a result of 1 changes the UI. The practice option gets the check icon and home
        // serve loses it, mirroring the home serve task.
        if (integer.intValue() == 1) {
            this.listener.activity.practiceRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, this.listener.activity.checkIcon, null);
            this.listener.activity.homeServeRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            GlobalState.getInstance().setReserved(false);
        }
        // Returns resultCode to -1 whatever the result was, so another selection blocks until its
        // own broadcast arrives.
        this.listener.activity.resultCode.set(-1);
    }
}
