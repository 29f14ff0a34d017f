/*
 * Dismisses the dialog on click. It then either broadcasts a start-dump request with
 * KEY_DUMP_SWING_NUM 2 through the TrackingSwitch's context, or calls setTracking when enabled is
 * false.
 */
package com.ixbetia.golfsense.util;

import android.content.Intent;
import android.view.View;

import app.style.StyledDialog;

class TrackingSwitchClickListener implements View.OnClickListener {

    final StyledDialog dialog;
    final TrackingSwitch tracking;

    TrackingSwitchClickListener(TrackingSwitch tracking, StyledDialog dialog){
        this.tracking = tracking;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent=new Intent();
        // In the else branch enabled is false, so that call is always setTracking(false).
        if (tracking.enabled){
            intent.setAction("tennis.ACTION_BTH_START_DUMP_SWING");
            intent.putExtra("KEY_DUMP_SWING_NUM", 2);
            tracking.context.sendBroadcast(intent);
        } else {
            tracking.setTracking(tracking.enabled);
        }
    }
}
