package com.ixbetia.golfsense.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixbetia.ztennis.R;

/**
 * The dialog that asks before back leaves the home screen.
 */
public class ExitDialogHelper {

    /**
     * Asks whether to leave the app; OK finishes the activity, Cancel keeps it.
     */
    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.exit_app_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
