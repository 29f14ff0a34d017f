package com.ixbetia.golfsense.util;

import android.content.Context;

import com.ixbetia.golfsense.AppContext;

import app.style.Style;
import app.style.StyledDialog;

/**
 * Debug switch for usage tracking. Switching it shows a StyledDialog whose button either asks the
 * sensor for two stored swings (switched on) or stops tracking (switched off).
 */
public class TrackingSwitch {

    private static final String TAG = "TrackingSwitch";

    /**
     * the state chosen with setEnabled
     */
    boolean enabled;

    /**
     * the context the broadcast is sent from
     */
    Context context;

    TrackingSwitch() {
        this.context = AppContext.getAppContext();
    }

    public static TrackingSwitch getInstance() {
        return FeatureHolder.instance;
    }

    /**
     * The dialog is shown in the given screen's context, as a dialog needs a window to attach to.
     */
    public void setEnabled(Context context, boolean enabled) {
        this.enabled = enabled;
        StyledDialog dialog = new StyledDialog(context, Style.GREEN_STYLE);
        // Debug screen only, like the other texts of DebugActivity.
        dialog.setMessage(enabled ? "Read 2 swings from the sensor" : "Stop usage tracking");
        dialog.setButton(context.getString(android.R.string.ok), new TrackingSwitchClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Turns recording of usage events on or off.
     */
    public void setTracking(boolean tracking) {
        MixpanelTracker.enabled = tracking;
        LogUtil.logInfo(TAG, "tracking " + tracking);
    }
}
