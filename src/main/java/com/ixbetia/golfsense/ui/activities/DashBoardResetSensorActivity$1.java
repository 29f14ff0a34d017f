/*
 * Adapter that lets the reset-sensor fragment check the connection and trigger an axis reset
 * through the HomeActivity service helper.
 */
package com.ixbetia.golfsense.ui.activities;

import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.resetsensor.ResetSensorListener;
import com.ixbetia.resetsensor.ResetState;

class DashBoardResetSensorActivity$1 implements ResetSensorListener {

    final DashBoardResetSensorActivity activity;

    @Override
    public boolean isConnected() {
        return HomeActivity.getGolfSenseServiceHelper().isConnected();
    }

    @Override
    public void startReset(ResetState resetstate) {
        LogUtil.logDebug(activity.tag, resetstate.toString());
        // Maps RESET_X, RESET_Y and RESET_Z to 1, 2 and 3. Any other state leaves 0, which is
        // still sent to resetSensorAxis.
        byte axis = 0;
        if (resetstate == ResetState.RESET_X) {
            axis = 1;
        }
        if (resetstate == ResetState.RESET_Y) {
            axis = 2;
        }
        if (resetstate == ResetState.RESET_Z) {
            axis = 3;
        }
        HomeActivity.getGolfSenseServiceHelper().resetSensorAxis(axis);
    }

    DashBoardResetSensorActivity$1(DashBoardResetSensorActivity dashboardresetsensoractivity) {
        this.activity = dashboardresetsensoractivity;
    }
}
