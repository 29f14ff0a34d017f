/*
 * Exercises the history right menu of HomeActivity over session and swing rows stored per test.
 * Screen holds the shared setup: its constructor resets static state, makes background tasks run
 * inline and signs in a user. session and serve insert rows dated by year, month, day and hour,
 * and open builds home, picks serve or session history, opens the right menu and takes the history
 * fragment. Helpers tap views and calendar cells, locating the cells through the calendars'
 * private cells and bounds, and read private counts by reflection. The history fragments are kept
 * in static fields, so tearDown's clear drops them after each test.
 */
package com.ixbetia.golfsense.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.UserHistoryFragment;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The history menu of HomeActivity on stored sessions and serves: the shell, the year view, the
 * two month calendars and the day view with its arrows.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryCalendarTest {

    /** This year: the year view opens on it. */
    static final int Y = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * A new Screen per test, so every test starts from reset state and a newly stored user.
     */
    private Screen s;

    @Before
    public void setUp() {
        s = new Screen();
    }

    @After
    public void tearDown() {
        Screen.clear();
    }

    @Test
    public void shellShowsAvatarAndFilterAndEditModeReachTheSessionQueries() throws Exception {
        // March 14 gets two practice sessions and one match, and May 2 one match.
        s.session(Y, 3, 14, 9, 1);
        s.session(Y, 3, 14, 12, 1);
        s.session(Y, 3, 14, 15, 2);
        s.session(Y, 5, 2, 10, 2);
        Bitmap portrait = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        // The portrait is saved under the user's id; its width of 7 at the assertion proves the
        // avatar is this bitmap.
        FileUtil.saveBitmap(portrait, String.valueOf(s.userId));
        s.open(2);

        ImageView avatar = (ImageView) s.view(R.id.hisroy_user_img);
        assertEquals(7, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, s.view(R.id.track_radioGroup).getVisibility());
        assertEquals(View.GONE, s.view(R.id.radioGroup).getVisibility());
        // Twelve slots, January first: March holds 3 and May 1.
        assertEquals("[0.0, 0.0, 3.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", s.monthCounts());

        // Free play (game_type 1) leaves two sessions in March and none in May
        Touch.tap(s.view(R.id.track_singles_bar));
        s.idle();
        assertEquals("[0.0, 0.0, 2.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", s.monthCounts());
        s.openMonth(3);
        assertEquals("2 sessions", s.text(R.id.history_time_session_account));
        Touch.tap(s.view(R.id.track_double_bar));
        s.idle();
        // The match filter (game_type 2) leaves one March session.
        assertEquals("1 sessions", s.text(R.id.history_time_session_account));
        s.tapDay("historyTimeFragment", 14);
        assertEquals("1 sessions", s.text(R.id.history_club_speed));
        Touch.tap(s.view(R.id.track_all_bar));
        s.idle();
        // With the all filter, the day view counts all three sessions of March 14.
        assertEquals("3 sessions", s.text(R.id.history_club_speed));

        // Edit mode flips the label and shows the row check boxes in the day view
        TextView edit = (TextView) s.view(R.id.history_swing_edit);
        assertEquals("Edit", edit.getText().toString());
        Touch.tap(edit);
        s.idle();
        assertEquals(s.activity.getString(R.string.str1_3), edit.getText().toString());
        // Entering edit mode also sets the global isSyncing flag, which Screen clears beforehand.
        assertTrue(AppConstants.isSyncing);
        assertEquals(View.VISIBLE, s.row(R.id.history_club_list_View, 0).findViewById(R.id.historySwing_Check).getVisibility());
    }

    @Test
    public void yearViewCountsSessionsPerMonthAndTurnsTheYear() throws Exception {
        s.session(Y, 3, 14, 9, 1);
        s.session(Y, 3, 20, 9, 1);
        s.session(Y - 1, 7, 4, 10, 2);
        s.open(2);
        assertEquals(Integer.toString(Y), s.text(R.id.userHistory_time_tv));
        // Only this year's two March sessions count, not last year's July one.
        assertEquals("[0.0, 0.0, 2.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", s.monthCounts());

        Touch.tap(s.view(R.id.userHistory_time_left_btn));
        s.idle();
        assertEquals(Integer.toString(Y - 1), s.text(R.id.userHistory_time_tv));
        // Turning back one year moves the count to July, at index 6.
        assertEquals("[0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0]", s.monthCounts());
        Touch.tap(s.view(R.id.userHistory_time_right_btn));
        s.idle();
        assertEquals("[0.0, 0.0, 2.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", s.monthCounts());
    }

    @Test
    public void sessionMonthMarksDaysWithTheirCountsAndOpensADay() throws Exception {
        s.session(Y, 3, 14, 9, 1);
        s.session(Y, 3, 14, 15, 2);
        s.session(Y, 3, 20, 10, 1);
        s.session(Y, 4, 20, 10, 1);
        s.open(2);
        s.openMonth(3);

        assertEquals("3 sessions", s.text(R.id.history_time_session_account));
        // Marked days with their session counts: two on the 14th and one on the 20th.
        assertEquals("{14=2.0, 20=1.0}", s.dayCounts("historyTimeFragment"));
        // a day without sessions opens nothing
        s.tapDay("historyTimeFragment", 15);
        // The day fragment field stays null, so no day view was made.
        assertEquals(null, Screen.get(s.month("historyTimeFragment"), "dayFragment"));
        s.tapDay("historyTimeFragment", 14);
        // The day view's title shows the month's short name and the day.
        assertEquals("Mar.14", s.text(R.id.history_club_tv));

        // the next month counts only its own days
        s.back();
        // In the month view, the right arrow moves to April, which counts only its own session.
        Touch.tap(s.view(R.id.userHistory_time_right_btn));
        s.idle();
        assertEquals("1 sessions", s.text(R.id.history_time_session_account));
        assertEquals("{20=1.0}", s.dayCounts("historyTimeFragment"));
    }

    @Test
    public void aSessionAtMidnightIsListedUnderItsOwnDayOnly() throws Exception {
        s.session(Y, 3, 14, 9, 1);
        // Hour 0 is midnight at the start of March 15, which must not fall into the 14th.
        s.session(Y, 3, 15, 0, 1);
        s.open(2);
        s.openMonth(3);
        s.tapDay("historyTimeFragment", 14);
        assertEquals("1 sessions", s.text(R.id.history_club_speed));
        s.back();
        s.tapDay("historyTimeFragment", 15);
        assertEquals("Mar.15", s.text(R.id.history_club_tv));
        assertEquals("1 sessions", s.text(R.id.history_club_speed));
    }

    @Test
    public void serveMonthMarksServeDaysAndListsThatMonthsFavourites() throws Exception {
        // Swings are given as court and favourite; day 22's court 0 is a ground stroke.
        s.serve(Y, 3, 14, 9, 1, 1);
        s.serve(Y, 3, 14, 10, 2, 0);
        s.serve(Y, 3, 21, 10, 1, 1);
        s.serve(Y, 3, 22, 10, 0, 1);
        s.serve(Y, 4, 2, 10, 1, 1);
        s.open(1);
        // March counts 3 serves (14 twice, 21), leaving out the ground stroke of the 22nd, and
        // April counts 1.
        assertEquals("[0.0, 0.0, 3.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", s.monthCounts());
        s.openMonth(3);

        assertEquals("3", s.text(R.id.history_time_club_speed));
        assertEquals("{14=2.0, 21=1.0}", s.dayCounts("swingHistoryFragment"));
        ListView favourites = (ListView) s.view(R.id.history_time_swing_list_view);
        // the calendar is the list header; then the two favourites of March, newest first
        assertEquals(3, favourites.getAdapter().getCount());
        assertEquals("#2", ((TextView) s.row(R.id.history_time_swing_list_view, 1).findViewById(R.id.club_list_item_code)).getText().toString());
        Touch.tap(s.view(R.id.userHistory_time_right_btn));
        s.idle();
        assertEquals("1", s.text(R.id.history_time_club_speed));
        assertEquals("{2=1.0}", s.dayCounts("swingHistoryFragment"));
        // April leaves the header and its one favourite.
        assertEquals(2, favourites.getAdapter().getCount());
        Touch.tap(s.view(R.id.userHistory_time_left_btn));
        s.idle();
        s.tapDay("swingHistoryFragment", 14);
        assertEquals("Mar.14", s.text(R.id.history_club_tv));
        assertEquals("2 " + s.activity.getString(R.string.str80_12), s.text(R.id.history_club_speed));
    }

    @Test
    public void dayViewArrowsJumpToTheNearestDayWithData() throws Exception {
        s.session(Y, 3, 14, 9, 1);
        s.session(Y, 3, 14, 15, 2);
        s.session(Y, 3, 20, 10, 1);
        s.session(Y - 1, 12, 30, 10, 1);
        s.open(2);
        s.openMonth(3);
        s.tapDay("historyTimeFragment", 20);
        assertEquals("Mar.20", s.text(R.id.history_club_tv));
        // The right arrow is hidden on the latest day with data.
        assertEquals(View.GONE, s.view(R.id.userHistory_time_right_btn).getVisibility());

        // From the 20th, the left arrow skips the empty days to the 14th.
        Touch.tap(s.view(R.id.userHistory_time_left_btn));
        s.idle();
        assertEquals("Mar.14", s.text(R.id.history_club_tv));
        assertEquals("2 sessions", s.text(R.id.history_club_speed));
        assertEquals(2, ((ListView) s.view(R.id.history_club_list_View)).getAdapter().getCount());
        // The arrow crosses into last year, and with nothing earlier, the left arrow then hides.
        Touch.tap(s.view(R.id.userHistory_time_left_btn));
        s.idle();
        assertEquals("Dec.30", s.text(R.id.history_club_tv));
        assertEquals(View.GONE, s.view(R.id.userHistory_time_left_btn).getVisibility());
        Touch.tap(s.view(R.id.userHistory_time_right_btn));
        s.idle();
        assertEquals("Mar.14", s.text(R.id.history_club_tv));
    }

    @Test
    public void serveDayArrowsSkipDaysWithoutServes() throws Exception {
        s.serve(Y, 3, 14, 9, 1, 0);
        // The ground stroke on the 16th does not count as a serve day, so the arrows pass over it.
        s.serve(Y, 3, 16, 9, 0, 0);
        s.serve(Y, 3, 18, 9, 2, 0);
        s.serve(Y, 3, 25, 9, 1, 0);
        s.open(1);
        s.openMonth(3);
        s.tapDay("swingHistoryFragment", 14);
        assertEquals(View.GONE, s.view(R.id.userHistory_time_left_btn).getVisibility());
        Touch.tap(s.view(R.id.userHistory_time_right_btn));
        s.idle();
        assertEquals("Mar.18", s.text(R.id.history_club_tv));
        assertEquals(View.VISIBLE, s.view(R.id.userHistory_time_left_btn).getVisibility());
        Touch.tap(s.view(R.id.userHistory_time_right_btn));
        s.idle();
        assertEquals("Mar.25", s.text(R.id.history_club_tv));
        assertEquals(View.GONE, s.view(R.id.userHistory_time_right_btn).getVisibility());
    }

    @Test
    public void theShownServesStayUntilTheNextDayHasLoaded() throws Exception {
        s.serve(Y, 3, 14, 9, 1, 0);
        s.serve(Y, 3, 14, 10, 1, 0);
        s.serve(Y, 3, 18, 9, 2, 0);
        s.open(1);
        s.openMonth(3);
        s.tapDay("swingHistoryFragment", 14);
        ListView list = (ListView) s.view(R.id.history_serve_club_list_View);
        assertEquals(2, list.getAdapter().getCount());

        List<Runnable> loads = new ArrayList<>();
        // Background tasks are collected instead of run, so the test decides when the load
        // happens; the next Screen sets inline running back.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Touch.tap(s.view(R.id.userHistory_time_right_btn));
        // the next day loads off the main thread; the list on screen is untouched until it is shown
        loads.remove(0).run();
        // The background part has run, yet the list still shows the two serves of the 14th.
        assertEquals(2, list.getAdapter().getCount());
        s.idle();
        assertEquals("Mar.18", s.text(R.id.history_club_tv));
        // Only once the main looper delivers the result does the list switch to the one serve of
        // the 18th.
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * HomeActivity with a signed-in user, its right menu opened, and the stored rows that user
     * has. Background tasks run at once, so each step ends with the screen it leads to.
     */
    static final class Screen {
        final DatabaseManager db;
        final int userId;
        HomeActivity activity;
        UserHistoryFragment history;

        Screen() {
            StaticState.reset();
            // Submitted tasks run on the calling thread at once, so after an idle the screen shows
            // their loaded result.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // Cleared so the edit mode test can see the flag being set.
            AppConstants.isSyncing = false;
            db = DatabaseManager.getInstance();
            ZGUsersBean user = new ZGUsersBean();
            user.setEmail("ann@mail.example");
            user.setFname("Ann");
            user.setLname("Lee");
            db.insertUsers(user);
            ZGUsersBean stored = db.queryUserOne("email = ? ", new String[]{"ann@mail.example"}, null);
            // Sessions and swings are stored under this id, so the history's queries for the
            // current user find them.
            userId = stored.get__id();
            GlobalState.getInstance().setCurrentUser(stored);
        }

        /** Mode 1 is the serve history, mode 2 the session history, each shown in the main view. */
        UserHistoryFragment open(int mode) throws Exception {
            activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            idle();
            if (mode == 1) {
                // Mode 1 shows the left menu fragment for serve history, and any other mode shows
                // play history.
                activity.showLeftMenuFragment();
            } else {
                activity.showPlayHistoryFragment();
            }
            idle();
            activity.showRightMenu();
            idle();
            // The history fragment is taken from the activity's private userHistoryFragment field.
            history = (UserHistoryFragment) get(activity, "userHistoryFragment");
            return history;
        }

        static long time(int y, int m, int d, int h) {
            // GregorianCalendar months count from 0, hence m - 1, in the default time zone;
            // time(Y, 3, 15, 0) is the first instant of March 15.
            return new GregorianCalendar(y, m - 1, d, h, 0, 0).getTimeInMillis();
        }

        /** A session; gameType 1 practice, 2 match. */
        ZGSessionData session(int y, int m, int d, int h, int gameType) {
            ZGSessionData r = new ZGSessionData();
            r.setUser_id(userId);
            // The session id is its start time in milliseconds.
            r.setSession_id(time(y, m, d, h));
            r.setStart_time(time(y, m, d, h));
            r.setGame_type(gameType);
            r.setMatch_type(1);
            r.setYear(y);
            r.setMonth(m);
            r.setDay(d);
            r.setSession_report("{}");
            db.insertSessionReport(r);
            return r;
        }

        /** A stored swing; court 0 is a ground stroke, 1 and 2 serves. */
        ZGSwingsBean serve(int y, int m, int d, int h, int court, int favourite) {
            ZGSwingsBean w = new ZGSwingsBean();
            w.setUser_id(userId);
            w.setL_id(time(y, m, d, h));
            w.setClient_created(time(y, m, d, h));
            // Court 0 rows are left out of serve counts and favourites, as the serve tests show.
            w.setService_court(court);
            w.setIs_favorite(favourite);
            w.setYear(y);
            w.setMonth(m);
            w.setDay(d);
            db.insertSwings(w);
            return w;
        }

        void idle() {
            // Runs main looper work due within the next second too, not only what is due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        /** The view with this id that is on screen in the history menu. */
        View view(int id) {
            // A shown match is preferred because several tabs of the menu reuse the same ids, such
            // as the arrow buttons; the hidden view is the fallback.
            View shown = find(history.getView(), id, true);
            return shown != null ? shown : find(history.getView(), id, false);
        }

        private static View find(View v, int id, boolean shown) {
            if (v.getId() == id && (v.isShown() || !shown)) {
                return v;
            }
            if (v instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) v;
                // Children are searched last to first, so the match drawn on top, added last, is
                // found first.
                for (int i = g.getChildCount() - 1; i >= 0; i--) {
                    View f = find(g.getChildAt(i), id, shown);
                    if (f != null) {
                        return f;
                    }
                }
            }
            return null;
        }

        String text(int id) {
            return ((TextView) view(id)).getText().toString();
        }

        /** Row at position of a list, built as the list builds it. */
        View row(int listId, int position) {
            ListView list = (ListView) view(listId);
            // The row is newly built from the adapter, so it shows the adapter's current data
            // rather than an on-screen row.
            return list.getAdapter().getView(position, null, list);
        }

        String monthCounts() throws Exception {
            // Twelve counts from dateFragment's private monthCounts, January first.
            return java.util.Arrays.toString((double[]) get(UserHistoryFragment.dateFragment, "monthCounts"));
        }

        void tap(View v, float x, float y) {
            long t = SystemClock.uptimeMillis();
            // The events go straight to v in its own coordinates, so no hit-testing over other
            // views happens.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            idle();
        }

        /** Taps a month cell of the year grid. */
        void openMonth(int month) throws Exception {
            // The year grid has four columns: month m sits at row (m-1)/4 and column (m-1)%4, so
            // March is [0][2] and May [1][0].
            View grid = (View) get(UserHistoryFragment.dateFragment, "calendarView");
            Object[][] cells = (Object[][]) get(grid, "cells");
            Rect r = (Rect) cells[(month - 1) / 4][(month - 1) % 4].getClass().getMethod("getBounds")
                    .invoke(cells[(month - 1) / 4][(month - 1) % 4]);
            tap(grid, r.centerX(), r.centerY());
        }

        Object month(String field) throws Exception {
            return get(UserHistoryFragment.dateFragment, field);
        }

        private View calendar(String field) throws Exception {
            Object month = month(field);
            // The two month fragments keep their calendar in fields of different names.
            return (View) get(month, field.equals("historyTimeFragment") ? "calendarView" : "timeCellView");
        }

        /** Taps a day of the month calendar (historyTimeFragment or swingHistoryFragment). */
        void tapDay(String field, int day) throws Exception {
            View calendar = calendar(field);
            for (Object[] row : (Object[][]) get(calendar, "cells")) {
                for (Object cell : row) {
                    // Padding cells before the first of the month have no number and are skipped.
                    if (cell.getClass().getSimpleName().equals("EmptyDayCell")) {
                        continue;
                    }
                    // If no cell has this day, nothing is tapped.
                    if ((Integer) cell.getClass().getMethod("getNumber").invoke(cell) == day) {
                        Rect r = (Rect) cell.getClass().getMethod("getBounds").invoke(cell);
                        tap(calendar, r.centerX(), r.centerY());
                        return;
                    }
                }
            }
        }

        /** The per-day counts the month calendar sizes its bars by, for its marked days. */
        String dayCounts(String field) throws Exception {
            View calendar = calendar(field);
            // targetValues is keyed by the day as a string, while highlightedDays holds Integer
            // days.
            java.util.Map<?, ?> targets = (java.util.Map<?, ?>) get(calendar, "targetValues");
            java.util.Set<?> marked = (java.util.Set<?>) get(calendar, "highlightedDays");
            java.util.TreeMap<Integer, Object> shown = new java.util.TreeMap<>();
            for (Object day : marked) {
                shown.put((Integer) day, targets.get(day.toString()));
            }
            // The Double unboxes, so the comparison is numeric; " max N" is added only when the
            // calendar's maxValue differs from the largest shown count, so {14=2.0, 20=1.0} with a
            // max of 2.0 prints alone.
            return shown.toString() + (((Double) get(calendar, "maxValue")) == maxOf(shown) ? "" : " max " + get(calendar, "maxValue"));
        }

        private static double maxOf(java.util.Map<Integer, Object> m) {
            // Gives -1 when no day is marked.
            double max = -1;
            for (Object v : m.values()) {
                max = Math.max(max, (Double) v);
            }
            return max;
        }

        /** The history's own back button of the date tab. */
        void back() {
            Touch.tap(view(R.id.hisroy_date_return));
            idle();
        }

        /** Drops what the history menu keeps in statics, so later tests start without it. */
        static void clear() {
            UserHistoryFragment.dateFragment = null;
            UserHistoryFragment.clubFragment = null;
            UserHistoryFragment.starFragment = null;
            UserHistoryFragment.freezeEnabled = false;
            AppConstants.isSyncing = false;
            AppConstants.isConnected = false;
            AppConstants.isTrialMode = false;
        }

        static Object get(Object o, String name) throws Exception {
            // Walks up the class chain so fields declared in superclasses are found, and throws
            // NoSuchFieldException when no class declares the name.
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(o);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            throw new NoSuchFieldException(name);
        }
    }
}
