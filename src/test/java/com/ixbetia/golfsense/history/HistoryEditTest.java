/*
 * Drives the history menu through Robolectric to check edits to stored history: deleting sessions
 * and serves by swipe or by multi-selection, toggling a serve's favourite mark, and opening a
 * serve or a session in the main view. Each test seeds rows through the HistoryCalendarTest.Screen
 * helper, opens the history pane, a month and a day, then acts with touch events and checks the
 * database, GlobalState and the visible list. Services started while the screen opens are drained
 * first, so assertSyncStarted sees only the sync queued by the edit under test. Screen.clear runs
 * after every test, including failed ones.
 */
package com.ixbetia.golfsense.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.net.logic.SyncService;
import com.ixbetia.golfsense.ui.fragment.SessionReportFragment;
import com.ixbetia.golfsense.ui.presenters.SessionReportSaver;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Changing stored history from the history menu: deleting sessions and serves, marking
 * favourites, and opening a serve or a session in the main view.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryEditTest {

    /**
     * Same year as HistoryCalendarTest, so every row seeded here falls in one year.
     */
    static final int Y = HistoryCalendarTest.Y;

    /**
     * A fresh helper for each test; its activity, db and userId fields are what the assertions
     * read.
     */
    private HistoryCalendarTest.Screen s;

    @Before
    public void setUp() {
        s = new HistoryCalendarTest.Screen();
    }

    @After
    public void tearDown() {
        HistoryCalendarTest.Screen.clear();
    }

    @Test
    public void selectedSessionsAreDeletedWithTheirSwingsAndFeedsThenSynced() throws Exception {
        // Three sessions on day 14 of month 3, at hours 9, 12 and 15; only the one at 15 is left
        // after the deletion below.
        ZGSessionData a = s.session(Y, 3, 14, 9, 1);
        ZGSessionData b = s.session(Y, 3, 14, 12, 1);
        s.session(Y, 3, 14, 15, 2);
        // This serve is tied to session a through group_id and given s_id 77, so deleting a must
        // remove the swing and record a feed that names 77.
        ZGSwingsBean shot = s.serve(Y, 3, 14, 9, 0, 0);
        shot.setGroup_id(a.getSession_id());
        shot.setS_id(77);
        // Writes the new group and s_id back, because serve() stored the row before they were set.
        s.db.updateSwings(shot, "l_id = ? ", new String[]{Long.toString(shot.getL_id())});
        s.open(2);
        s.openMonth(3);
        s.tapDay("historyTimeFragment", 14);
        // Drops the syncs queued by opening the screen, so the later check sees only the one the
        // deletion starts.
        drainServices();

        // Marks b as the session shown in the main view; deleting it must reset this id to -1, as
        // the last assertion checks.
        GlobalState.getInstance().setSessionId(b.getSession_id());
        Touch.tap(s.view(R.id.history_swing_edit));
        s.idle();
        // rows are newest first: b is row 1, a is row 2
        check(R.id.history_club_list_View, 1);
        check(R.id.history_club_list_View, 2);
        // Sessions are confirmed with done_btn in the dialog, while serve deletions use the delete
        // button.
        Touch.tap(s.view(R.id.delete_multi_btn));
        s.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.done_btn).performClick();
        s.idle();

        // Of the three sessions, only the one at hour 15 remains for this user.
        assertEquals(1, s.db.querySessionReport("user_id = ? ", new String[]{"" + s.userId}, null).size());
        assertEquals(0, s.db.querySwings("group_id = ? ", new String[]{"" + a.getSession_id()}, null).size());
        // The first feed of type 202 names the deleted swing by its s_id, 77, and not by its local
        // l_id.
        List<?> feeds = s.db.queryFeeds("action_type = 202 ", null, null);
        assertEquals(77, ((ZGAction_feedsBean) feeds.get(0)).getRelated_object_id());
        // The day's list shrinks to the single remaining row.
        assertEquals(1, ((ListView) s.view(R.id.history_club_list_View)).getAdapter().getCount());
        assertSyncStarted();
        assertEquals(-1L, GlobalState.getInstance().getSessionId());
    }

    @Test
    public void swipedSessionIsDeletedAfterConfirming() throws Exception {
        s.session(Y, 3, 14, 9, 1);
        ZGSessionData late = s.session(Y, 3, 14, 15, 2);
        s.open(2);
        s.openMonth(3);
        s.tapDay("historyTimeFragment", 14);
        drainServices();

        // Row 0 is the session at hour 15, since the list puts the newest first.
        View row = s.row(R.id.history_club_list_View, 0);
        // The swipe uncovers the row's delete button, which a plain tap does not reach.
        swipe(row);
        tap(row.findViewById(R.id.history_delete));
        s.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.done_btn).performClick();
        s.idle();

        assertEquals(0, s.db.querySessionReport("session_id = ? ", new String[]{"" + late.getSession_id()}, null).size());
        assertEquals(1, s.db.querySessionReport("user_id = ? ", new String[]{"" + s.userId}, null).size());
        // The summary text counts what is left: one of the two sessions.
        assertEquals("1 sessions", s.text(R.id.history_club_speed));
        assertSyncStarted();
    }

    @Test
    public void serveSwingsAreDeletedBySwipeAndBySelection() throws Exception {
        // Serves at hours 9, 10 and 11, so the list runs third, second, first from the top.
        ZGSwingsBean first = s.serve(Y, 3, 14, 9, 1, 0);
        ZGSwingsBean second = s.serve(Y, 3, 14, 10, 2, 0);
        ZGSwingsBean third = s.serve(Y, 3, 14, 11, 1, 0);
        s.open(1);
        s.openMonth(3);
        s.tapDay("swingHistoryFragment", 14);
        // The newest serve is made the one shown, so deleting it must reset the id to -1.
        GlobalState.getInstance().setHistorySwingId(third.getL_id());
        drainServices();

        // row 0 is the newest serve
        View row = s.row(R.id.history_serve_club_list_View, 0);
        swipe(row);
        tap(row.findViewById(R.id.history_delete));
        s.idle();
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        s.idle();
        assertEquals(null, s.db.querySwingOne("l_id = ? ", new String[]{"" + third.getL_id()}, null));
        assertEquals(-1L, GlobalState.getInstance().getHistorySwingId());
        assertSyncStarted();

        Touch.tap(s.view(R.id.history_swing_edit));
        s.idle();
        // With third gone the list is second then first, so row 1 selects first; second must
        // survive.
        check(R.id.history_serve_club_list_View, 1);
        Touch.tap(s.view(R.id.delete_multi_btn));
        s.idle();
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        s.idle();
        assertEquals(null, s.db.querySwingOne("l_id = ? ", new String[]{"" + first.getL_id()}, null));
        assertNotNull(s.db.querySwingOne("l_id = ? ", new String[]{"" + second.getL_id()}, null));
        // The count text is the number left, 1, followed by the string str80_12.
        assertEquals("1 " + s.activity.getString(R.string.str80_12), s.text(R.id.history_club_speed));
        assertSyncStarted();
    }

    @Test
    public void swipeMarksAndUnmarksAServeAsFavourite() throws Exception {
        ZGSwingsBean serve = s.serve(Y, 3, 14, 9, 1, 0);
        s.open(1);
        s.openMonth(3);
        s.tapDay("swingHistoryFragment", 14);
        drainServices();

        // The first swipe-and-tap marks the serve, the second, at the end, unmarks it.
        favourite();
        assertEquals(1, s.db.querySwingOne("l_id = ? ", new String[]{"" + serve.getL_id()}, null).getIs_favorite());
        // The type-201 feed names the serve by its local l_id, unlike the type-202 deletion feed,
        // which uses s_id.
        List<?> feeds = s.db.queryFeeds("action_type = 201 ", null, null);
        assertEquals(serve.getL_id(), ((ZGAction_feedsBean) feeds.get(0)).getRelated_object_id());
        assertEquals(View.VISIBLE, s.row(R.id.history_serve_club_list_View, 0).findViewById(R.id.club_star_img).getVisibility());
        assertSyncStarted();

        favourite();
        assertEquals(0, s.db.querySwingOne("l_id = ? ", new String[]{"" + serve.getL_id()}, null).getIs_favorite());
    }

    @Test
    public void tappedServeOpensInTheMainView() throws Exception {
        ZGSwingsBean serve = s.serve(Y, 3, 14, 9, 1, 0);
        s.open(1);
        s.openMonth(3);
        s.tapDay("swingHistoryFragment", 14);

        // A plain tap, with no swipe, opens the serve and closes the sliding menu.
        tap(s.row(R.id.history_serve_club_list_View, 0));
        s.idle();
        assertEquals(serve.getL_id(), GlobalState.getInstance().getHistorySwingId());
        assertFalse(s.activity.isSlidingMenuOpen());

        // chosen for a comparison, the serve becomes the one compared with
        AppConstants.isConnected = true;
        s.activity.showRightMenu();
        s.idle();
        tap(s.row(R.id.history_serve_club_list_View, 0));
        s.idle();
        assertEquals(serve.getL_id(), GlobalState.getInstance().getComparisonSwingId());
        assertTrue(GlobalState.getInstance().isLocked());
        assertFalse(AppConstants.isConnected);
    }

    @Test
    public void tappedSessionOpensInTheMainView() throws Exception {
        ZGSessionData session = s.session(Y, 3, 14, 9, 1);
        // the report is stored as the app saves it after a session
        new SessionReportSaver().showSession(session);
        s.open(2);
        s.openMonth(3);
        s.tapDay("historyTimeFragment", 14);

        // Opening a session sets its id in GlobalState and puts a SessionReportFragment into the
        // home fragment's fragment_session_repoort container.
        tap(s.row(R.id.history_club_list_View, 0));
        s.idle();
        assertEquals(session.getSession_id(), GlobalState.getInstance().getSessionId());
        assertFalse(s.activity.isSlidingMenuOpen());
        assertTrue(s.activity.getHomeFragment().getChildFragmentManager()
                .findFragmentById(R.id.fragment_session_repoort) instanceof SessionReportFragment);
    }

    @Test
    public void cancelKeepsTheSessionAndDeletingTheDaysLastReturnsToTheMonth() throws Exception {
        ZGSessionData only = s.session(Y, 3, 14, 9, 1);
        // A session on day 20 keeps month 3 non-empty after day 14 is emptied.
        s.session(Y, 3, 20, 9, 1);
        s.open(2);
        s.openMonth(3);
        s.tapDay("historyTimeFragment", 14);
        drainServices();

        View row = s.row(R.id.history_club_list_View, 0);
        swipe(row);
        tap(row.findViewById(R.id.history_delete));
        s.idle();
        // Cancelling must keep the row and start no sync, which the next two assertions check.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle_btn).performClick();
        s.idle();
        assertEquals(1, s.db.querySessionReport("session_id = ? ", new String[]{"" + only.getSession_id()}, null).size());
        assertNull(shadowOf(s.activity).getNextStartedService());

        Touch.tap(s.view(R.id.history_swing_edit));
        s.idle();
        // Row 0 is the day's only session, now deleted through edit mode.
        check(R.id.history_club_list_View, 0);
        Touch.tap(s.view(R.id.delete_multi_btn));
        s.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.done_btn).performClick();
        s.idle();
        assertEquals(0, s.db.querySessionReport("session_id = ? ", new String[]{"" + only.getSession_id()}, null).size());
        // the emptied day closes and the month shows what is left
        assertEquals(View.VISIBLE, s.view(R.id.history_time_session_account).getVisibility());
        assertEquals("1 sessions", s.text(R.id.history_time_session_account));
        // Only day 20 still has a count, and it is 1.
        assertEquals("{20=1.0}", s.dayCounts("historyTimeFragment"));
    }

    /**
     * Swipes row 0 and taps its favourites button; the same steps both mark and unmark.
     */
    private void favourite() {
        View row = s.row(R.id.history_serve_club_list_View, 0);
        swipe(row);
        tap(row.findViewById(R.id.history_favorites));
        s.idle();
    }

    /**
     * Clicks the row's check box; only meaningful after history_swing_edit has switched the list
     * to edit mode.
     */
    private void check(int listId, int position) {
        ((CheckBox) s.row(listId, position).findViewById(R.id.historySwing_Check)).performClick();
    }

    /**
     * Each getNextStartedService call takes one intent off Robolectric's queue, so the empty loop
     * ends when the queue is empty.
     */
    private void drainServices() {
        while (shadowOf(s.activity).getNextStartedService() != null) {
            // drop the syncs started by opening the screen
        }
    }

    /**
     * The next queued service must be SyncService carrying the user's local id; the rest are then
     * dropped, so a later call starts from an empty queue.
     */
    private void assertSyncStarted() {
        Intent sync = shadowOf(s.activity).getNextStartedService();
        assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
        assertEquals(s.userId, sync.getIntExtra("KEY_USER_LOCALID", -1));
        drainServices();
    }

    /**
     * Press at x 200 and release at x 60 after 80 ms: a 140-pixel drag to the left, read by the
     * row as a swipe.
     */
    private static void swipe(View row) {
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 60, 12, 0));
    }

    /**
     * Press and release one pixel apart, 50 ms apart, so the view reads a tap and not a drag.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 6, 6, 0));
    }
}
