package com.ixbetia.golfsense.sensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.dataprocess.bluetooth.AccelSample;
import com.ixbetia.golfsense.dataprocess.bluetooth.GyroSample;
import com.ixbetia.golfsense.dataprocess.bluetooth.SensorDataCollector;
import com.ixbetia.golfsense.ui.activities.CalibrationActivity;
import com.ixbetia.golfsense.ui.activities.DashBoardResetSensorActivity;
import com.ixbetia.resetsensor.ResetState;
import com.ixbetia.ztennis.R;
import com.ixbetia.golfsense.ui.activities.FirmwarePopupActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.stubs.StandInSensor;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Instant;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

/**
 * Looking after the sensor: calibration, resetting its axes, the firmware update, the diagnostics
 * log, and the phone's own motion samples.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorCareTest {
    /**
     * Rebuilt before each test so static state, the bound service proxy and the signed-in user
     * start fresh; tearDown powers the sensor off so no link outlives the test.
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

    /** Opens the calibration screen from the home screen's connect button path, as the user does. */
    CalibrationActivity openCalibration(HomeActivity home) {
        // Saving the connect state with false must make the home screen start calibration for a
        // result; the very intent it started is reused to build the activity.
        home.getMenuFragments().onSaveState(false);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CalibrationActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(CalibrationActivity.class, started.intent).setup().get();
    }

    @Test
    public void calibrationOfAStillSensorSucceeds() throws Exception {
        rig.sensor(65, 3, 5, 1);
        HomeActivity home = rig.openHome(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        CalibrationActivity calibration = openCalibration(home);
        // Calibration gets 30 s rather than the default 15 s; success means the screen finished
        // with RESULT_OK and the sensor received command 7 exactly once.
        rig.waitFor("calibration", () -> calibration.isFinishing(), 30000);
        assertEquals(Activity.RESULT_OK, shadowOf(calibration).getResultCode());
        assertEquals(1, rig.sensor.received(7).size());
    }

    @Test
    public void calibrationOnItsSideIsWrongPosture() throws Exception {
        // The resting samples put all 83 counts on x, so gravity lies along x instead of the
        // posture calibration expects.
        rig.sensor(65, 3, 5, 1).restSamples = StandInSensor.still(83, 0, 0, 20);
        HomeActivity home = rig.openHome(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        CalibrationActivity calibration = openCalibration(home);
        rig.waitFor("result", () -> shadowOf(rig.app).getBroadcastIntents().stream()
                .anyMatch(i -> "tennis.action_bluetooth_calibration_wrong_posture".equals(i.getAction())));
        // The cancel button being hidden marks the switch to the retry view, and the activity must
        // still be open afterwards.
        rig.waitFor("retry offered", () -> calibration.findViewById(com.ixbetia.ztennis.R.id.cancle_btn).getVisibility() == android.view.View.GONE, 30000);
        assertTrue(!calibration.isFinishing());
    }

    @Test
    public void sensorStateIsUploadedAfterTheStateRead() throws Exception {
        BackendServer server = BackendServer.shared();
        rig.sensor("00:04:3E:0A:0B:0C", 65, 3, 5, 1);
        rig.openHome(1);
        // The upload is polled for rather than asserted after init. The MAC is stored byte by byte
        // in decimal without leading zeros: 00:04:3E:0A:0B:0C becomes 0:4:62:10:11:12.
        rig.waitFor("upload", () -> log(server, "0:4:62:10:11:12") != null);
        // The log body nests a second content object holding sensor_state, hence the repeated
        // getJSONObject("content") below.
        JSONObject content = log(server, "0:4:62:10:11:12").getJSONObject("content");
        assertEquals(0, content.getInt("triggerer"));
        assertEquals(3900, content.getJSONObject("content").getJSONObject("sensor_state").getInt("bat_vol"));
        assertEquals(65, content.getJSONObject("content").getJSONObject("sensor_state").getInt("sport_type"));
    }

    /**
     * Returns the first stored device_logs entry whose content.mac_address equals mac, or null
     * while none matches; entries without a content object are skipped.
     */
    static JSONObject log(BackendServer server, String mac) {
        for (JSONObject o : server.stored("device_logs")) {
            JSONObject c = o.optJSONObject("content");
            if (c != null && mac.equals(c.optString("mac_address"))) return o;
        }
        return null;
    }

    @Test
    public void phoneMotionSamplesAreKept() {
        // Both phone sensors are added to the shadow SensorManager before the home screen opens,
        // so the listeners it registers can be sent the events below.
        SensorManager manager = (SensorManager) rig.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(manager).addSensor(accelerometer);
        shadowOf(manager).addSensor(gyroscope);
        rig.openHome(1);
        // The samples below are only checked with hipRotation on once the home screen has opened.
        assertTrue(GlobalState.getInstance().hipRotation);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0.5f, 9.7f, 1.2f}).build());
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setValues(new float[]{1.0f, 0f, -0.5f}).build());
        SensorDataCollector collector = SensorDataCollector.getInstance();
        // Only the newest entry of each buffer is checked, so anything buffered earlier does not
        // affect the result.
        AccelSample accel = (AccelSample) collector.accelBuffer.get(collector.accelBuffer.size() - 1);
        GyroSample gyro = (GyroSample) collector.gyroBuffer.get(collector.gyroBuffer.size() - 1);
        assertEquals(9.7f, accel.values[1], 1e-6);
        // rad/s become degrees per second with the sign turned
        assertEquals(-57.2958f, gyro.values[0], 1e-3);
        // Worked: 1.0 rad/s × 57.2958 is 57.2958, turned to -57.2958 on x; -0.5 × 57.2958 is
        // -28.6479, turned to 28.6479 on z.
        assertEquals(28.6479f, gyro.values[2], 1e-3);
    }

    /** Opens the wizard's popup with the action FirmwareUpdateActivity gives it. */
    FirmwarePopupActivity popup(String action) {
        // Each wizard step is a separate popup launch told apart only by the action string.
        Intent intent = new Intent(rig.app, FirmwarePopupActivity.class).setAction(action);
        return Robolectric.buildActivity(FirmwarePopupActivity.class, intent).setup().get();
    }

    @Test
    public void firmwareIsSentToTheBootloaderInChunks() throws Exception {
        // Firmware 3.4.9 is older than the bundled 3.5.1 image that the final assertions expect
        // the sensor to hold.
        rig.sensor(65, 3, 4, 9);
        rig.openHome(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // shutdown into the bootloader: IAP, shutdown, the link drops
        FirmwarePopupActivity shutdown = popup("ACTION_SHUTDOWN");
        rig.waitFor("shutdown", shutdown::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shutdown).getResultCode());
        assertTrue(rig.sensor.bootloader);
        // switched on again after a while (the battery poll has seen it gone), the bootloader
        // answers only the length check
        long back = Instant.now().toEpochMilli() + 15000;
        rig.waitFor("sensor off", () -> Instant.now().toEpochMilli() > back, 20000);
        rig.sensor.powerOn();
        FirmwarePopupActivity reconnect = popup("ACTION_RECONNECT");
        // Reconnecting to the bootloader is given 40 s.
        rig.waitFor("reconnect", reconnect::isFinishing, 40000);
        assertEquals(Activity.RESULT_OK, shadowOf(reconnect).getResultCode());
        FirmwarePopupActivity transfer = popup("ACTION_TRANSFER_FILE");
        rig.waitFor("transfer", transfer::isFinishing, 30000);
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        byte[] firmware;
        // The asset is read whole so the sensor's received image can be compared byte for byte.
        try (InputStream in = rig.app.getAssets().open("ZeppSensor_3_5_1.bin")) {
            firmware = in.readAllBytes();
        }
        assertArrayEquals(firmware, rig.sensor.image.toByteArray());
        assertEquals(3, rig.sensor.received(0x22).size());
        assertArrayEquals(new int[]{3, 5, 1}, rig.sensor.firmware);
        // Scans every broadcast sent during the test, not just the last, for a progress value of
        // 38.
        assertTrue(shadowOf(rig.app).getBroadcastIntents().stream().anyMatch(i ->
                "tennis.ACTION_OTA_FIRMWARE_UPDATE_TRANSFER_PROGRESS".equals(i.getAction())
                        && i.getIntExtra("KEY_FIRMWARE_TRANSFER_PROGRESS", 0) == 38));
    }

    /**
     * Reads the private field named state by reflection; getDeclaredField looks only at the
     * fragment's own runtime class, so a field declared on a superclass throws
     * NoSuchFieldException.
     */
    static Object state(Fragment fragment) throws Exception {
        Field f = fragment.getClass().getDeclaredField("state");
        f.setAccessible(true);
        return f.get(fragment);
    }

    @Test
    public void sensorAxesAreResetAndTheBiasWrittenBack() throws Exception {
        rig.sensor(65, 3, 5, 1);
        rig.openHome(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // The reset screen is built directly with Robolectric rather than reached through the home
        // screen.
        DashBoardResetSensorActivity activity = Robolectric.buildActivity(DashBoardResetSensorActivity.class).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.reset_sensor_frame);
        View next = activity.findViewById(R.id.go_next);
        // The first tap leaves the intro, after which the fragment should wait in RESET_X.
        next.performClick();
        rig.waitFor("intro", () -> ResetState.RESET_X == uncheckedState(fragment));
        // X: the sensor lies flat; Y: on its edge; Z: on its end
        short[][][] postures = {StandInSensor.still(0, 0, 83, 20), StandInSensor.still(0, 83, 0, 20), StandInSensor.still(83, 0, 0, 20)};
        // after[axis] is the state expected once that axis finishes: X leads to RESET_Y, Y to
        // RESET_Z, Z to RESET_DONE.
        ResetState[] after = {ResetState.RESET_Y, ResetState.RESET_Z, ResetState.RESET_DONE};
        for (int axis = 0; axis < 3; axis++) {
            // The resting samples are swapped before tapping so the sensor reports the new posture
            // for this axis.
            rig.sensor.restSamples = postures[axis];
            ResetState expected = after[axis];
            // An effectively final copy of the loop index for the lambda to capture.
            int finalAxis = axis;
            // taps closer than 400 ms apart are dropped
            rig.waitFor("tap", () -> {
                try {
                    // Sleeping 450 ms before every tap keeps each click outside the 400 ms drop
                    // window.
                    Thread.sleep(450);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                next.performClick();
                // Retries until command 7 has been received more times than finalAxis: once after
                // X, twice after Y, three times after Z; an ignored tap is simply repeated.
                return rig.sensor.received(7).size() > finalAxis;
            });
            rig.waitFor("axis " + axis, () -> expected == uncheckedState(fragment), 30000);
            if (axis == 0) {
                // gravity on z: 9.8 minus the measured drift (83 counts = 9.7608 m/s²) is written and read back
                assertEquals(9.8392f, rig.sensor.getFloat(72), 1e-3);
            }
        }
        // Each axis ends with one command 5, three in all.
        assertEquals(3, rig.sensor.received(5).size());
    }

    /**
     * Wraps state for use inside a BooleanSupplier, which cannot throw checked exceptions; a
     * reflection failure becomes an AssertionError that fails the test.
     */
    static Object uncheckedState(Fragment fragment) {
        try {
            return state(fragment);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
