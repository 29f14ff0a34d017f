/*
 * Checks the Clubs and Favourites tabs of the serve history with Robolectric. Tests seed clubs and
 * serves in the database, switch tabs, and read the club grid's and swing list's fields by name
 * through HistoryCalendarTest.Screen.get. Grid cells are tapped at the centre of their bounds, and
 * list rows are swiped to reach their delete and favourite buttons. The Favourites tests check the
 * list's order, multi-select deletion and that unmarking a serve removes it from the list. Each
 * test builds a fresh Screen and clears it afterwards.
 */
package com.ixbetia.golfsense.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.UserHistoryFragment;
import com.ixbetia.ztennis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.Map;
import java.util.TreeMap;

/**
 * The Clubs and Favourites tabs of the serve history.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabsTest {

    static final int Y = HistoryCalendarTest.Y;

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
    public void clubsTabShowsEachClubsAverageAndCountThenItsSwings() throws Exception {
        // Three clubs; (2,3) gets no swings and does not appear in either map below.
        club(1, 1);
        club(4, 7);
        club(2, 3);
        // From the assertions, (1,1) shows as Driver and (4,7) as 7 Iron; the .6 and .9 fractions
        // check that scores are cut down, not rounded, so 60.9 gives 60.0.
        swing(1, 1, 3, 70.6);
        swing(1, 1, 4, 85);
        swing(1, 1, 5, 90);
        swing(4, 7, 6, 60.9);
        s.open(1);
        Touch.tap(s.view(R.id.userHisory_club_bar));
        s.idle();

        Object clubs = UserHistoryFragment.clubFragment;
        View grid = (View) HistoryCalendarTest.Screen.get(clubs, "clubGrid");
        // scores are cut to whole numbers before averaging: (70 + 85 + 90) / 3
        assertEquals("{7 Iron=60.0, Driver=81.0}", sorted(HistoryCalendarTest.Screen.get(grid, "targetScores")));
        // Counts are swings per club: three Driver swings, one 7 Iron.
        assertEquals("{7 Iron=1.0, Driver=3.0}", sorted(HistoryCalendarTest.Screen.get(grid, "targetCounts")));

        // Cell classes are checked by simple name; [0][0] holds Driver and [0][1] is a different
        // kind of cell.
        Object[][] cells = (Object[][]) HistoryCalendarTest.Screen.get(grid, "cells");
        Object driver = cells[0][0];
        assertEquals("SwingCell", driver.getClass().getSimpleName());
        assertEquals("ActiveCell", cells[0][1].getClass().getSimpleName());
        // getBounds is called by reflection, and the tap lands at the centre of the returned rect.
        Rect r = (Rect) driver.getClass().getMethod("getBounds").invoke(driver);
        s.tap(grid, r.centerX(), r.centerY());

        assertEquals("Driver", s.text(R.id.club_type_tv));
        // The swing list's average for Driver matches the grid: (70 + 85 + 90) / 3 = 81.67, kept
        // as 81.
        assertEquals(81, HistoryCalendarTest.Screen.get(HistoryCalendarTest.Screen.get(clubs, "swingListFragment"), "averageScore"));
        assertEquals(3, ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) s.view(R.id.list)).getAdapter().getCount());
        // The right button steps to the next club with swings, 7 Iron, whose list holds its one
        // swing.
        Touch.tap(s.view(R.id.club_type_right_btn));
        s.idle();
        assertEquals("7 Iron", s.text(R.id.club_type_tv));
        assertEquals(1, ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) s.view(R.id.list)).getAdapter().getCount());

        // back to the grid, then the Date tab brings the year view back
        Touch.tap(s.view(R.id.hisroy_club_return));
        s.idle();
        assertEquals(true, ((View) HistoryCalendarTest.Screen.get(clubs, "clubGrid")).isShown());
        Touch.tap(s.view(R.id.userHisory_date_bar));
        s.idle();
        assertEquals(View.VISIBLE, s.view(R.id.userHistoryDateFragment_container).getVisibility());
        assertEquals(View.GONE, s.view(R.id.userHistoryClubFragment_container).getVisibility());
        // All four swings were seeded in month 3, so index 2 holds 4.0 and every other month 0.0.
        assertEquals("[0.0, 0.0, 4.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", s.monthCounts());
    }

    @Test
    public void clubsHistoryRowSwipedOpenShowsDeleteThatDeletesItsSwing() throws Exception {
        club(1, 1);
        swing(1, 1, 3, 70);
        swing(1, 1, 4, 85);
        s.open(1);
        Touch.tap(s.view(R.id.userHisory_club_bar));
        s.idle();
        View grid = (View) HistoryCalendarTest.Screen.get(UserHistoryFragment.clubFragment, "clubGrid");
        Object driver = ((Object[][]) HistoryCalendarTest.Screen.get(grid, "cells"))[0][0];
        Rect r = (Rect) driver.getClass().getMethod("getBounds").invoke(driver);
        s.tap(grid, r.centerX(), r.centerY());

        StickyListHeadersListView list = (StickyListHeadersListView) s.view(R.id.list);
        // The row is built straight from the adapter, so the touches go to a view the test holds.
        View row = list.getAdapter().getView(0, null, list);
        ViewFlipper faces = (ViewFlipper) row.findViewById(R.id.history_item_move);
        View delete = row.findViewById(R.id.history_delete);
        long t = SystemClock.uptimeMillis();
        // Press at x 200 and release at x 60: a leftward swipe.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 60, 12, 0));
        // the swipe turns the row to its second face, which holds delete
        assertEquals(1, faces.getDisplayedChild());
        assertSame(faces.getCurrentView(), delete.getParent());
        // The delete touches start after the swipe's release time so they form a separate gesture.
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 5, 5, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 6, 6, 0));
        // the dialog is laid out on the next frame
        s.idle();
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        s.idle();

        // One of the two swings is left, both in the list and in the database.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, s.db.querySwings("user_id = ? ", new String[]{"" + s.userId}, null).size());
    }

    @Test
    public void favouritesTabListsFavouritesNewestFirstAndDeletesTheSelected() throws Exception {
        // Three serves with last argument 1 in different months, and one with 0 that does not
        // appear in the list of three.
        ZGSwingsBean old = s.serve(Y - 1, 6, 1, 9, 1, 1);
        ZGSwingsBean mid = s.serve(Y, 2, 1, 9, 2, 1);
        ZGSwingsBean last = s.serve(Y, 3, 1, 9, 1, 1);
        s.serve(Y, 3, 2, 9, 1, 0);
        s.open(1);
        assertEquals(View.VISIBLE, s.view(R.id.radioGroup).getVisibility());
        Touch.tap(s.view(R.id.userHisory_star_bar));
        s.idle();
        assertEquals(View.VISIBLE, s.view(R.id.userHistoryStarFragment_container).getVisibility());
        assertEquals(View.GONE, s.view(R.id.userHistoryDateFragment_container).getVisibility());

        ListView list = (ListView) s.view(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("#3", code(0));
        Touch.tap(s.view(R.id.history_swing_edit));
        s.idle();
        // Newest first, rows 0 and 2 are last and old, so only mid should remain.
        check(0);
        check(2);
        // the delete button shows on the next frame
        s.idle();
        Touch.tap(s.view(R.id.delete_multi_btn));
        s.idle();
        // Drops syncs queued before the deletion, so the final check sees the one it starts.
        while (shadowOf(s.activity).getNextStartedService() != null) {
            // drop the syncs started by opening the screen
        }
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        s.idle();

        assertEquals(null, s.db.querySwingOne("l_id = ? ", new String[]{"" + last.getL_id()}, null));
        assertEquals(null, s.db.querySwingOne("l_id = ? ", new String[]{"" + old.getL_id()}, null));
        assertEquals(1, list.getAdapter().getCount());
        java.util.List<?> left = s.db.querySwings("user_id = ? AND is_favorite = 1 ", new String[]{"" + s.userId}, null);
        assertEquals(1, left.size());
        assertEquals(mid.getL_id(), ((ZGSwingsBean) left.get(0)).getL_id());
        // The deletion queued a SyncService start.
        assertEquals("com.ixbetia.golfsense.net.logic.SyncService",
                shadowOf(s.activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void favouriteSwipedOffTheFavouritesListIsUnmarked() throws Exception {
        // Seeded with last argument 1, as the favourites in the test above.
        ZGSwingsBean serve = s.serve(Y, 3, 1, 9, 1, 1);
        s.open(1);
        Touch.tap(s.view(R.id.userHisory_star_bar));
        s.idle();

        View row = s.row(R.id.list, 0);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 60, 12, 0));
        // The favourites button of a row on this list unmarks the serve, which then leaves the
        // list.
        View favourite = row.findViewById(R.id.history_favorites);
        favourite.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 5, 5, 0));
        favourite.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 6, 6, 0));
        s.idle();

        assertEquals(0, ((ListView) s.view(R.id.list)).getAdapter().getCount());
        assertEquals(0, s.db.querySwingOne("l_id = ? ", new String[]{"" + serve.getL_id()}, null).getIs_favorite());
    }

    /**
     * Reads the code text of a row on the Favourites list.
     */
    private String code(int position) {
        return ((TextView) s.row(R.id.list, position).findViewById(R.id.club_list_item_code)).getText().toString();
    }

    /**
     * Clicks a row's check box; needs edit mode, as in the test above.
     */
    private void check(int position) {
        ((CheckBox) s.row(R.id.list, position).findViewById(R.id.historySwing_Check)).performClick();
    }

    /**
     * Inserts a club for the test user with the two type codes that swings refer to.
     */
    private void club(int type1, int type2) {
        ZGClubsBean club = new ZGClubsBean();
        club.setUser_id(s.userId);
        club.setType1(type1);
        club.setType2(type2);
        s.db.insertClubs(club);
    }

    /**
     * Seeds a serve on the given day of month 3 at hour 9, then stores its club types and score
     * with updateSwings.
     */
    private void swing(int type1, int type2, int day, double score) {
        ZGSwingsBean swing = s.serve(Y, 3, day, 9, 1, 0);
        swing.setClub_type_1(type1);
        swing.setClub_type_2(type2);
        swing.setScore(score);
        s.db.updateSwings(swing, "l_id = ? ", new String[]{Long.toString(swing.getL_id())});
    }

    /**
     * Copies into a TreeMap so the string has a fixed key order: "7 Iron" comes before "Driver"
     * because '7' sorts before 'D'.
     */
    private static String sorted(Object map) {
        return new TreeMap<>((Map<?, ?>) map).toString();
    }
}
