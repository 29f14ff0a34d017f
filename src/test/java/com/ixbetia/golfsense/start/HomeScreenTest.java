/*
 * Builds HomeActivity through Robolectric and checks which fragments fill its centre and its two
 * menu containers. It also covers what the left menu's entries and the history button open, where
 * GlobalState.viewMode points, and how back behaves. openHome, tab and label drive the screen;
 * child checks that a fragment is nested in HomeFragment and shown; waitFor polls for the results
 * of the app's delayed work. drain is shared with AppSessionTest so each test's queued AsyncTasks
 * finish before the next test starts.
 */
package com.ixbetia.golfsense.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.Alignment;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.ui.DashboardFragment;
import com.ixbetia.golfsense.ui.HelpFragment;
import com.ixbetia.golfsense.ui.HomeFragment;
import com.ixbetia.golfsense.ui.HomePathIntoFragment;
import com.ixbetia.golfsense.ui.HomeServeFragment;
import com.ixbetia.golfsense.ui.TrackPlayFragment;
import com.ixbetia.golfsense.ui.TrainCenterFragment;
import com.ixbetia.golfsense.ui.UserHistoryFragment;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.LaunchActivity;
import com.ixbetia.golfsense.ui.fragment.DashboardAccountFragment;
import com.ixbetia.golfsense.ui.fragment.MyRacketFragment;
import com.ixbetia.golfsense.ui.fragment.SettingFragment;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The home screen: HomeActivity with HomeFragment in the centre, DashboardFragment in the left
 * menu and UserHistoryFragment in the right one; the menus, DashboardFragment's tabs and the back
 * key.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.shared();
        StaticState.reset();
    }

    /** The screens' background waits (AsyncTask, one at a time) end and report here, not in a later test. */
    @After
    public void tearDown() throws InterruptedException {
        drain();
    }

    /**
     * Queues a latch countdown behind every task already on the serial AsyncTask executor, so the
     * wait ends once they have all run. It waits at most 20 s; the result of await is not checked.
     * The main looper is then idled to deliver the results they posted.
     */
    static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, letting time and the app's background waits pass, until done. */
    static void waitFor(String what, BooleanSupplier done) {
        // Fails with an AssertionError naming what after 5 s of real time. Each round advances the
        // main looper's clock 50 ms, which runs delayed messages, and sleeps 20 ms so background
        // threads can progress.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static HomeActivity openHome(String action) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(action)).setup();
        // Window focus is given after setup; the demo tour test depends on the first focus.
        controller.windowFocusChanged(true);
        idle();
        return controller.get();
    }

    /**
     * The fragment placed in one of the activity's own containers, such as the centre or a menu
     * frame.
     */
    private static Fragment in(HomeActivity home, int container) {
        return home.getSupportFragmentManager().findFragmentById(container);
    }

    /** The fragment HomeFragment shows in one of its containers; it must find HomeFragment as its parent. */
    private static Fragment child(HomeActivity home, int container) {
        Fragment f = home.getMenuFragments().getChildFragmentManager().findFragmentById(container);
        assertNotNull(f);
        assertSame(home.getMenuFragments(), f.getParentFragment());
        assertTrue(f.getView().isShown());
        return f;
    }

    @Test
    public void homeHoldsItsFragmentAndBothMenusAndOpensTheDashboard() {
        LaunchRoutingTest.storeUser("sam@mail.test");
        HomeActivity home = openHome("ACTION_DASH");

        assertTrue(in(home, R.id.content_frame) instanceof HomeFragment);
        assertTrue(in(home, R.id.menu_frame) instanceof DashboardFragment);
        assertTrue(in(home, R.id.menu_frame_two) instanceof UserHistoryFragment);
        // the menus are in the activity's window, behind the centre
        assertTrue(in(home, R.id.menu_frame).getView().isAttachedToWindow());
        assertTrue(in(home, R.id.menu_frame_two).getView().isAttachedToWindow());
        assertTrue(child(home, R.id.fragment_home_container) instanceof HomePathIntoFragment);
        // Home opens on the centre: no menu open and viewMode CENTER.
        assertFalse(home.isSlidingMenuOpen());
        assertEquals(Alignment.CENTER, GlobalState.getInstance().viewMode);
    }

    @Test
    public void demoTourOpensTheHistoryMenuOnFirstFocus() {
        // The pro demo user from the database is made current before ACTION_PGA_HISTORY opens
        // home.
        GlobalState.getInstance().setCurrentUser(DatabaseManager.getInstance().getPgaUser());
        // the 500 ms wait runs at once, not behind other screens' waits
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity home = openHome("ACTION_PGA_HISTORY");

        waitFor("history menu", home::isSlidingMenuOpen);
        assertEquals(Alignment.RIGHT, GlobalState.getInstance().viewMode);
        assertTrue(in(home, R.id.menu_frame_two).getView().isShown());
    }

    @Test
    public void withoutCurrentUserHomeGoesBackToLaunch() {
        // Only create() is run, with no user stored. Home must start LaunchActivity with
        // launch_app false; the default of true in getBooleanExtra makes a missing extra fail.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent("ACTION_DASH")).create().get();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("launch_app", true));
    }

    @Test
    public void menuButtonsAndDashboardTabsShowTheirScreens() {
        LaunchRoutingTest.storeUser("sam@mail.test");
        HomeActivity home = openHome("ACTION_DASH");

        // The left menu button opens the menu and sets viewMode LEFT.
        Touch.tap(home.findViewById(R.id.left_menu_btn));
        assertTrue(home.isSlidingMenuOpen());
        assertEquals(Alignment.LEFT, GlobalState.getInstance().viewMode);
        assertTrue(home.findViewById(R.id.menu_training_center_view).isShown());

        // Each tab closes the menu (checked in tab) and puts its fragment in the centre; racket,
        // settings, help and account share one container, so each replaces the one before.
        tab(home, R.id.menu_training_center_view);
        assertTrue(child(home, R.id.fragment_container_other) instanceof TrainCenterFragment);
        tab(home, R.id.menu_racket_view);
        assertTrue(child(home, R.id.fragment_container_racquet) instanceof MyRacketFragment);
        tab(home, R.id.menu_setting_view);
        assertTrue(child(home, R.id.fragment_container_racquet) instanceof SettingFragment);
        tab(home, R.id.menu_help_view);
        assertTrue(child(home, R.id.fragment_container_racquet) instanceof HelpFragment);
        tab(home, R.id.menu_edit_view);
        assertTrue(child(home, R.id.fragment_container_racquet) instanceof DashboardAccountFragment);
        tab(home, R.id.menu_home_view);
        assertTrue(child(home, R.id.fragment_home_container) instanceof HomePathIntoFragment);

        // serve and play history show in the centre with the history menu open beside them
        home.showLeftMenu();
        Touch.tap(label(home, R.id.menu_serve_history_view));
        // Serve history arrives through delayed work, so it is polled until viewMode is RIGHT, the
        // menu is open and the 3D serve container is filled.
        waitFor("serve history", () -> GlobalState.getInstance().viewMode == Alignment.RIGHT && home.isSlidingMenuOpen()
                && home.getMenuFragments().getChildFragmentManager().findFragmentById(R.id.fragment_3Dserve_container) != null);
        assertTrue(home.getMenuFragments().getChildFragmentManager().findFragmentById(R.id.fragment_3Dserve_container) instanceof HomeServeFragment);
        // Back to the centre before the left menu is opened again for the next entry.
        home.showCenterMenu();
        home.showLeftMenu();
        Touch.tap(label(home, R.id.menu_play_history_view));
        waitFor("play history", () -> home.getMenuFragments().getChildFragmentManager()
                .findFragmentById(R.id.fragment_track_container) instanceof TrackPlayFragment && home.isSlidingMenuOpen());

        // the history button opens the right menu
        home.showCenterMenu();
        Touch.tap(home.findViewById(R.id.history_btn));
        assertTrue(home.isSlidingMenuOpen());
        assertTrue(in(home, R.id.menu_frame_two).getView().isShown());
    }

    /** Opens the left menu and taps the label of one of its entries. */
    private static void tab(HomeActivity home, int id) {
        home.showLeftMenu();
        Touch.tap(label(home, id));
        // Idled so the fragment transaction and the menu closing finish before the check.
        idle();
        assertFalse(home.isSlidingMenuOpen());
    }

    /** The label a user reads in a menu entry. */
    public static TextView label(HomeActivity home, int entry) {
        ViewGroup row = (ViewGroup) home.findViewById(entry);
        // Returns the entry row's first TextView child; a row without one fails with the entry's
        // resource name.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) {
                return (TextView) row.getChildAt(i);
            }
        }
        throw new AssertionError("no label in " + home.getResources().getResourceEntryName(entry));
    }

    @Test
    public void backAsksBeforeLeavingHomeAndReturnsFromPlayHistory() {
        LaunchRoutingTest.storeUser("sam@mail.test");
        HomeActivity home = openHome("ACTION_DASH");

        // Back from play history returns to the home path page and mode zero; a second back asks
        // before exit, and its positive button finishes the activity.
        home.getMenuFragments().showPlayHistory(0);
        idle();
        home.onBackPressed();
        idle();
        assertTrue(child(home, R.id.fragment_home_container) instanceof HomePathIntoFragment);
        assertTrue(GlobalState.getInstance().isModeZero());

        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aShotWhileThePlayPageIsNotShowingIsTakenByTheTrackDetail() {
        LaunchRoutingTest.storeUser("sam@mail.test");
        HomeActivity home = openHome("ACTION_DASH");
        home.getMenuFragments().showPlayHistory(0);
        idle();
        home.showTrackFragment();
        idle();

        // While the play page is hidden, the shot broadcast must switch the track page to its
        // power layout.
        home.sendBroadcast(new Intent("tennis.action_golfsense_swing_happen").putExtra("swing_id", 1L));
        idle();
        View track = home.getMenuFragments().getTrackFragment().getView();
        assertEquals(View.VISIBLE, track.findViewById(R.id.power_layout).getVisibility());
    }
}
