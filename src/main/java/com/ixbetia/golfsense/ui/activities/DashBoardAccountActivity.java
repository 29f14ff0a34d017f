package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.ixbetia.golfsense.ui.fragment.DashboardAccountFragment;
import com.ixbetia.ztennis.R;

/**
 * Hosts DashboardAccountFragment in the dashboard_set layout's container. onClick has no body, so
 * clicks routed here do nothing.
 */
public class DashBoardAccountActivity extends BaseActivity  implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_set);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.dash_setting_container, DashboardAccountFragment.newInstance(0)).commit();
		
	}

	@Override
	public void onClick(View v) {
		
	}
}
