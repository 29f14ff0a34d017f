/*
 * Decides where the app goes at startup. onCreate bumps the rating prompt count unless the
 * launch_app extra is false, and logs an app-opened event. Each onResume counts the rows in the
 * users table on a background thread, then on the main thread either shows
 * UpgradeMultiplayerActivity or calls routeToNextScreen. routeToNextScreen picks registration,
 * account creation or the home screen from the current user in GlobalState and the flags in
 * SettingsPrefs. Returning from the upgrade screen clears its flag and routes the same way.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.DatabaseHelper;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.util.AppRatingUtils;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

public class LaunchActivity extends BaseActivity {
    static final String TAG = LaunchActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra counts as true, so a plain launch increments the prompt count.
        if (getIntent().getBooleanExtra("launch_app", true)) {
            AppRatingUtils.incrementPromptCount(this);
        }

        setContentView(R.layout.activity_launch);
        LogUtil.logInfo(TAG, "onCreate");
        MixpanelTracker.trackEventUnchecked("event.app_opened");
    }

    @Override
    protected void onResume() {
        LogUtil.logInfo(TAG, "onResume");
        super.onResume();


        AsyncTask<Void, Void, Integer> queryTask = new AsyncTask<Void, Void, Integer>() {


            @Override
            protected Integer doInBackground(Void... params) {
                SQLiteDatabase db = DatabaseHelper.getInstance().openDb();
                DatabaseManager databaseManager = DatabaseManager.getInstance();
                // The database is opened and the device identifier and GlobalState are set up off
                // the main thread, before the user count query.
                databaseManager.initDevice_identifier();
                GlobalState.getInstance();
                Cursor cursor = db.query(
                        "users",
                        new String[]{"_id"},
                        null, null, null, null, null);
                int num = 0;
                // num is the number of user rows, or 0 when the cursor is null or empty; an
                // existing cursor is closed in both cases.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        num = cursor.getCount();
                    }
                    cursor.close();
                }
                LogUtil.logInfo(TAG, "before sleep");
                try {
                    // Adds a fixed half-second wait before routing, so the launch layout stays up
                    // at least that long after the query.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtil.logInfo(TAG, "after sleep");
                return num;
            }

            @Override
            protected void onPostExecute(Integer result) {
                onUpgradeCheck(result);
            }

            protected void onUpgradeCheck(Integer result) {
                // The upgrade screen is shown only when there is a current user, more than one row
                // in users and the upgrade flag is set. For example, a single user row always
                // routes straight on.
                if (GlobalState.getInstance().getCurrentUser() == null || result <= 1
                        || !SettingsPrefs.isNeedUpgradeMultiUser(AppContext.getAppContext())) {
                    routeToNextScreen();
                } else {
                    Intent intent = new Intent(LaunchActivity.this, UpgradeMultiplayerActivity.class);
                    // Request code 1 is the value onActivityResult checks to clear the upgrade
                    // flag.
                    startActivityForResult(intent, 1);
                }
            }
        };

        queryTask.execute();
    }

    /**
     * There are three cases. A current user during an upgrade goes to RegisterActivity with
     * ACTION_FROM_LOGIN_NO_GOAL and marks the first record done. No current user goes to
     * AccountAddActivity and this screen closes. Otherwise HomeActivity opens in a new task and
     * this screen closes.
     */
    final void routeToNextScreen() {
        ZGUsersBean currentUser = GlobalState.getInstance().getCurrentUser();
        if (currentUser != null && SettingsPrefs.isUpgrading(AppContext.getAppContext())) {

            LogUtil.logInfo(TAG, "isupgrading currentUser=\t" + currentUser.get__id());
            Intent intent = new Intent(LaunchActivity.this, RegisterActivity.class);
            intent.setAction("ACTION_FROM_LOGIN_NO_GOAL");
            startActivity(intent);
            GlobalState.getInstance().markFirstRecordDone();
        } else if (currentUser == null) {
            LogUtil.logInfo(TAG, "currentUser= null or pga\t");
            Intent intent = new Intent(LaunchActivity.this, AccountAddActivity.class);
            intent.putExtra("KEY_FROM_DUMMYSTART", true);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
            finish();
        } else {
            LogUtil.logInfo(TAG, "currentUser=\t" + currentUser.get__id());
            Intent intent = new Intent(LaunchActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The user with id 1 opens home on ACTION_PGA_HISTORY; every other user opens it on
            // ACTION_DASH.
            if (currentUser.get__id() == 1) {
                intent.setAction("ACTION_PGA_HISTORY");
            } else {
                intent.setAction("ACTION_DASH");
            }
            startActivity(intent);
            finish();

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.logInfo(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        LogUtil.logInfo(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the upgrade screen clears the flag, so the next check does not show
        // it again, before routing on.
        if (requestCode == 1) {
            SettingsPrefs.setNeedUpgradeMultiUser(AppContext.getAppContext(), false);
            routeToNextScreen();
        }
    }
}
