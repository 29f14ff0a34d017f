package com.ixbetia.golfsense.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.net.logic.SyncService;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.widget.DataSyncProgressDialog;
import com.ixbetia.stubs.StandInSensor;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Swings from the sensor: a live 3-D serve, the shots of a play session, the swings stored on the
 * sensor, and the sensor's button.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorSwingTest {
    /**
     * A fresh rig per test; tearDown powers the sensor off.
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

    /** A serve of 50 samples: the racquet turns about x, fastest (peak dps) halfway. */
    static short[][] serve(int peak) {
        // Puts the peak at sample 25, the middle of 50.
        return serve(peak, 25);
    }

    /** A serve of 50 samples: the racquet turns about x, fastest (peak dps) at sample at. */
    static short[][] serve(int peak, int at) {
        // The rate falls by peak/50 per sample away from at; for peak 1500 at 30, sample 30 reads
        // 1500, sample 0 reads 600 and sample 49 reads 930, so the maximum sits exactly at index
        // at.
        short[][] s = new short[50][];
        for (int k = 0; k < 50; k++) {
            s[k] = new short[]{0, 0, 83, (short) (peak * (1 - Math.abs(k - at) / 50.0)), 0, 0};
        }
        return s;
    }

    /**
     * Any table name other than feeds goes to the swings query; where and args are passed through
     * as the selection and its arguments.
     */
    static List<?> rows(String table, String where, String... args) {
        DatabaseManager db = DatabaseManager.getInstance();
        return "feeds".equals(table) ? db.queryFeeds(where, args, null) : db.querySwings(where, args, null);
    }

    @Test
    public void liveServeBecomesSwingWithOriginsAndFeed() throws Exception {
        rig.sensor(65, 3, 5, 1);
        HomeActivity home = rig.openHome(1);
        // Opens serve history before init so the serve fragment used for the analysis page below
        // exists.
        home.getMenuFragments().showServeHistory(0);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // Clears the services started so far so the later peek finds one started after the swing.
        shadowOf(rig.app).clearStartedServices();

        rig.sensor.serve(serve(1500, 30));
        rig.waitFor("swing row", () -> !rows("swings", "user_id = ?", "" + rig.user.get__id()).isEmpty());
        ZGSwingsBean swing = (ZGSwingsBean) rows("swings", "user_id = ?", "" + rig.user.get__id()).get(0);
        // head speed at the fastest sample: gyro in rad/s times the club length, in mph
        ZGClubsBean club = GlobalState.getInstance().getCurrentClub() != null ? GlobalState.getInstance().getCurrentClub()
                : DatabaseManager.getInstance().getPgaClubs().get(0);
        // Worked: 1500 dps is 26.18 rad/s; times the club length divided by 100, treating it as
        // centimetres, gives m/s, and dividing by 0.44704 m/s per mph gives mph.
        double mph = Math.toRadians(1500) * club.getLength() / 100.0 / 0.44704;
        assertEquals(mph, swing.getImpact_vel(), 0.01);
        // one origin record per sample, the feed entry, and the sync started by the broadcast
        rig.waitFor("feed", () -> !rows("feeds", "related_object_id = ?", "" + swing.getL_id()).isEmpty());
        // Fifty origins, one per sample of the serve.
        assertEquals(50, DatabaseManager.getInstance().queryOriginsBySwingId(swing.getL_id(), null).size());
        // the fastest sample is the impact of the 3-D view
        assertEquals(30, DatabaseManager.getInstance().loadClubMotion(swing.getL_id()).impactIndex);
        assertEquals(200, ((ZGAction_feedsBean) rows("feeds", "related_object_id = ?", "" + swing.getL_id()).get(0)).getAction_type());
        // the analysis page: the speed in mph, the spin level of 1500 dps (7.5 tenths of 2000 dps)
        Touch.tap(home.getMenuFragments().getServeFragment().getView().findViewById(R.id.switch_dashboard_view_btn));
        // Idles the main looper so the tapped switch has shown the gallery page.
        SensorRig.idle();
        View page = home.getMenuFragments().getServeFragment().getView().findViewById(R.id.homeDashBoardSwitchGallery);
        // The page shows mph rounded to a whole number, as %.0f does.
        assertEquals(String.format("%.0f", mph), ((TextView) page.findViewById(R.id.analyze_impact_speed_value)).getText().toString());
        assertEquals("mph", ((TextView) page.findViewById(R.id.analyze_impact_speed_units)).getText().toString());
        assertEquals("8/10", ((TextView) page.findViewById(R.id.analyze_spin__value)).getText().toString());
        // Polls until SyncService is the next started service; peeking leaves the queue untouched.
        rig.waitFor("sync", () -> {
            Intent started = shadowOf(rig.app).peekNextStartedService();
            return started != null && started.getComponent().getClassName().equals(SyncService.class.getName());
        });
    }

    /** A session shot of 30 samples: rotation about y (forehand if z turns positive, backhand negative) or about x (serve). */
    public static short[][] shot(int gx, int gy, int gz) {
        // f traces a half sine from 0 at k=0 to about 0.9985 at k=14 and back to 0 at k=29.
        // Worked: gx 300 gives 0 at both ends and 299 at k=14 after truncation, while the first
        // two values peak near 40 and 30 and the third holds 83.
        short[][] s = new short[30][];
        for (int k = 0; k < 30; k++) {
            double f = Math.sin(Math.PI * k / 29);
            s[k] = new short[]{(short) (40 * f), (short) (30 * f), 83, (short) (gx * f), (short) (gy * f), (short) (gz * f)};
        }
        return s;
    }

    @Test
    public void playSessionCountsShotsAndOpensReport() throws Exception {
        rig.sensor(64, 3, 5, 1);
        HomeActivity home = rig.openHome(2);
        home.getMenuFragments().showPlayHistory(0);
        GlobalState.getInstance().getCurrentRacquet().setMount_type(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());

        // The first tap on track_play_btn starts a session, which must exist at once as one report
        // row.
        Touch.tap(home.findViewById(R.id.track_play_btn));
        List<?> sessions = DatabaseManager.getInstance().querySessionReport("user_id = ?", new String[]{"" + rig.user.get__id()}, null);
        assertEquals(1, sessions.size());
        long sessionId = ((ZGSessionData) sessions.get(0)).getSession_id();
        rig.sensor.shot(shot(300, 900, 400));   // forehand
        rig.sensor.shot(shot(200, 800, 300));   // forehand
        rig.sensor.shot(shot(1200, 300, 0));  // serve
        rig.sensor.shot(shot(300, 900, -400));  // backhand
        // Counting swings whose group_id is the session id counts this session's shots only.
        rig.waitFor("4 shots", () -> rows("swings", "group_id = ?", "" + sessionId).size() == 4);
        rig.waitFor("stats", () -> "4".equals(((TextView) home.findViewById(R.id.track_play_shot_value)).getText().toString()));
        // the shipped side and serve models (zero weights) score every shot as a forehand
        assertEquals("0%", ((TextView) home.findViewById(R.id.track_play_type_serve_value)).getText().toString());
        assertEquals("100%", ((TextView) home.findViewById(R.id.track_play_type_forehand_value)).getText().toString());
        // Every stored shot must carry a racket speed.
        for (Object row : rows("swings", "group_id = ?", "" + sessionId)) assertTrue(((ZGSwingsBean) row).getRacket_speed() > 0);

        // The second tap stops the session; once the looper idles the report fragment is visible.
        Touch.tap(home.findViewById(R.id.track_play_btn));
        SensorRig.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_session_repoort).getVisibility());
    }

    @Test
    public void storedSwingsAreSavedWithProgress() throws Exception {
        // Paired but not powered on, so both serves are held on the sensor instead of arriving
        // live; rig.sensor is set by hand because rig.sensor() would power it on first.
        StandInSensor sensor = StandInSensor.pair(rig.app, "00:04:3E:12:34:56");
        sensor.serve(serve(1200));
        sensor.serve(serve(1800));
        rig.sensor = sensor;
        sensor.powerOn();
        HomeActivity home = rig.openHome(1);
        // On connect the held swings are offered through the sync dialog, whose count holds how
        // many are waiting.
        rig.waitFor("sync dialog", () -> DataSyncProgressDialog.getInstance(home).isShowing());
        DataSyncProgressDialog dialog = DataSyncProgressDialog.getInstance(home);
        assertEquals(2, dialog.count);
        // Done saves them: two swing rows, the sensor's store emptied, and a dump progress
        // broadcast carrying 1.
        Touch.tap(dialog.findViewById(R.id.done_btn));
        rig.waitFor("2 swings", () -> rows("swings", "user_id = ?", "" + rig.user.get__id()).size() == 2);
        assertTrue(sensor.stored.isEmpty());
        assertTrue(shadowOf(rig.app).getBroadcastIntents().stream().anyMatch(i ->
                "tennis.ACTION_BTH_UPDATE_DUMP_PROGRESS".equals(i.getAction()) && i.getIntExtra("dump_progress", 0) == 1));
        rig.waitFor("dialog closed", () -> !dialog.isShowing());
    }

    @Test
    public void sessionShotsStoredOnTheSensorKeepTheTimeTheyWereMade() throws Exception {
        StandInSensor sensor = StandInSensor.pair(rig.app, "00:04:3E:12:34:56");
        // Sport type 64 is set directly, since rig.sensor() is not used here.
        sensor.registers.put(54, 64);
        short[][] shot = shot(1200, 300, 100);
        sensor.shot(shot);
        int hourAgo = (int) (System.currentTimeMillis() / 1000) - 3600;
        // madeAt is keyed by the very array passed to shot, as Java arrays compare by identity;
        // hourAgo is in epoch seconds.
        sensor.madeAt.put(shot, hourAgo);
        rig.sensor = sensor;
        sensor.powerOn();
        HomeActivity home = rig.openHome(2);
        rig.waitFor("sync dialog", () -> DataSyncProgressDialog.getInstance(home).isShowing());
        Touch.tap(DataSyncProgressDialog.getInstance(home).findViewById(R.id.done_btn));
        rig.waitFor("shot row", () -> !rows("swings", "user_id = ?", "" + rig.user.get__id()).isEmpty());
        ZGSwingsBean saved = (ZGSwingsBean) rows("swings", "user_id = ?", "" + rig.user.get__id()).get(0);
        // device_swing_time is in milliseconds, so the seconds are scaled by 1000 and allowed 2 s
        // of drift.
        assertEquals(hourAgo * 1000.0, saved.getDevice_swing_time(), 2000);
    }

    @Test
    public void storedSwingsCanBeDiscarded() throws Exception {
        StandInSensor sensor = StandInSensor.pair(rig.app, "00:04:3E:12:34:56");
        sensor.serve(serve(1200));
        rig.sensor = sensor;
        sensor.powerOn();
        HomeActivity home = rig.openHome(1);
        rig.waitFor("sync dialog", () -> DataSyncProgressDialog.getInstance(home).isShowing());
        DataSyncProgressDialog dialog = DataSyncProgressDialog.getInstance(home);
        // Cancel before done discards the held swing: the sensor's store is still emptied and the
        // dialog closes, but no swing row is written.
        Touch.tap(dialog.findViewById(R.id.cancle_btn));
        Touch.tap(dialog.findViewById(R.id.done_btn));
        rig.waitFor("flash read", () -> sensor.stored.isEmpty() && !dialog.isShowing());
        assertTrue(rows("swings", "user_id = ?", "" + rig.user.get__id()).isEmpty());
    }

    @Test
    public void sensorButtonTogglesFavourite() throws Exception {
        rig.sensor(65, 3, 5, 1);
        HomeActivity home = rig.openHome(1);
        home.getMenuFragments().showServeHistory(0);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        rig.sensor.serve(serve(1500));
        // Both the swing id and its feed row must exist before the press, so the button has a
        // saved swing to mark.
        rig.waitFor("swing", () -> GlobalState.getInstance().getSwingId() > 0
                && !rows("feeds", "related_object_id = ?", "" + GlobalState.getInstance().getSwingId()).isEmpty());
        long swingId = GlobalState.getInstance().getSwingId();
        rig.sensor.pressButton();
        rig.waitFor("favourite", () -> DatabaseManager.getInstance().querySwingOne("l_id = ? ", new String[]{"" + swingId}, null).getIs_favorite() == 1);
    }

    @Test
    public void sessionStoppedWithoutShotsIsDeleted() throws Exception {
        rig.sensor(64, 3, 5, 1);
        HomeActivity home = rig.openHome(2);
        home.getMenuFragments().showPlayHistory(0);
        GlobalState.getInstance().getCurrentRacquet().setMount_type(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // Starting and at once stopping a session with no shots must leave no session report; the
        // query may return null or an empty list.
        Touch.tap(home.findViewById(R.id.track_play_btn));
        assertEquals(1, DatabaseManager.getInstance().querySessionReport("user_id = ?", new String[]{"" + rig.user.get__id()}, null).size());
        Touch.tap(home.findViewById(R.id.track_play_btn));
        SensorRig.idle();
        List<?> left = DatabaseManager.getInstance().querySessionReport("user_id = ?", new String[]{"" + rig.user.get__id()}, null);
        assertTrue(left == null || left.isEmpty());
    }
}
