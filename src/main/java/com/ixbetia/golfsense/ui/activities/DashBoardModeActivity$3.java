/*
 * Close-button handler that leaves the screen like onBackPressed. It sets result 2 if any
 * selection happened, then finishes with the slide-right transition.
 */
package com.ixbetia.golfsense.ui.activities;

import android.view.View;

import com.ixbetia.ztennis.R;

class DashBoardModeActivity$3 implements android.view.View.OnClickListener {
    final DashBoardModeActivity activity;

    DashBoardModeActivity$3(DashBoardModeActivity dashboardmodeactivity) {
        this.activity = dashboardmodeactivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.changed)
            this.activity.setResult(2);
        this.activity.finish();
        // Called after finish so the exit uses the slide-right animation pair.
        this.activity.overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
    }
}
