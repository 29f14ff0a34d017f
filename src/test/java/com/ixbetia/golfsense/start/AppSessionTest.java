/*
 * Checks what the screens do when the app goes to the background and comes back. Before a screen
 * is stopped or restarted, topTask fakes ActivityManager's process and top-task lists. The
 * evidence is read from Robolectric's log under the MixpanelTracker and BluetoothConnController
 * tags, from the broadcasts the application sent, and from the static inBackground flags. Because
 * those flags are static, tearDown clears them; it also drains AsyncTasks through
 * HomeScreenTest.drain and destroys the service if one was built.
 */
package com.ixbetia.golfsense.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.services.GolfSenseService;
import com.ixbetia.golfsense.ui.activities.AccountAddActivity;
import com.ixbetia.golfsense.ui.activities.BaseActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.SlidingBaseActivity;
import com.ixbetia.golfsense.util.MixpanelTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * Leaving the app (another app on top) and coming back: the screens built on BaseActivity and
 * SlidingBaseActivity tell the sensor service, close the firmware pop-ups and record the use in
 * the analytics log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

    private Application app;
    private ServiceController<GolfSenseService> service;
    private ActivityManager activityManager;

    @Before
    public void setUp() throws Exception {
        BackendServer.shared();
        StaticState.reset();
        app = RuntimeEnvironment.getApplication();
        activityManager = app.getSystemService(ActivityManager.class);
        // The log is cleared so that logged() sees only this test's lines.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws InterruptedException {
        HomeScreenTest.drain();
        if (service != null) {
            service.destroy();
        }
        BaseActivity.inBackground = BaseActivity.appBackgroundDetected = false;
        SlidingBaseActivity.inBackground = SlidingBaseActivity.appBackgroundDetected = false;
    }

    /** The app's process goes to the cache and the launcher (or the app itself) is the top task. */
    private void topTask(String packageName, int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        // The importance and the top package decide the case: IMPORTANCE_CACHED with the launcher
        // on top is a leave, and IMPORTANCE_FOREGROUND with the app's own package on top is a
        // return.
        process.importance = importance;
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(activityManager).setTasks(Collections.singletonList(task));
    }

    /**
     * True if any line under the MixpanelTracker tag contains the text; it is a substring match,
     * so a key such as total_uses= is found inside a longer profile line.
     */
    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MixpanelTracker")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks through every broadcast the application has sent during the test for this action.
     */
    private boolean broadcast(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void leavingAndReturningToTheAccountScreenIsRecorded() {
        ActivityController<AccountAddActivity> screen = Robolectric.buildActivity(AccountAddActivity.class).setup();
        // moving between the app's own screens counts as staying
        screen.pause().stop();
        assertFalse(BaseActivity.inBackground);
        assertFalse(broadcast("tennis.ACTION_OTA_DISMISS"));
        screen.restart().resume();

        topTask("com.android.launcher3", ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // The start time is moved 90.5 s back, so the visit recorded on this stop lasts about 90
        // s.
        MixpanelTracker.sessionStartTime = System.currentTimeMillis() - 90500;
        screen.pause().stop();
        assertTrue(BaseActivity.inBackground);
        assertTrue(broadcast("tennis.ACTION_OTA_DISMISS"));
        // the profile keeps adding up over the app's life: uses, and the 90 s of this visit
        assertTrue(logged("total_uses="));
        assertTrue(logged("tennis_duration="));

        topTask(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        long before = System.currentTimeMillis();
        // restart alone clears the flag, logs app_reactive and resets sessionStartTime to now,
        // checked against the time taken just before.
        screen.restart();
        assertFalse(BaseActivity.inBackground);
        assertTrue(logged("event.app_reactive"));
        assertTrue(MixpanelTracker.sessionStartTime >= before);
    }

    @Test
    public void leavingAndReturningToHomeIsRecorded() {
        LaunchRoutingTest.storeUser("sam@mail.test");
        // the home screen's bind reaches the sensor service
        Intent bind = new Intent(app, GolfSenseService.class);
        // The service is created and its binder registered for bindService, so the bind during
        // home's setup connects to it.
        service = Robolectric.buildService(GolfSenseService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GolfSenseService.class), service.get().onBind(bind));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent("ACTION_DASH")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after setup, so the final count covers only the leave and the return.
        ShadowLog.clear();

        topTask("com.android.launcher3", ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        home.pause().stop();
        // the service hears of it (the wrapper's onAppBackground is the binder's disconnect)
        assertTrue(ShadowLog.getLogsForTag("BluetoothConnController").stream().anyMatch(i -> i.msg.equals("bth_api_get_battery_state")));
        assertTrue(SlidingBaseActivity.inBackground);
        // Home's flag is the SlidingBaseActivity one; BaseActivity's stays false.
        assertFalse(BaseActivity.inBackground);
        assertTrue(broadcast("tennis.ACTION_OTA_DISMISS"));
        assertTrue(logged("last_use_date"));

        topTask(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        home.restart().resume();
        assertFalse(SlidingBaseActivity.inBackground);
        // One profile line with total_uses since the log was cleared, not one on stop and another
        // on restart.
        assertEquals(1, (int) ShadowLog.getLogsForTag("MixpanelTracker").stream()
                .filter(i -> i.msg.startsWith("profile") && i.msg.contains("total_uses")).count());
    }
}
