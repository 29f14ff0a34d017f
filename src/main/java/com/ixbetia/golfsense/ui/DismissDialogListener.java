/*
 * Click handler that closes the dialog passed to its constructor and does nothing else.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

class  DismissDialogListener implements View.OnClickListener {
	final HomeTrackFragment owner;
	final AlertDialog dialog;
	DismissDialogListener(HomeTrackFragment owner, AlertDialog  dialog){
		this.owner	 = owner;
		this.dialog   = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		
	}

}
