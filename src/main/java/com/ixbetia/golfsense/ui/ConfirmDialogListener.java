/*
 * Click handler that deletes the owner fragment's current swing and then dismisses the dialog it
 * was built with.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

class  ConfirmDialogListener implements View.OnClickListener {
	final HomeTrackFragment owner;
	final AlertDialog dialog;
	ConfirmDialogListener(HomeTrackFragment owner, AlertDialog  dialog){
		this.owner	 = owner;
		this.dialog   = dialog;
	}

	@Override
	public void onClick(View v) {
		
		// The swing id is read from the owner when the click happens, not when this listener is
		// created.
		owner .deleteSwing(owner.currentSwingId);	
		this.dialog.dismiss();
		
	}

}
