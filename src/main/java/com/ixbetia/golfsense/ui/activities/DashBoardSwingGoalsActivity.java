/*
 * Shows a GoalsFragment in the dashboard_set container. The back key is handled here to finish the
 * activity directly rather than pop fragments.
 */
package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ixbetia.golfsense.ui.GoalsFragment;
import com.ixbetia.ztennis.R;

public class DashBoardSwingGoalsActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private GoalsFragment goalsFragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_set);

        // A new activity instance starts with this field null, so a fresh fragment is created on
        // every onCreate.
        if (goalsFragment == null) {
            goalsFragment = new GoalsFragment();
        }
        showFragment(goalsFragment);
    }

    public void showFragment(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.dash_setting_container, fragment);

        // Adds a back stack entry, but onKeyDown finishes the activity before back could pop it.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
        }
        // Returns true for every key, so no key event reaches the default handling.
        return true;
    }
}
