package com.ixbetia.golfsense.sensor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.services.GolfSenseService;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.widget.DataSyncProgressDialog;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.stubs.StandInSensor;
import com.ixbetia.ztennis.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

/** A user at home with a stand-in sensor bonded, and the service the home screen binds. */
public class SensorRig {
    final Application app = RuntimeEnvironment.getApplication();
    public StandInSensor sensor;
    ServiceController<GolfSenseService> service;
    HomeActivity home;
    ZGUsersBean user;

    public SensorRig() {
        StaticState.reset();
        // the service proxy is static: drop the one bound by an earlier test
        try {
            Field proxy = HomeActivity.class.getDeclaredField("golfSenseServiceProxy");
            proxy.setAccessible(true);
            proxy.set(null, null);
            Field dialog = DataSyncProgressDialog.class.getDeclaredField("instance");
            dialog.setAccessible(true);
            dialog.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            BackendServer.shared();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // the prompts play on Robolectric's media player, which needs to know each sound
        for (String name : new String[]{"cali1", "cali2", "cali3", "calidone", "califailure", "connect", "disconnect", "preparecali", "swingsuccess"}) {
            Uri uri = Uri.parse("android.resource://" + app.getResources().getResourcePackageName(R.raw.connect) + "/raw/" + name);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // background tasks run side by side, so one left waiting by an earlier test cannot hold
        // up the serial queue
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // the app's clock is Robolectric's; it starts at the real time and runs with waitFor
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        AppConstants.isOfflineMode = false;
        AppConstants.isTrialMode = false;
        DatabaseManager db = DatabaseManager.getInstance();
        ZGUsersBean u = new ZGUsersBean();
        u.setEmail("sam@mail.example");
        u.setFname("Sam");
        u.setHeight(180);
        u.setSound_direct_promot(1);
        db.insertUsers(u);
        user = db.queryUserOne("email = ? ", new String[]{"sam@mail.example"}, null);
        GlobalState.getInstance().setCurrentUser(user);
    }

    /** A bonded sensor in the given sport type with firmware major.minor.patch, switched on. */
    public StandInSensor sensor(int sportType, int major, int minor, int patch) throws Exception {
        return sensor("00:04:3E:12:34:56", sportType, major, minor, patch);
    }

    StandInSensor sensor(String address, int sportType, int major, int minor, int patch) throws Exception {
        sensor = StandInSensor.pair(app, address);
        sensor.registers.put(54, sportType);
        sensor.firmware = new int[]{major, minor, patch};
        sensor.powerOn();
        return sensor;
    }

    /** Home screen in the given mode (1 serve, 2 session); its bind reaches the service. */
    public HomeActivity openHome(int mode) {
        GlobalState.getInstance().setMode(mode);
        service = Robolectric.buildService(GolfSenseService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, GolfSenseService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GolfSenseService.class), binder);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitFor(String what, BooleanSupplier done) {
        waitFor(what, done, 15000);
    }

    void waitFor(String what, BooleanSupplier done, long ms) {
        long end = Instant.now().toEpochMilli() + ms;
        while (!done.getAsBoolean()) {
            if (Instant.now().toEpochMilli() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        idle();
    }

    public void stop() {
        if (sensor != null) sensor.powerOff();
    }
}
