package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixbetia.golfsense.ui.HelpFragment;
import com.ixbetia.ztennis.R;

/**
 * Shows a HelpFragment in dash_help_container when the activity is created.
 */
public class DashBoardHelpActivity extends BaseActivity{
	
	private HelpFragment helpFragment;
	private FragmentManager fragmentManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_help);
		if(helpFragment == null){
			helpFragment = new HelpFragment();
		}
		showFragment(helpFragment);
	}
	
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
	
    public void showFragment(Fragment fragment) {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		transaction.replace(R.id.dash_help_container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	@Override
	public void onBackPressed() {
		// fragmentManager is set by showFragment during onCreate, so it is non-null here. When getBackStackEntryCount()
		// gives 1 or less, the activity finishes itself. Otherwise super handles back. Both paths
		// use the slide-right animation.
		if(fragmentManager.getBackStackEntryCount() <= 1){
			finish();
			overridePendingTransition(R.anim.int_to_right,R.anim.out_to_right);
		}else{
			super.onBackPressed();
			overridePendingTransition(R.anim.int_to_right,R.anim.out_to_right);
		}
		
	}
}
