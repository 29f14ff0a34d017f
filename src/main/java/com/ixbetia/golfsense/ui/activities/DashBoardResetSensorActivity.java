/*
 * Hosts a ResetSensorFragment whose listener forwards connection checks and axis resets to the
 * service helper. The activity itself only sets fonts on two of the fragment's widgets and
 * controls key handling, blocking keys while the fragment shows progress.
 */
package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.resetsensor.ResetSensorFragment;
import com.ixbetia.ztennis.R;

public class DashBoardResetSensorActivity extends BaseActivity {

    final String tag = "DashBoardResetSensorActivity";
    private ResetSensorFragment sensorFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_sensor_act);
        LogUtil.logDebug(tag, "oncreate");
        sensorFragment = new ResetSensorFragment();
        // Set before the transaction is committed, so the fragment already has its listener when
        // it starts.
        sensorFragment.setListener(new DashBoardResetSensorActivity$1(this));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.reset_sensor_frame, sensorFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Expects the fragment's button and notice text to exist by the time the window is
        // attached.
        sensorFragment.getNextButton().setTypeface(FontManager.getInstance().getAvenirRoman());
        sensorFragment.getNoticeText().setTypeface(FontManager.getInstance().getAvenirRoman());
    }

    @Override
    public void onBackPressed() {
        // Default back handling first, then the slide-right exit animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are consumed while the fragment is busy
        boolean result = true;
        // Example: pressing back while the fragment's progress is visible skips this branch and
        // returns true, so nothing happens.
        if (sensorFragment.isProgressHidden()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            } else {
                // With progress hidden, keys other than back get default handling.
                result = super.onKeyDown(keyCode, event);
            }
        }
        return result;
    }
}
