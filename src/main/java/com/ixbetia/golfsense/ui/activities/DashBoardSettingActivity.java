package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;

import com.ixbetia.ztennis.R;

/**
 * Only shows the dashboard_set layout and has no logic of its own.
 */
public class DashBoardSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_set);
    }

}
