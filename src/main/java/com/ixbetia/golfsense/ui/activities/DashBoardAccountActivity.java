package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.ixbetia.ztennis.R;

/**
 * Only inflates the account layout. onClick has no body, so clicks routed here do nothing.
 */
public class DashBoardAccountActivity extends BaseActivity  implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_dashboard_set_account);
		
	}

	@Override
	public void onClick(View v) {
		
	}
}
