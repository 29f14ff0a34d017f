/*
 * Drives the track swing detail through Robolectric. setUp seeds one user and a four-swing
 * session, and makes AsyncTasks run inline. openTrackDetail builds the home screen, announces the
 * session's last swing by broadcast and taps away the guide. Most tests then tap views by id
 * through Touch and check visibility, text, the pie's private showPercent field, dialogs and
 * database rows. Two tests instead feed shots through a SensorRig, which tearDown stops; statics
 * such as StaticState, GLSceneView.instance and the pie's label choice are reset before each test.
 */
package com.ixbetia.golfsense.serve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.sensor.SensorRig;
import com.ixbetia.golfsense.sensor.SensorSwingTest;
import com.ixbetia.golfsense.ui.GLSceneView;
import com.ixbetia.golfsense.ui.HomeTrackFragment;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The track swing detail (HomeTrackFragment, the home screen's getTrackFragment()) on a play
 * session, live from the stand-in sensor or stored: its shot-type pie, power gallery, sweet spots,
 * compare, delete and share.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackDetailTest {
    /** A session's id is its start time: 14 Nov 2023, in milliseconds. */
    private static final long SESSION = 1700000000000L;

    /**
     * The DatabaseManager singleton; the rows setUp writes here are what the screens under test
     * read.
     */
    private DatabaseManager db;
    /**
     * The seeded user's row id, read back by email after the insert; swing() stamps it on every
     * seeded row.
     */
    private int userId;
    private HomeActivity home;
    private HomeTrackFragment track;
    /**
     * Set only by the sensor tests and null otherwise, which is why tearDown checks it before
     * stopping.
     */
    private SensorRig rig;

    @Before
    public void setUp() {
        // Clears app statics an earlier test may have left; the 3D view's static instance is
        // cleared on its own line.
        StaticState.reset();
        GLSceneView.instance = null;
        // the pie's %/count choice is static: each test starts in %
        HomeTrackFragment.pieShowLabels = true;
        // Background AsyncTasks run on the calling thread, so their results are in place once the
        // looper idles instead of racing the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = DatabaseManager.getInstance();
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail("ann@mail.example");
        db.insertUsers(user);
        // The user is read back to learn its generated id, then made current; without a current
        // user the home screen returns to launch (see HomeScreenTest).
        ZGUsersBean stored = db.queryUserOne("email = ? ", new String[]{"ann@mail.example"}, null);
        userId = stored.get__id();
        GlobalState.getInstance().setCurrentUser(stored);
        // backhand slice, forehand topspin x2, serve; 2 s apart
        db.insertSwings(swing(1, 0, 50, 0));
        db.insertSwings(swing(0, 2, 60, 2000));
        db.insertSwings(swing(0, 2, 70, 4000));
        db.insertSwings(swing(0, 3, 110, 6000));
    }

    @After
    public void tearDown() {
        if (rig != null) rig.stop();
    }

    /**
     * Builds one swing of the session. l_id and client_created are SESSION plus the offset, so
     * each offset gives a distinct, time-ordered id, and group_id SESSION ties the swing to the
     * session. stamp_time is the offset over 10 (6000 ms gives 600), racket speed copies power,
     * and the date fields are SESSION's day.
     */
    private ZGSwingsBean swing(int side, int type, double power, long at) {
        ZGSwingsBean swing = new ZGSwingsBean();
        swing.setUser_id(userId);
        swing.setL_id(SESSION + at);
        swing.setClient_created(SESSION + at);
        swing.setStamp_time((int) (at / 10));
        swing.setGroup_id(SESSION);
        swing.setSwing_side(side);
        swing.setSwing_type(type);
        swing.setPower(power);
        swing.setRacket_speed(power);
        swing.setYear(2023);
        swing.setMonth(11);
        swing.setDay(14);
        return swing;
    }

    /** The track page of the home screen, then the session's last swing arrives. */
    private void openTrackDetail() {
        // setup() runs create through resume, and idling the looper lets posted work and the
        // fragments' loads finish before the track page is shown.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.showTrackFragment();
        ShadowLooper.idleMainLooper();
        track = home.getMenuFragments().getTrackFragment();
        // The last swing id goes into GlobalState as well as into the broadcast, so the page loads
        // the swing at SESSION + 6000.
        GlobalState.getInstance().setLastSwingId(SESSION + 6000);
        Intent swing = new Intent("tennis.action_golfsense_swing_happen");
        swing.putExtra("swing_id", SESSION + 6000);
        home.sendBroadcast(swing);
        // Idling for 100 ms also runs main-looper work posted with a short delay after the
        // broadcast.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // the first-use guide lies over the page until the user taps through it
        View guide = view(R.id.overLayView_container);
        // Capped at ten taps, so a guide that stays shown cannot hang the test.
        for (int i = 0; i < 10 && guide.isShown(); i++) {
            Touch.tap(guide);
        }
    }

    /**
     * Searches only the track fragment's own view tree, not the rest of the home screen.
     */
    private View view(int id) {
        return track.getView().findViewById(id);
    }

    @Test
    public void theHomeCardOpensTheTrackDetailOnTheLatestShotsSession() {
        // a later serve, in a serve session of its own, is not a shot of the track page
        ZGSwingsBean serve = swing(0, 3, 120, 60000);
        serve.setGroup_id(SESSION + 60000);
        serve.setService_court(1);
        db.insertSwings(serve);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // The fragment is fetched after the tap, once the card has shown it.
        Touch.tap(home.findViewById(R.id.track_view));
        track = home.getMenuFragments().getTrackFragment();
        assertEquals("4", ((TextView) view(R.id.total_swings_value)).getText().toString());
        // it opens on the shot mix, not the power pages
        assertTrue(((RadioButton) view(R.id.switch_home_view_btn)).isChecked());
        assertEquals(View.GONE, view(R.id.power_layout).getVisibility());
    }

    @Test
    public void aPauseOverFiveSecondsCountsAsFiveSecondsOfActiveTime() {
        // after the shots at 0 to 0.6 s, a pause of 8 s, then one more shot a second later
        db.insertSwings(swing(0, 2, 80, 86000));
        db.insertSwings(swing(0, 2, 80, 96000));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        Touch.tap(home.findViewById(R.id.track_view));
        track = home.getMenuFragments().getTrackFragment();
        // Read as milliseconds, the stamps span 9.6 s, shown truncated as 00:00:09. The active
        // time adds the gaps 0.2 + 0.2 + 0.2, the 8 s pause capped at 5, and the last 1 s, for 6.6
        // s, shown as 00:00:06.
        assertEquals("00:00:09", ((TextView) view(R.id.total_swings_time)).getText().toString());
        assertEquals("00:00:06", ((TextView) view(R.id.total_swings_active_time)).getText().toString());
    }

    @Test
    public void aPlaySessionsRecordedShotsShowOnTheTrackDetail() throws Exception {
        // The rig supplies the sensor and the home screen for this test; its arguments are used as
        // given.
        rig = new SensorRig();
        rig.sensor(64, 3, 5, 1);
        home = rig.openHome(2);
        home.getMenuFragments().showPlayHistory(0);
        GlobalState.getInstance().getCurrentRacquet().setMount_type(1);
        // The play button is tapped only once the service helper reports it is initialized, polled
        // through the rig.
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        Touch.tap(home.findViewById(R.id.track_play_btn));
        home.showTrackFragment();
        ShadowLooper.idleMainLooper();
        track = home.getMenuFragments().getTrackFragment();

        // The shots reach the page through the service, so the count is polled rather than
        // asserted at once.
        rig.sensor.shot(SensorSwingTest.shot(300, 900, 400));
        rig.sensor.shot(SensorSwingTest.shot(1200, 300, 0));
        rig.waitFor("2 shots", () -> "2".equals(((TextView) view(R.id.total_swings_value)).getText().toString()));
    }

    @Test
    public void aShotOnThePlayTabAfterTheTrackDetailWasOpenedCountsThere() throws Exception {
        rig = new SensorRig();
        rig.sensor(64, 3, 5, 1);
        home = rig.openHome(2);
        home.showTrackFragment();
        ShadowLooper.idleMainLooper();
        // the track detail is left for the play tab, where a session starts
        home.getMenuFragments().showPlayHistory(0);
        GlobalState.getInstance().getCurrentRacquet().setMount_type(1);
        rig.waitFor("init", () -> HomeActivity.getGolfSenseServiceHelper().isInitialized());
        Touch.tap(home.findViewById(R.id.track_play_btn));

        rig.sensor.shot(SensorSwingTest.shot(300, 900, 400));
        rig.waitFor("1 shot", () -> "1".equals(((TextView) home.findViewById(R.id.track_play_shot_value)).getText().toString()));
    }

    @Test
    public void thePiesUnitsButtonSwitchesBetweenSharesAndCounts() {
        openTrackDetail();
        // Switches to the shot mix; idling lets the switch finish before the units button is read.
        Touch.tap(view(R.id.switch_home_view_btn));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView units = (TextView) view(R.id.pieChart_units_btn);

        // One tap from the % state set in setUp turns to counts: the label reads # and the pie's
        // showPercent becomes false.
        Touch.tap(units);
        assertEquals("#", units.getText().toString());
        assertFalse(ReflectionHelpers.<Boolean>getField(view(R.id.pieChart), "showPercent"));
        assertEquals(View.GONE, view(R.id.share_over_layout).getVisibility());
        // the next shot reloads the pie in counts
        home.sendBroadcast(new Intent("tennis.action_golfsense_swing_happen").putExtra("swing_id", SESSION + 6000));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(ReflectionHelpers.<Boolean>getField(view(R.id.pieChart), "showPercent"));
    }

    @Test
    public void theSessionsSwingShowsItsShotPiePowerPagesAndSweetSpots() {
        openTrackDetail();

        assertEquals("4", ((TextView) view(R.id.total_swings_value)).getText().toString());
        // summary, backhand, forehand and serve pages
        assertEquals(View.VISIBLE, view(R.id.power_layout).getVisibility());
        // One gallery page for each of the four pages named above.
        assertEquals(4, ((Gallery) view(R.id.power_view)).getAdapter().getCount());

        Touch.tap(view(R.id.switch_home_view_btn));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, view(R.id.home_center_view).getVisibility());
        // slices from twelve o'clock: backhand 25%, forehand 50%, serve 25%; a tap at ten-thirty
        // chooses the serve, which opens its sweet spots
        View pie = view(R.id.pieChart);
        // r is half the pie's shorter side, and the tap lands r/2 left and r/2 up from the centre,
        // 315° clockwise from twelve at half the radius. With the slices in that order, backhand
        // covers 0–90°, forehand 90–270° and serve 270–360°, so the tap falls in the serve.
        float r = Math.min(pie.getWidth(), pie.getHeight()) / 2f;
        tap(pie, pie.getWidth() / 2f - r * 0.5f, pie.getHeight() / 2f - r * 0.5f);
        assertEquals(View.VISIBLE, view(R.id.pie_child_view).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.pieChildSweet).getVisibility());
        // The title is compared with the app string str70_10 through getString, so the check does
        // not depend on the text.
        assertEquals(home.getString(R.string.str70_10),
                ((TextView) view(R.id.pie_child_sweetSpot_layout).findViewById(R.id.top_title)).getText().toString());
    }

    @Test
    public void theShotMixAndPowerTabsSwitchBothWays() {
        // the shot has shown the power pages through the power tab
        openTrackDetail();
        assertTrue(((RadioButton) view(R.id.switch_dashboard_view_btn)).isChecked());

        // Two rounds, so switching from power back to the mix works again after a full round trip.
        for (int i = 0; i < 2; i++) {
            Touch.tap(view(R.id.switch_home_view_btn));
            assertTrue(view(R.id.home_center_view).isShown());
            assertFalse(view(R.id.power_layout).isShown());
            Touch.tap(view(R.id.switch_dashboard_view_btn));
            assertTrue(view(R.id.power_layout).isShown());
            assertFalse(view(R.id.home_center_view).isShown());
        }
    }

    @Test
    public void theLockedPageUnlocksOnlyWhenItsBarIsSlidToTheEnd() {
        openTrackDetail();
        // Locking hides the bottom bar and shows the slide-to-unlock bar.
        Touch.tap(view(R.id.screen_lock));
        SeekBar bar = (SeekBar) view(R.id.lock_seek_bar);
        assertTrue(bar.isShown());
        assertFalse(view(R.id.home_bottom_view).isShown());

        // Let go at 60% of the track: the progress returns to 0 and the bar stays.
        slide(bar, 0.6f);
        assertTrue(bar.isShown());
        assertEquals(0, bar.getProgress());
        slide(bar, 1f);
        assertFalse(bar.isShown());
        assertTrue(view(R.id.home_bottom_view).isShown());
        assertTrue(view(R.id.home_dashboard_switch_view).isShown());
    }

    /** A finger put on the bar's thumb, slid to the given share of the bar (past its end at 1), and lifted. */
    private static void slide(SeekBar bar, float to) {
        // Events go to the root view in window coordinates, so the bar gets them through normal
        // dispatch.
        View root = bar.getRootView();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        float from = at[0] + bar.getPaddingLeft();
        // from is the track's left edge inside the padding, and end adds to × track width, plus 10
        // px when to ≥ 1 so the finger passes the end. For example, a bar at x 0, 200 px wide with
        // 10 px padding on each side, ends at 10 + 180 × 0.6 = 118 for 0.6, and at 10 + 180 + 10 =
        // 200 for 1.
        float end = from + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * to + (to >= 1f ? 10 : 0);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 20 ms apart in even steps, then the lift at 250 ms; idling runs the bar's
        // handlers.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from + (end - from) * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, end, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Down and up at one point and time, in the view's own coordinates rather than the window's,
     * unlike slide.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theSwingIsComparedDeletedAndShared() {
        // A feed entry of action type 200 pointing at the session's last swing; deleting the swing
        // must remove it as well.
        ZGAction_feedsBean created = new ZGAction_feedsBean();
        created.setAction_type(200);
        created.setRelated_object_id(SESSION + 6000);
        created.setUser_id(userId);
        db.insertFeeds(created);
        openTrackDetail();

        Touch.tap(view(R.id.home_swing_compare));
        // The compare dialog opens, and its cancel closes it before share is tried.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));

        Touch.tap(view(R.id.share_swing));
        assertTrue(view(R.id.share_over_layout).isShown());
        // Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND; its stream is the pie PNG
        // written into AppConstants.imageDir, which must be non-empty.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(AppConstants.imageDir, "Tennis-PieChart.png"), image);
        assertTrue(image.length() > 0);
        // back from the chooser, the page is uncovered
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
        assertFalse(view(R.id.share_over_layout).isShown());

        Touch.tap(view(R.id.delete_swing));
        // the dialog is laid out on the next frame
        ShadowLooper.idleMainLooper();
        // Confirming deletes the swing row and its feed, and the total then reads --.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        assertNull(db.querySwingOne("l_id = ? ", new String[]{String.valueOf(SESSION + 6000)}, null));
        assertEquals(0, db.queryFeeds("related_object_id = ? ", new String[]{String.valueOf(SESSION + 6000)}, null).size());
        assertEquals("--", ((TextView) view(R.id.total_swings_value)).getText().toString());
    }

    @Test
    public void theSwingIsComparedWithAProSwingUntilTheComparisonIsCancelled() {
        openTrackDetail();

        Touch.tap(view(R.id.home_swing_compare));
        // Choosing the pro comparison locks GlobalState and records the pro swing's id;
        // cancel_compare unlocks it and resets the id to -1.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.show_pga_compare));
        // the demo pro's swing of the same racquet types and hand (seeded, user 1)
        assertTrue(GlobalState.getInstance().isLocked());
        assertEquals(1399274630557L, GlobalState.getInstance().getComparisonSwingId());

        Touch.tap(view(R.id.home_swing_compare));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancle_compare));
        assertFalse(GlobalState.getInstance().isLocked());
        assertEquals(-1L, GlobalState.getInstance().getComparisonSwingId());
    }
}
