/*
 * Debug screen for choosing the backend server, copying the app database to the data directory,
 * and switching analytics tracking on or off. onCreate binds the views and hides the insert button
 * when the caller asks. It then wires the controls only if the enableLog manifest meta-data allows
 * it. The radio group and the checkbox first mirror the current NetworkConfig and MixpanelTracker
 * state, and only afterwards get listeners that push user changes back into those shared settings.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.TrackingSwitch;
import com.ixbetia.ztennis.R;

import java.io.File;

public class DebugActivity extends BaseActivity {
    private static final String TAG = DebugActivity.class.getSimpleName();
    Button insertSwingButton;
    RadioGroup serverGroup;
    RadioButton releaseServerButton;
    RadioButton stagingServerButton;
    RadioButton debugServerButton;
    Button dumpDbButton;
    CheckBox trackingCheckBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_debug);

        insertSwingButton = (Button) findViewById(R.id.insert_swing);
        serverGroup = (RadioGroup) findViewById(R.id.server_changer);
        releaseServerButton = (RadioButton)findViewById(R.id.server_release);
        stagingServerButton = (RadioButton)findViewById(R.id.server_staging);
        debugServerButton = (RadioButton)findViewById(R.id.server_debug);
        dumpDbButton = (Button) findViewById(R.id.dump_db);
        trackingCheckBox = (CheckBox) findViewById(R.id.enable_tracking);

        Intent intent = getIntent();
        // The insert button is hidden only when the caller passes enable_insert=false. A missing
        // extra leaves it visible.
        boolean show = intent.getBooleanExtra("enable_insert", true);
        if(!show){
            insertSwingButton.setVisibility(View.GONE);
        }

        // debug controls are only wired up when the "enableLog" meta-data is set
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // A missing enableLog key counts as true. When it is false the method returns with
            // every listener unattached, although the insert button's visibility has already been
            // applied.
            boolean enableLog = ai.metaData.getBoolean("enableLog", true);
            if (!enableLog)
                return;

            insertSwingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The insert button's handler only switches TrackingSwitch off for this
                    // activity's context.
                    TrackingSwitch.getInstance().setEnabled(DebugActivity.this, false);
                }
            });

            // The radio buttons are set before the group listener is attached below, so this
            // initial state neither switches servers nor shows toasts. Production is tested first
            // and takes precedence.
            if (NetworkConfig.isProduction()) {
                releaseServerButton.setChecked(true);
                stagingServerButton.setChecked(false);
                debugServerButton.setChecked(false);
            } else if (NetworkConfig.BASE_URL == "https://api-stg.swingdata.example/") {
                releaseServerButton.setChecked(false);
                stagingServerButton.setChecked(true);
                debugServerButton.setChecked(false);
            } else {
                releaseServerButton.setChecked(false);
                stagingServerButton.setChecked(false);
                debugServerButton.setChecked(true);
            }

            // As with the radio buttons, the checkbox is set before its listener exists, so
            // mirroring the current state does not re-run the tracker init.
            if (MixpanelTracker.enabled) {
                trackingCheckBox.setChecked(true);
            } else {
                trackingCheckBox.setChecked(false);
            }

            serverGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    LogUtil.logDebug("DebugActivity", "checkid = " + checkedId);
                    // Any checked id other than release or staging selects the debug server
                    // through useCint.
                    if (checkedId == R.id.server_release) {
                        NetworkConfig.useProduction();
                        Toast.makeText(DebugActivity.this, "Server set to Release", Toast.LENGTH_SHORT).show();
                    } else if (checkedId == R.id.server_staging) {
                        NetworkConfig.useStaging();
                        Toast.makeText(DebugActivity.this, "Server set to Staging", Toast.LENGTH_SHORT).show();
                    } else {
                        NetworkConfig.useCint();
                        Toast.makeText(DebugActivity.this, "Server set to Debug", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            dumpDbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the app's ztennis.db into AppConstants.dataDirectory under the same
                    // name. A negative return from copyFile is reported as a failure.
                    final int len = FileUtil.copyFile(getDatabasePath("ztennis.db").getPath(), AppConstants.dataDirectory
                            + File.separator + "ztennis.db");
                    LogUtil.logInfo(TAG, AppConstants.dataDirectory
                            + File.separator + "ztennis.db");
                    if (len < 0) {
                        Toast.makeText(DebugActivity.this, "copy db fail", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DebugActivity.this, "copy db complete to " + AppConstants.dataDirectory
                                + File.separator + "ztennis.db", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            trackingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking initialises the Mixpanel tracker and then enables it. Unchecking
                    // only clears the flag and does not undo the earlier init.
                    if (b) {
                        MixpanelTracker.init(AppContext.getAppContext());
                        MixpanelTracker.enabled = true;
                    } else {
                        MixpanelTracker.enabled = false;
                    }
                }
            });

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and the controls stay
            // unwired.
            e.printStackTrace();
        }
    }
}
