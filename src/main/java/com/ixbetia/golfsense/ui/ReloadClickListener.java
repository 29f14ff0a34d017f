package com.ixbetia.golfsense.ui;

import android.view.View;

/**
 * Asks the owning fragment to reset its view. The clicked view is not used.
 */
class ReloadClickListener implements View.OnClickListener {
	final HomeTrackFragment owner;
	ReloadClickListener(HomeTrackFragment owner){
		this.owner  = owner;
	}
	@Override
	public void onClick(View v) {
		owner.resetView();
		
	}

}
