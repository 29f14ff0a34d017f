/*
 * Reacts to a selection in the mode radio group. With Bluetooth initialized, it asks the service
 * helper for work mode 65 (home serve) or 64 (practice). When that call returns true, it shows
 * progress and starts a task that waits for the receiver's answer. When it returns false, the
 * check icon and GlobalState's reserved flag are updated at once. If Bluetooth is connected but
 * not initialized, only the disconnect dialog is shown. With no connection at all, the selection
 * is applied locally. Every callback then logs an analytics event and marks the activity as
 * changed.
 */
package com.ixbetia.golfsense.ui.activities;

import android.widget.RadioGroup;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

import org.json.JSONException;
import org.json.JSONObject;

class DashBoardModeActivity$2 implements android.widget.RadioGroup.OnCheckedChangeListener {
    final DashBoardModeActivity activity;

    DashBoardModeActivity$2(DashBoardModeActivity dashboardmodeactivity) {
        this.activity = dashboardmodeactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        LogUtil.logInfo(this.activity.tag, "onCheckedChanged");
        // Stays empty when the checked id matches neither option, yet it is still sent with the
        // event below.
        JSONObject json = new JSONObject();
        if (i == R.id.home_serve_view) {
            LogUtil.logInfo(this.activity.tag, "home_serve_view");
            if (HomeActivity.getGolfSenseServiceHelper().isBluetoothInitialized()) {
                // true means the request went out, so the UI waits for the broadcast result. false
                // falls through to applying the mode directly.
                if (HomeActivity.getGolfSenseServiceHelper().changeWorkMode(65)) {
                    this.activity.showProgress(this.activity.getString(R.string.str202_4));
                    (new DashBoardModeActivity$2$1(this)).execute(new Integer[]{Integer.valueOf(0)});
                } else {
                    this.activity.homeServeRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.checkIcon, null);
                    this.activity.practiceRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    GlobalState.getInstance().setReserved(true);
                }
            } else
            if (HomeActivity.getGolfSenseServiceHelper().isConnected())
                this.activity.showDisconnectDialog();
            else {
                this.activity.homeServeRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.checkIcon, null);
                this.activity.practiceRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                GlobalState.getInstance().setReserved(true);
            }
            // The mode name stored here is what the analytics event reports, independent of
            // whether the device change succeeded.
            try {
                json.put("mode", "session");
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        } else
        if (i == R.id.practice_view) {
            LogUtil.logInfo(this.activity.tag, "practice_view");
            // Same three-way choice as above: initialized, then connected-only, then not
            // connected.
            if (HomeActivity.getGolfSenseServiceHelper().isBluetoothInitialized()) {
                if (HomeActivity.getGolfSenseServiceHelper().changeWorkMode(64)) {
                    this.activity.showProgress(this.activity.getString(R.string.str202_4));
                    (new DashBoardModeActivity$2$2(this)).execute(new Integer[] {
                        Integer.valueOf(0)
                    });
                } else {
                    this.activity.practiceRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.checkIcon, null);
                    this.activity.homeServeRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    GlobalState.getInstance().setReserved(false);
                }
            } else
            if (HomeActivity.getGolfSenseServiceHelper().isConnected())
                this.activity.showDisconnectDialog();
            else {
                this.activity.practiceRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.checkIcon, null);
                this.activity.homeServeRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                GlobalState.getInstance().setReserved(false);
            }
            try {
                json.put("mode", "3dserve");
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }
        // Tracked on every callback, including the case where only the disconnect dialog appeared.
        MixpanelTracker.trackEventWithProperties("tapped.change_mode", json);
        // Set even when nothing was applied, so leaving the screen afterwards reports result 2.
        this.activity.changed = true;
    }
}
