/*
 * Settings screen whose only work is in onCreate: it sets the layout first so the container view
 * exists, then adds the fragment.
 */
package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;

import com.ixbetia.golfsense.ui.fragment.SettingFragment;
import com.ixbetia.ztennis.R;

/**
 * Hosts SettingFragment (no firmware update flagged) in the dashboard_set layout's container.
 */
public class DashBoardSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_set);
        // replace clears any fragment already in the container. commit schedules the transaction
        // rather than running it immediately.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dash_setting_container, SettingFragment.newInstance(false)).commit();
    }

}
