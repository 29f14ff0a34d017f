/*
 * Restarts the power-save countdown when the wake button is pressed. The length comes from the
 * current user's power_save setting: 0 gives 1 minute, 2 gives 10, 3 gives 15, and any other value
 * 5.
 */
package com.ixbetia.golfsense.data.models;

import android.content.DialogInterface;

import com.ixbetia.golfsense.util.GlobalState;

class PowerSaveWakeListener implements DialogInterface.OnClickListener {
	final PowerSave save;

	PowerSaveWakeListener(PowerSave save) {
		this.save = save;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int minutes = 5;
		switch (GlobalState.getInstance().getCurrentUser().getPower_save()) {
		case 0:
			minutes = 1;
			break;

		case 2:
			minutes = 10;
			break;

		case 3:
			minutes = 15;
			break;

		default:
			break;
		}
		// Example: setting 3 gives 15 * 60 * 1000 = 900000 ms.
		save.startTimer(minutes * 60 * 1000);

	}
}
