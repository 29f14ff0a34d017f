package com.ixbetia.golfsense.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.ui.activities.DashBoardModeActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sensor link: HomeActivity binds GolfSenseService, whose controller connects to the bonded
 * stand-in sensor, runs init, and the broadcasts reach the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorLinkTest {
    /**
     * A fresh rig per test resets static state; tearDown powers the sensor off.
     */
    SensorRig rig;

    @Before
    public void setUp() {
        rig = new SensorRig();
    }

    @After
    public void tearDown() {
        if (rig != null) rig.stop();
    }

    @Test
    public void bondedSensorIsConnectedAndInitialised() throws Exception {
        rig.sensor(65, 3, 5, 1);
        rig.openHome(1);
        // Init counts as done here only once command 2 has arrived twice and offline mode is still
        // off, not merely when the helper says initialised.
        rig.waitFor("init", () -> rig.sensor.received(2).size() >= 2 && AppConstants.isOfflineMode == false
                && HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // RAM 0 and 40 read, then clock and hand written
        assertEquals(2, rig.sensor.received(4).size());
        // Written null-safe so an unset register fails the assertion instead of throwing; it
        // passes only when register 53 holds 1.
        assertEquals(Integer.valueOf(0), rig.sensor.registers.get(53) == null ? null : Integer.valueOf(rig.sensor.registers.get(53) - 1));
        // Register 49 must hold the phone's clock in epoch seconds, within 30 s of now.
        assertTrue(Math.abs(rig.sensor.registers.get(49) - System.currentTimeMillis() / 1000) < 30);
        View battery = rig.home.findViewById(R.id.connect_battery_btn);
        assertEquals(R.drawable.btn_5_sensor_status_mask1, shadowOf(battery.getBackground()).getCreatedFromResId());
    }

    @Test
    public void olderFirmwareSetsTheUpdateFlag() throws Exception {
        rig.sensor(65, 3, 4, 9);
        rig.openHome(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // The rig clears isOfflineMode before each test, so finding it true means init with
        // firmware 3.4.9 set it.
        assertTrue(AppConstants.isOfflineMode);
    }

    @Test
    public void sensorGoingAwayShowsDisconnectDialog() throws Exception {
        rig.sensor(65, 3, 5, 1);
        HomeActivity home = rig.openHome(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        rig.sensor.powerOff();
        // Polls until the helper drops out of ready after the sensor powers off.
        rig.waitFor("disconnect", () -> !HomeActivity.getGolfSenseServiceHelper().isReady());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The disconnect dialog is recognised by its done button, and the battery button falls
        // back to ct_5_no_device.
        assertNotNull(dialog.findViewById(R.id.done));
        View battery = home.findViewById(R.id.connect_battery_btn);
        assertEquals(R.drawable.ct_5_no_device, shadowOf(battery.getBackground()).getCreatedFromResId());
    }

    @Test
    public void modeDialogWritesSessionTypeToSensor() throws Exception {
        rig.sensor(65, 3, 5, 1);
        HomeActivity home = rig.openHome(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // The sensor starts at 65; confirming the match choice must write 64 to register 54 and
        // leave serve mode.
        home.getMenuFragments().onMatchSelected();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        rig.waitFor("type 64", () -> Integer.valueOf(64).equals(rig.sensor.registers.get(54))
                && !HomeActivity.getGolfSenseServiceHelper().isServeMode());
        // the read-back confirms the change and the wait closes
        rig.waitFor("change success", () -> shadowOf(rig.app).getBroadcastIntents().stream()
                .anyMatch(i -> "tennis.ACTION_BLUETOOTH_CHANGE_TYPE_SUCCESS".equals(i.getAction())));
    }

    @Test
    public void modeScreenSwitchesTheSensorToServes() throws Exception {
        rig.sensor(64, 3, 5, 1);
        rig.openHome(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // the home path (mode 0) shows the session radio as the current one
        DashBoardModeActivity modes = Robolectric.buildActivity(DashBoardModeActivity.class).setup().get();
        RadioButton serve = modes.findViewById(R.id.home_serve_view);
        com.ixbetia.golfsense.Touch.tap(serve);
        // Tapping serve on a sensor at 64 must write 65 to register 54.
        rig.waitFor("type 65", () -> Integer.valueOf(65).equals(rig.sensor.registers.get(54)));
        // the change-type success releases the wait and the pick is marked
        rig.waitFor("marked", () -> serve.getCompoundDrawables()[2] != null);
        // Index 2 of getCompoundDrawables is the right-hand drawable, used as the selection mark;
        // only serve carries it.
        assertNull(modes.<RadioButton>findViewById(R.id.practice_view).getCompoundDrawables()[2]);
        assertTrue(HomeActivity.getGolfSenseServiceHelper().isServeMode());
    }

    @Test
    public void sensorInNeitherModeAsksForOne() throws Exception {
        // Sport type 0 is neither 64 nor 65, so init stops at a prompt.
        rig.sensor(0, 3, 5, 1);
        rig.openHome(1);
        rig.waitFor("prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // mode one is the serve history: the answer puts the sensor in 3-D serve mode and init goes on
        GlobalState.getInstance().setMode(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // The positive answer wrote 65 to register 54.
        assertEquals(Integer.valueOf(65), rig.sensor.registers.get(54));
    }

    @Test
    public void batteryIsPolledAndKept() throws Exception {
        rig.sensor(65, 3, 5, 1);
        // 3712 is set only here, so finding it later shows the value came from a poll read.
        rig.sensor.registers.put(46, 3712);
        rig.openHome(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // the poll reads register 46 every 14 s
        rig.waitFor("poll", () -> PreferenceManager.getDefaultSharedPreferences(rig.app).getInt("battery_level", -1) == 3712, 25000);
        // The polled value must be both persisted under battery_level in default shared
        // preferences and reported by the menu fragments.
        assertEquals(3712, rig.home.getMenuFragments().getBatteryLevel());
    }
}

