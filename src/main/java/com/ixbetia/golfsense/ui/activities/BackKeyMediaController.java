/*
 * Media controller for the video activity that finishes that activity whenever a back key event
 * passes through it, and still hands every event on to the standard controller handling.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

class BackKeyMediaController extends MediaController {

    final DashboardZeppAcademyVideoActivity activity;

    public BackKeyMediaController(DashboardZeppAcademyVideoActivity theActivity, Context context) {
        super(context);
        activity = theActivity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back key closes the video activity.
            activity.finish();
        }
        return super.dispatchKeyEvent(event);
    }
}
