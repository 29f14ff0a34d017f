package com.ixbetia.golfsense.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.services.GolfSenseService;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.stubs.StandInSensor;
import com.ixbetia.ztennis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

/**
 * The sensor link: HomeActivity binds GolfSenseService, whose controller connects to the bonded
 * stand-in sensor, runs init, and the broadcasts reach the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorLinkTest {
    final SensorRig rig = new SensorRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void bondedSensorIsConnectedAndInitialised() throws Exception {
        rig.sensor(65, 3, 5, 1);
        rig.openHome(1);
        rig.waitFor("init", () -> rig.sensor.received(2).size() >= 2 && AppConstants.isOfflineMode == false
                && HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // RAM 0 and 40 read, then clock and hand written
        assertEquals(2, rig.sensor.received(4).size());
        assertEquals(Integer.valueOf(0), rig.sensor.registers.get(53) == null ? null : Integer.valueOf(rig.sensor.registers.get(53) - 1));
        assertTrue(Math.abs(rig.sensor.registers.get(49) - System.currentTimeMillis() / 1000) < 30);
        View battery = rig.home.findViewById(R.id.connect_battery_btn);
        assertEquals(R.drawable.btn_5_sensor_status_mask1, shadowOf(battery.getBackground()).getCreatedFromResId());
    }
}

/** A user at home with a stand-in sensor bonded, and the service the home screen binds. */
class SensorRig {
    final Application app = RuntimeEnvironment.getApplication();
    StandInSensor sensor;
    ServiceController<GolfSenseService> service;
    HomeActivity home;
    ZGUsersBean user;

    SensorRig() {
        StaticState.reset();
        // the app's clock is Robolectric's; it starts at the real time and runs with waitFor
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        org.robolectric.shadows.ShadowLog.stream = System.out; // S1DEBUG
        AppConstants.isOfflineMode = false;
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
    StandInSensor sensor(int sportType, int major, int minor, int patch) throws Exception {
        sensor = StandInSensor.pair(app, "00:04:3E:12:34:56");
        sensor.registers.put(54, sportType);
        sensor.firmware = new int[]{major, minor, patch};
        sensor.powerOn();
        return sensor;
    }

    /** Home screen in the given mode (1 serve, 2 session); its bind reaches the service. */
    HomeActivity openHome(int mode) {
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

    void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        idle();
    }

    void stop() {
        if (sensor != null) sensor.powerOff();
    }
}
