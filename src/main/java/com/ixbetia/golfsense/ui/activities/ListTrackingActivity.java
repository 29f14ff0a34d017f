/*
 * List activity that keeps the Logger bound from onStart to onStop, releasing it before
 * super.onStop runs.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.ListActivity;

import com.ixbetia.golfsense.util.Logger;

public class ListTrackingActivity extends ListActivity {

    @Override
    protected void onStart() {
        super.onStart();
        Logger.initLogger(this);
    }

    @Override
    protected void onStop() {
        Logger.releaseLogger(this);
        super.onStop();

    }
}
