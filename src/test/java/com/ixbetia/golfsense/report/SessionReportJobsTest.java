/*
 * Exercises the life of a recorded session through HomeActivity: saving it from the session list
 * with or without type tags, deleting it from the list or from its report, and reading the report
 * and its intensity, consistency and power pages. setUp stores one current user and four swings
 * under group_id SESSION; startHome then marks SESSION as the sensor helper's current session. For
 * the report tests, storeSession inserts a session row and runs SessionReportSaver so a report
 * exists before openReport shows it. Pages are found through the home fragment's nested child
 * fragment managers, views are touched with tapSeen after scrolling into the window, and tearDown
 * resets the statics the screens leave set.
 */
package com.ixbetia.golfsense.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.TrainCenterData;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.HomeFragment;
import com.ixbetia.golfsense.ui.HomeSessionReportFragment;
import com.ixbetia.golfsense.ui.SessionListFragment;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.fragment.HomeSessionConsistencyFragment;
import com.ixbetia.golfsense.ui.fragment.HomeSessionIntensityFragment;
import com.ixbetia.golfsense.ui.fragment.HomeSessionPowerFragment;
import com.ixbetia.golfsense.ui.presenters.ConsistencyPresenterImpl;
import com.ixbetia.golfsense.ui.presenters.IntensityPresenterImpl;
import com.ixbetia.golfsense.ui.presenters.PowerPresenterImpl;
import com.ixbetia.golfsense.ui.presenters.SessionReportSaver;
import com.ixbetia.golfsense.util.ClickDebounce;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.videoplayer.VideoPlayerActivity;
import com.ixbetia.videoplayer.model.VideoItem;
import com.ixbetia.ztennis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A recorded session (swings stored under group_id = session id) is saved, tagged, reported and
 * deleted through the home screen's session report host.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionReportJobsTest {

    /** A session's id is its start time: 14 Nov 2023, in milliseconds. */
    private static final long SESSION = 1700000000000L;

    private DatabaseManager db;
    /**
     * Generated id of the user stored in setUp; every swing built by swing() carries it.
     */
    private int userId;

    @Before
    public void setUp() throws ReflectiveOperationException {
        StaticState.reset();
        // the last accepted tap is static and the clock restarts with every test
        Field lastTap = ClickDebounce.class.getDeclaredField("lastClickTime");
        // The field is private, so it is opened by reflection and set on the static target, null,
        // to 0.
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        db = DatabaseManager.getInstance();
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail("ann@mail.example");
        db.insertUsers(user);
        ZGUsersBean stored = db.queryUserOne("email = ? ", new String[]{"ann@mail.example"}, null);
        userId = stored.get__id();
        // The list, saver and report read the current user from GlobalState.
        GlobalState.getInstance().setCurrentUser(stored);
        // forehand topspin x2 (one on the sweet spot), backhand slice, serve; 2 s apart
        db.insertSwings(swing(0, 2, 0, 60, 1200, 0));
        // Racket speeds are 60, 70, 50 and 110 and ball spins 1200, 1500, 900 and 2500; only the
        // second forehand has impact_region 1.
        db.insertSwings(swing(0, 2, 1, 70, 1500, 2000));
        db.insertSwings(swing(1, 0, 0, 50, 900, 4000));
        db.insertSwings(swing(0, 3, 0, 110, 2500, 6000));
    }

    /** The report host and the sensor wrapper keep these in statics that outlive the test. */
    @After
    public void tearDown() {
        AppConstants.isTrialMode = false;
        // 0 clears the current session id that startHome set.
        HomeActivity.getGolfSenseServiceHelper().setCurrentSessionId(0);
    }

    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The id is set after setup on the helper HomeActivity holds statically, so the session
        // screens opened later work on SESSION.
        HomeActivity.getGolfSenseServiceHelper().setCurrentSessionId(SESSION);
        return home;
    }

    /**
     * Drains pending fragment transactions, then walks two levels of child fragment managers, the
     * report host inside the home fragment and the page inside the host; the assertion message
     * names whatever fragment was found instead.
     */
    private static <T extends Fragment> T shown(HomeFragment host, Class<T> type) {
        ShadowLooper.idleMainLooper();
        Fragment reportHost = host.getChildFragmentManager().findFragmentById(R.id.fragment_session_repoort);
        Fragment page = reportHost.getChildFragmentManager().findFragmentById(R.id.fl_session_report_home);
        assertTrue(String.valueOf(page), type.isInstance(page));
        return type.cast(page);
    }

    @Test
    public void savingATaggedMatchStoresItsReportProfileAndFeed() {
        HomeActivity home = startHome();
        HomeFragment homeFragment = home.getMenuFragments();
        // Mode 1 opens the session list for the unsaved session, as the lookup below confirms.
        homeFragment.showSessionReport(1, 4);
        SessionListFragment list = shown(homeFragment, SessionListFragment.class);
        View v = list.getView();
        // Match mode, doubles game and doubles match are chosen before Save, each view scrolled
        // into the window first.
        tapSeen(v.findViewById(R.id.mode_type_match_tv));
        tapSeen(v.findViewById(R.id.game_type_doubles_radio_btn));
        tapSeen(v.findViewById(R.id.math_type_doubles_radio_btn));
        tapSeen(v.findViewById(R.id.session_type_save));
        ShadowLooper.idleMainLooper();

        // The saved row is looked up by user and session id together.
        ZGSessionData saved = db.querySessionReportOne("user_id = ? AND session_id = ? ",
                new String[]{String.valueOf(userId), String.valueOf(SESSION)}, null);
        // Both doubles choices are stored as 2 and match_result as 2; the four swings of setUp
        // give total_shots 4.
        assertEquals(2, saved.getGame_type());
        assertEquals(2, saved.getMatch_type());
        assertEquals(2, saved.getMatch_result());
        assertEquals(4, saved.getTotal_shots());
        // The stored report is JSON text that counts both forehand topspin swings; the row's
        // report is the failure message.
        assertTrue(saved.getSession_report(), saved.getSession_report().contains("\"topspin_swings\":2"));
        // Saving also fills the user's profile and adds exactly one feed of action type 13 for
        // this session.
        assertNotNull(db.queryUserOne("_id=? ", new String[]{String.valueOf(userId)}, null).getProfile());
        List<?> feeds = db.queryFeeds("action_type = ? AND related_object_id = ? ",
                new String[]{"13", String.valueOf(SESSION)}, null);
        assertEquals(1, feeds.size());
        // offline swings were dumped, so a dialog offers the report
        ShadowDialog.getLatestDialog().findViewById(R.id.done_btn).performClick();
        // the saved session's report follows: 4 shots, mix 25/50/25 (serve/forehand/backhand)
        HomeSessionReportFragment report = shown(homeFragment, HomeSessionReportFragment.class);
        assertEquals("4", text(report, R.id.session_report_shots_value));
        assertEquals("25%", text(report, R.id.track_play_type_serve_value));
        assertEquals("50%", text(report, R.id.track_play_type_forehand_value));
        // Match result 2 shows as Lost at the start of the report's date line.
        assertTrue(text(report, R.id.session_report_club_item_date).startsWith("Lost | "));
    }

    @Test
    public void savingWithNoTypeChosenStoresFreePlayWithItsReport() {
        HomeActivity home = startHome();
        // Mode 1 again, but Save is tapped with no type chosen.
        home.getMenuFragments().showSessionReport(1, 0);
        SessionListFragment list = shown(home.getMenuFragments(), SessionListFragment.class);
        tapSeen(list.getView().findViewById(R.id.session_type_save));
        ShadowLooper.idleMainLooper();

        ZGSessionData saved = db.querySessionReportOne("user_id = ? AND session_id = ? ",
                new String[]{String.valueOf(userId), String.valueOf(SESSION)}, null);
        // Without a choice game_type is stored as 1, which the report names Free play.
        assertEquals(1, saved.getGame_type());
        assertTrue(saved.getSession_report(), saved.getSession_report().contains("\"topspin_swings\":2"));
    }

    @Test
    public void deletingTheUnsavedSessionRemovesItsSwingsAndRow() {
        HomeActivity home = startHome();
        home.getMenuFragments().showSessionReport(1, 0);
        SessionListFragment list = shown(home.getMenuFragments(), SessionListFragment.class);
        // Delete asks first; the dialog's done button confirms it.
        tapSeen(list.getView().findViewById(R.id.session_type_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.done_btn).performClick();

        // Both the swings under SESSION and the session row are gone.
        assertEquals(0, db.querySwings("group_id=? ", new String[]{String.valueOf(SESSION)}, null).size());
        assertNull(db.querySessionReportOne("session_id=? ", new String[]{String.valueOf(SESSION)}, null));
    }

    @Test
    public void reportShowsRecordShotMixScoreAndComments() {
        // storeSession(1) stores a free-play row with match type and result 0.
        HomeSessionReportFragment report = openReport(storeSession(1));
        assertEquals("Free play", text(report, R.id.session_report_club_item_game_type));
        assertEquals("4 shots", text(report, R.id.session_report_shot_value));
        // serve, forehand, backhand shares of the 4 shots
        assertEquals("25%", text(report, R.id.track_play_type_serve_value));
        assertEquals("50%", text(report, R.id.track_play_type_forehand_value));
        assertEquals("25%", text(report, R.id.track_play_type_backhand_value));
        // the shot-mix bar: the three shares side by side, each as wide as its share of the screen
        int screen = report.getResources().getDisplayMetrics().widthPixels;
        // Widths are exact quarters and halves of the display width in pixels, and the forehand
        // segment's parent starts where the serve segment ends.
        View serve = report.getView().findViewById(R.id.track_play_type_left);
        View forehand = report.getView().findViewById(R.id.track_play_type_center);
        assertEquals(screen / 4, serve.getWidth());
        assertEquals(screen / 2, forehand.getWidth());
        assertEquals(screen / 4, report.getView().findViewById(R.id.track_play_type_right).getWidth());
        assertEquals(serve.getWidth(), ((View) forehand.getParent()).getLeft());
        // first session: the best forehand (70) is a record, no lifetime score yet
        assertEquals("70 mph Forehand", text(report, R.id.session_report_shot_rally));
        // 85 is the bottom of the band that picks strSession_score_8, as ReportRulesTest pins.
        assertEquals("This session:85", text(report, R.id.session_report_score_current_value));
        // No earlier session exists, so the lifetime score shows as --.
        assertEquals("Lifetime:--", text(report, R.id.session_report_score_lifetime_value));
        assertEquals(report.getString(R.string.strSession_score_8), text(report, R.id.session_report_comment));
        // one rally from 0 to 6 s: 6 s active; forehand has the lowest sweet-spot share; forehand average 65
        assertEquals("00:06", text(report, R.id.session_report_intensity_active_time));
        assertEquals("Forehand", text(report, R.id.session_report_consistency_sport_type_tv));
        // The forehand racket speeds 60 and 70 average (60 + 70) / 2 = 65.
        assertEquals("65", text(report, R.id.session_report_power_serve_value));
    }

    @Test
    public void intensityPageShowsItsFiguresAndPlaysTheRowsVideo() {
        HomeSessionReportFragment report = openReport(storeSession(1));
        // Touching the active time figure opens the intensity page in place of the report.
        HomeSessionIntensityFragment page = openPage(report, R.id.session_report_intensity_active_time, HomeSessionIntensityFragment.class);
        assertEquals("This session:75", text(page, R.id.session_report_intensity_score_current_value));
        // The scale reads 100% here.
        assertEquals("100%", text(page, R.id.session_intensity_scale));
        assertEquals("00:06", text(page, R.id.session_intensity_active_value));
        assertEquals("4", text(page, R.id.session_intensity_shots_value));
        // The rows come from the same presenter's video list that the check compares against.
        playsFirstVideo(page, R.id.session_intensity_video_container, new IntensityPresenterImpl().getVideos());
    }

    @Test
    public void consistencyPageShowsItsFiguresAndPlaysTheRowsVideo() {
        HomeSessionReportFragment report = openReport(storeSession(1));
        HomeSessionConsistencyFragment page = openPage(report, R.id.session_report_consistency_sport_type_value, HomeSessionConsistencyFragment.class);
        // sweet-spot shares: the serve 1 of 1, forehand topspin 1 of 2
        assertEquals("100%", text(page, R.id.session_confistency_most_value));
        // The serve and the backhand slice both reach 100%; Serve is the one shown as most.
        assertEquals("Serve", text(page, R.id.session_confistency_most_bottom));
        assertEquals("50%", text(page, R.id.session_confistency_least_value));
        assertEquals("Forehand Topspin", text(page, R.id.session_confistency_least_bottom));
        playsFirstVideo(page, R.id.session_confistency_video_container, new ConsistencyPresenterImpl().getVideos());
    }

    @Test
    public void powerPageShowsItsFiguresAndPlaysTheRowsVideo() {
        HomeSessionReportFragment report = openReport(storeSession(1));
        HomeSessionPowerFragment page = openPage(report, R.id.session_report_power_serve_value, HomeSessionPowerFragment.class);
        // Fastest shot is the serve at 110, slowest the backhand slice at 50, both from the racket
        // speeds stored in setUp.
        assertEquals("110", text(page, R.id.session_confistency_most_value));
        assertEquals("Serve", text(page, R.id.session_confistency_most_bottom));
        assertEquals("50", text(page, R.id.session_confistency_least_value));
        assertEquals("Backhand Slice", text(page, R.id.session_confistency_least_bottom));
        playsFirstVideo(page, R.id.session_power_video_container, new PowerPresenterImpl().getVideos());
    }

    @Test
    public void deletingFromTheReportRemovesTheSession() {
        // storeSession(2) stores a match row with match type and result 1.
        HomeSessionReportFragment report = openReport(storeSession(2));
        tapSeen(report.getView().findViewById(R.id.sessionr_report_delete_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.done_btn).performClick();
        // The looper is drained so the delete finishes before the database is queried.
        ShadowLooper.idleMainLooper();

        assertEquals(0, db.querySwings("group_id=? ", new String[]{String.valueOf(SESSION)}, null).size());
        assertNull(db.querySessionReportOne("session_id=? ", new String[]{String.valueOf(SESSION)}, null));
    }

    /** Stores the session row and lets the app compute its report, as Save does. */
    private ZGSessionData storeSession(int gameType) {
        ZGSessionData row = new ZGSessionData();
        row.setUser_id(userId);
        row.setSession_id(SESSION);
        row.setStart_time(SESSION);
        row.setGame_type(gameType);
        // Only game type 2 gets match type and result 1; every other type gets 0.
        row.setMatch_type(gameType == 2 ? 1 : 0);
        row.setMatch_result(gameType == 2 ? 1 : 0);
        row.setYear(2023);
        row.setMonth(11);
        db.insertSessionReport(row);
        new SessionReportSaver().showSession(row);
        return row;
    }

    private HomeSessionReportFragment openReport(ZGSessionData row) {
        HomeActivity home = startHome();
        // The report is shown for the session id held in GlobalState.
        GlobalState.getInstance().setSessionId(row.getSession_id());
        // Mode 2 opens the report instead of the list.
        home.getMenuFragments().showSessionReport(2, 0);
        // the report slides up over the home screen 300 ms later
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shown(home.getMenuFragments(), HomeSessionReportFragment.class);
    }

    /** Opens a card's page by touching a figure the card shows. */
    private <T extends Fragment> T openPage(HomeSessionReportFragment report, int figure, Class<T> type) {
        // taps less than a second apart are ignored
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tapSeen(report.getView().findViewById(figure));
        // The page replaces the report inside the same report host, so it is looked up from the
        // report's grandparent, the home fragment.
        return shown((HomeFragment) report.getParentFragment().getParentFragment(), type);
    }

    /**
     * Expects exactly three video rows; tapping the first starts VideoPlayerActivity with a list
     * whose first item has the url of the first TrainCenterData in the presenter's list.
     */
    private static void playsFirstVideo(Fragment page, int container, List<?> videos) {
        ViewGroup rows = (ViewGroup) page.getView().findViewById(container);
        assertEquals(3, rows.getChildCount());
        tapSeen(rows.getChildAt(0).findViewById(R.id.video_img_iv));
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        List<?> played = (List<?>) started.getSerializableExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST);
        assertEquals(((TrainCenterData) videos.get(0)).getVideo_url(), ((VideoItem) played.get(0)).getUrl());
        // No second activity was started, so the single tap opened the player once.
        assertNull(shadowOf(page.getActivity()).getNextStartedActivity());
    }

    /** Scrolls the view into the window, as a user would, then touches it. */
    private static void tapSeen(View seen) {
        // With immediate set to true the parents scroll so the whole view is visible; the looper
        // then lays it out before the tap lands.
        seen.requestRectangleOnScreen(new Rect(0, 0, seen.getWidth(), seen.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Touch.tap(seen);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Builds an unsaved swing of the current user at SESSION + at ms, grouped under SESSION, with
     * side, type, impact region, racket speed, ball spin, year and month set; the caller inserts
     * it.
     */
    private ZGSwingsBean swing(int side, int type, int region, double speed, double spin, long at) {
        ZGSwingsBean swing = new ZGSwingsBean();
        swing.setUser_id(userId);
        swing.setL_id(SESSION + at);
        swing.setClient_created(SESSION + at);
        swing.setGroup_id(SESSION);
        swing.setSwing_side(side);
        swing.setSwing_type(type);
        swing.setImpact_region(region);
        swing.setRacket_speed(speed);
        swing.setBall_spin(spin);
        swing.setYear(2023);
        swing.setMonth(11);
        return swing;
    }
}
