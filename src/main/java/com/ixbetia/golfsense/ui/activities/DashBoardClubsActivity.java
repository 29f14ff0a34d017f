/*
 * Hosts ClubDetailFragment in the dashboard_set layout's container and leaves with a slide-right
 * animation when back is pressed.
 */
package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ixbetia.golfsense.ui.ClubDetailFragment;
import com.ixbetia.ztennis.R;

public class DashBoardClubsActivity extends BaseActivity{

	private FragmentManager fragmentManager;
	private ClubDetailFragment clubFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_set);
		// clubFragment is null on a new instance, so each onCreate builds a fresh fragment.
		if(clubFragment == null){
			clubFragment = new ClubDetailFragment();
		}
		showFragment(clubFragment);
	}
	
    /**
     * Replaces whatever is in dash_setting_container and records the transaction on the back
     * stack, so even the first fragment becomes a back stack entry.
     */
    public void showFragment(Fragment fragment) {
        this.fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		transaction.replace(R.id.dash_setting_container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
    }
	
	/**
	 * onResume, onDestroy and onStop only call super and add no behaviour.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the slide-right exit animation. True is returned for every
		// key, so no key reaches default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.int_to_right,R.anim.out_to_right);
		} 
		return true;
	}
}
