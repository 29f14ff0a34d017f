/*
 * A Robolectric test that drives the serve view of the home screen against stored serves and
 * checks what reaches the renderer through the calls ShadowVirtualEngine records. setUp clears
 * static state and stores one user. Each test then stores serves with serve(), opens the home
 * screen with openServeView() and loads a serve with pickFromHistory(), which must come after
 * openServeView() because it reads `home`. Taps on the controls are followed by idle() or
 * glIdle(). Work the fragment queues on the GL thread is only seen after these have run, so
 * assertions on recorded renderer calls come after them.
 */
package com.ixbetia.golfsense.serve;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.MotionData;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.logic.GL2JNILogic;
import com.ixbetia.golfsense.ui.GLSceneView;
import com.ixbetia.golfsense.ui.HomeServeFragment;
import com.ixbetia.golfsense.ui.activities.HistoryActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.stubs.ShadowVirtualEngine;
import com.ixbetia.ztennis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * The serve view (HomeServeFragment in the home screen) on stored serves: a serve picked from
 * history is loaded into the renderer stand-in, and its controls, analysis pages, compare,
 * favourite, delete, share and screen lock act on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServeViewTest {
    /**
     * Captured once per test instance: serves are stored relative to it, and the playback wait
     * uses it as the start of its 20-second deadline.
     */
    private final long now = System.currentTimeMillis();
    private DatabaseManager db;
    private int userId;
    private HomeActivity home;
    private HomeServeFragment serve;

    @Before
    public void setUp() {
        StaticState.reset();
        // the shared GL view and the page flags are static: start each test without them
        GLSceneView.instance = null;
        AppConstants.lastIndex = -1;
        AppConstants.isConnected = false;
        // what a stopped GL thread of the test before may have recorded
        ShadowVirtualEngine.reset();
        // AsyncTasks run on the calling thread, so database loads started by a tap have finished
        // before the test's next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = DatabaseManager.getInstance();
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail("ann@mail.example");
        user.setHeight(180);
        db.insertUsers(user);
        // The insert gives back no id, so the user is read back by email to learn the generated
        // row id the serves are stored under.
        ZGUsersBean stored = db.queryUserOne("email = ? ", new String[]{"ann@mail.example"}, null);
        userId = stored.get__id();
        // The fragments query serves of the current user, so this must be set before any serve is
        // stored or the home screen is built.
        GlobalState.getInstance().setCurrentUser(stored);
    }

    /** A serve of today with two stored samples: the top (flag 0x40) at x, the impact (22) at 2x. */
    private long serve(long at, int court, double x) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        ZGSwingsBean s = new ZGSwingsBean();
        s.setUser_id(userId);
        s.setL_id(at);
        s.setClient_created(at);
        // Calendar.MONTH is zero-based, hence the +1. The year, month and day fields put the serve
        // on the calendar day of `at`.
        s.setYear(c.get(Calendar.YEAR));
        s.setMonth(c.get(Calendar.MONTH) + 1);
        s.setDay(c.get(Calendar.DAY_OF_MONTH));
        s.setService_court(court);
        s.setImpact_vel(50);
        s.setBall_vel(60.4);
        s.setSpin(7.4);
        s.setUpswing_time(0.456);
        s.setImpact_time(1.234);
        db.insertSwings(s);
        // The origins row holds the two samples built by sample(): one flagged 64 at x and one
        // flagged 22 at 2x, each ending in ';'.
        db.insertOrigins(at, "3|1.0|" + sample(x, 64) + sample(2 * x, 22));
        return at;
    }

    /**
     * Builds one sample of 31 comma-separated values with x at positions 6 and 25 and zero
     * elsewhere, then the feature flag and ';'. The ternary promotes 0 to double, so the zeros
     * print as "0.0"; sample(0.1, 22) gives six "0.0," then "0.1," and so on, ending "22;".
     */
    private static String sample(double x, int feature) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 31; i++) {
            s.append(i == 6 || i == 25 ? x : 0).append(',');
        }
        return s.append(feature).append(';').toString();
    }

    /** Waits until the GL thread has run what was queued on it. */
    private static void glIdle() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The GL thread runs queued events in order, so the latch counts down only after
        // everything queued before it. The await fails the test after 5 s if the GL thread is not
        // running. GLSceneView.instance must already exist.
        GLSceneView.instance.queueEvent(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    private static void idle() throws InterruptedException {
        // The main looper runs first because its handlers may queue work on the GL thread; the
        // second pass delivers what the GL work posted back.
        ShadowLooper.idleMainLooper();
        glIdle();
        ShadowLooper.idleMainLooper();
    }

    /** Home screen, then its serve card. */
    private void openServeView() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // have views.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The practice card of the path fragment is what brings up the serve fragment read on the
        // next lines.
        Touch.tap(home.getMenuFragments().getPathFragment().getView().findViewById(R.id.tv_practice));
        ShadowLooper.idleMainLooper();
        serve = home.getMenuFragments().getServeFragment();
    }

    /** The serve view's history button, then a row of HistoryActivity (newest first). */
    private void pickFromHistory(int row) throws InterruptedException {
        // This consumes the recorded start. When the compare dialog has already opened history,
        // the intent is waiting here and no button is tapped.
        Intent pick = shadowOf(home).getNextStartedActivity();
        if (pick == null) {
            // the compare dialog's history choice opens history itself; otherwise its button
            Touch.tap(view(R.id.history_btn));
            pick = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(HistoryActivity.class.getName(), pick.getComponent().getClassName());
        // History is built with the picking intent so it sees the same extras and request.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, pick).setup().get();
        // The row list is taken as the first child of the content root.
        ListView rows = (ListView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        // The click passes no row view, with the position doubling as the id. Row 0 is the newest
        // serve.
        rows.performItemClick(null, row, row);
        // Delivers history's result to the home activity as if history had finished, which loads
        // the chosen serve.
        shadowOf(home).receiveResult(pick, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        idle();
    }

    private View view(int id) {
        return serve.getView().findViewById(id);
    }

    /** The bottom menu's switch, then the label of one of its entries. */
    private void bottomMenu(int id) throws InterruptedException {
        // The switch toggles, so it is tapped only when the menu is closed; a second tap would
        // hide the entry.
        if (!((CheckBox) view(R.id.switch_bottom_menu_btn)).isChecked()) {
            Touch.tap(view(R.id.switch_bottom_menu_btn));
        }
        Touch.tap(view(id));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Matches the last setSwingData call against the motion the database gives for the serve:
     * arguments 0, 2, 11 and 14 against its fields, 8 against 1.8 (the stored user height of 180),
     * and 9 against the renderer slot.
     */
    private static void assertLoaded(MotionData motion, int slot) {
        Object[] args = ShadowVirtualEngine.last("setSwingData");
        assertArrayEquals(motion.clubHeadData, (float[]) args[0], 0f);
        assertEquals(motion.impactIndex, args[2]);
        assertArrayEquals(motion.matrix, (float[]) args[11], 0f);
        assertEquals(1.8, (Double) args[8], 1e-9);
        assertEquals(slot, args[9]);
        assertEquals(motion.area, args[14]);
    }

    @Test
    public void aServePickedFromHistoryIsLoadedIntoTheRendererAndItsDayListed() throws Exception {
        long first = serve(now - 60000, 1, 0.1);
        long second = serve(now - 30000, 2, 0.2);
        openServeView();

        // Row 0 is `second`, stored 30 s before now and so newer than `first`.
        pickFromHistory(0);
        assertEquals(0, ShadowVirtualEngine.model());
        assertLoaded(db.loadClubMotion(second), 0);
        // the court buttons follow the stored serve
        assertTrue(((RadioButton) view(R.id.adv_radioBtn)).isChecked());
        ListView day = (ListView) view(R.id.home_list_view);
        assertEquals(2, day.getAdapter().getCount());

        // the day list, newest first: the older serve replaces it in the renderer
        day.performItemClick(null, 1, 1);
        idle();
        assertLoaded(db.loadClubMotion(first), 0);
        assertEquals(first, GlobalState.getInstance().getHistorySwingId());
    }

    @Test
    public void withoutAServeTheSceneIsEmptyAndTheMenuOff() throws Exception {
        openServeView();
        ShadowLooper.idleMainLooper();

        // Nothing was picked, so no motion was ever sent to the renderer.
        assertEquals(0, ShadowVirtualEngine.count("setSwingData"));
        assertTrue(GL2JNILogic.finished());
        assertEquals(View.VISIBLE, view(R.id.home_no_connet_swing_view).getVisibility());
        ((CheckBox) view(R.id.switch_bottom_menu_btn)).setChecked(true);
        assertFalse(view(R.id.rl_compare_swing).isEnabled());
        assertFalse(view(R.id.rl_delete_swing).isEnabled());
        assertFalse(view(R.id.rl_share_swing).isEnabled());
    }

    @Test
    public void playSeekCourtDragAndPinchReachTheRenderer() throws Exception {
        serve(now - 30000, 1, 0.1);
        openServeView();
        pickFromHistory(0);

        Touch.tap(view(R.id.play_3d_btn));
        // The play button sets draw type 1 before playback starts.
        assertEquals(1, ShadowVirtualEngine.last("setDrawType")[0]);
        // the playback thread slides the actor to the end of the swing
        while (!GL2JNILogic.finished() && System.currentTimeMillis() < now + 20000) {
            Thread.sleep(50);
        }
        assertEquals(1.0f, ShadowVirtualEngine.animPosition(), 0f);

        ((SeekBar) view(R.id.play_3d_seekBar1)).setProgress(40);
        assertEquals(0.4f, (Float) ShadowVirtualEngine.last("slideActorAnim")[0], 1e-6f);

        Touch.tap(view(R.id.adv_radioBtn));
        // setActor runs on the GL thread, so it is only recorded after glIdle().
        glIdle();
        // The court tap re-places the actor with the user height 1.8 and court 2, and resets the
        // animation to 0.
        assertArrayEquals(new Object[]{0, 0, 1.8, 0, 2}, ShadowVirtualEngine.last("setActor"));
        assertEquals(0.0f, ShadowVirtualEngine.animPosition(), 0f);

        // a drag of 200 px to the right turns the scene by 200/width of a full turn, then snaps
        GLSceneView gl = HomeServeFragment.getGlView();
        // Down at (100,100), a pause of 150 ms, then a move to (300,120): a horizontal drag of 200
        // px, with 20 px vertical that leaves the rotation unchanged.
        touch(gl, MotionEvent.ACTION_DOWN, 100, 100);
        Thread.sleep(150);
        touch(gl, MotionEvent.ACTION_MOVE, 300, 120);
        touch(gl, MotionEvent.ACTION_UP, 300, 120);
        glIdle();
        float width = home.getResources().getDisplayMetrics().widthPixels;
        // On a 320 px wide screen, for example, the drag turns the scene 360 * 200 / 320 = 225
        // degrees about its vertical axis.
        assertArrayEquals(new Object[]{0f, 360f * 200 / width, 0f}, ShadowVirtualEngine.last("rotate"));
        assertArrayEquals(new Object[]{1, 1, 5f}, ShadowVirtualEngine.last("rotateToNext"));

        // fingers 50 px apart spread to 100 px: zoom by 2, the camera moves in by 2 * 15
        touch(gl, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down at pointer index 1, encoded above the action bits, 30,40
        // from the first: 50 px apart.
        pinch(gl, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 40);
        // Moving it to 60,80 makes the distance 100 px, a zoom factor of 100 / 50 = 2, which moves
        // the camera by -(2 * 15) = -30.
        pinch(gl, MotionEvent.ACTION_MOVE, 60, 80);
        glIdle();
        assertArrayEquals(new Object[]{-30f}, ShadowVirtualEngine.last("moveCamera"));
    }

    @Test
    public void aServeIsComparedWithItselfOrWithOnePickedFromHistoryUntilCancelled() throws Exception {
        long first = serve(now - 60000, 1, 0.1);
        long second = serve(now - 30000, 2, 0.2);
        openServeView();
        pickFromHistory(0);

        bottomMenu(R.id.tv_compare);
        // Self compare loads the same serve into slot 1 and switches the renderer to model 1.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.show_self_compare));
        idle();
        assertEquals(1, ShadowVirtualEngine.model());
        assertEquals(second, GlobalState.getInstance().getComparisonSwingId());
        assertLoaded(db.loadClubMotion(second), 1);

        bottomMenu(R.id.tv_compare);
        // This choice opens history itself, so pickFromHistory finds the started intent instead of
        // tapping the history button.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.show_history_compare));
        pickFromHistory(1);
        assertEquals(first, GlobalState.getInstance().getComparisonSwingId());
        // the compare header shows both serves' speeds
        assertEquals("50", text(R.id.history_swing_barSpeed));
        assertEquals("50", text(R.id.history_compare_swing_barSpeed));
        // Loading the pair sends slot 0 (the current serve) just before slot 1, so it is the
        // second-to-last recorded call.
        Object[] slot0 = ShadowVirtualEngine.calls().get(ShadowVirtualEngine.calls().size() - 2).args;
        assertArrayEquals(db.loadClubMotion(second).clubHeadData, (float[]) slot0[0], 0f);
        assertLoaded(db.loadClubMotion(first), 1);

        // the title bar's cancel leaves compare mode: one serve again
        home.getMenuFragments().titleBar.home_compare_cancle.performClick();
        idle();
        assertFalse(GlobalState.getInstance().isLocked());
        assertEquals(0, ShadowVirtualEngine.model());
        assertLoaded(db.loadClubMotion(second), 0);
    }

    @Test
    public void theStarMakesTheServeAFavouriteAndStartsASync() throws Exception {
        long id = serve(now - 30000, 1, 0.1);
        openServeView();
        pickFromHistory(0);

        // Drains the services started while the home screen came up, so the next one read is the
        // one the star starts.
        while (shadowOf(home).getNextStartedService() != null) {
            // services the home screen started before the tap
        }
        home.getMenuFragments().titleBar.home_swing_star.performClick();
        // The tap marks the serve as favourite in the database and adds one feed of action type
        // 201 for it.
        assertEquals(1, db.querySwingOne("l_id = ? ", new String[]{String.valueOf(id)}, null).getIs_favorite());
        assertEquals(1, db.queryFeeds("action_type = ? AND related_object_id = ? ",
                new String[]{"201", String.valueOf(id)}, null).size());
        Intent sync = shadowOf(home).getNextStartedService();
        assertEquals("com.ixbetia.golfsense.net.logic.SyncService", sync.getComponent().getClassName());
        // Action 0 is the one the star's sync asks for.
        assertEquals(0, sync.getIntExtra("KEY_SERVICE_ACTION", -1));
    }

    @Test
    public void deletingAServeRemovesItAndItsFeed() throws Exception {
        long id = serve(now - 30000, 1, 0.1);
        // A feed of type 200 tied to the serve lets the test check that deletion removes the
        // serve's feeds as well.
        ZGAction_feedsBean created = new ZGAction_feedsBean();
        created.setAction_type(200);
        created.setRelated_object_id(id);
        created.setUser_id(userId);
        db.insertFeeds(created);
        openServeView();
        pickFromHistory(0);

        bottomMenu(R.id.tv_delete);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        ShadowLooper.idleMainLooper();
        assertNull(db.querySwingOne("l_id = ? ", new String[]{String.valueOf(id)}, null));
        assertEquals(0, db.queryFeeds("related_object_id = ? ", new String[]{String.valueOf(id)}, null).size());
        // With the serve gone, no history serve remains selected, shown by the id -1.
        assertEquals(-1, GlobalState.getInstance().getHistorySwingId());
    }

    @Test
    public void theDemoUsersServesAreNotDeleted() throws Exception {
        // The demo user's serves come from the database itself, so no serve() call is made and row
        // 0 is whatever it lists first.
        GlobalState.getInstance().setCurrentUser(db.getPgaUser());
        openServeView();
        pickFromHistory(0);
        long id = GlobalState.getInstance().getHistorySwingId();
        assertLoaded(db.loadClubMotion(id), 0);

        bottomMenu(R.id.tv_delete);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        // After the delete is confirmed, the serve is still stored and still belongs to user id 1.
        assertEquals(1, db.querySwingOne("l_id = ? ", new String[]{String.valueOf(id)}, null).getUser_id());
    }

    @Test
    public void sharingJoinsTheSceneScreenAndAnalysisIntoOnePngAndSharesIt() throws Exception {
        serve(now - 30000, 1, 0.1);
        // Set before the view opens, so the renderer saves its frame where the test then looks.
        GLSceneView.screenshotPath = AppConstants.dataDirectory + "/Tennis-GL.png";
        openServeView();
        pickFromHistory(0);

        bottomMenu(R.id.tv_share);
        // Opening share first writes the analysis page to click_analyze.png in the app's files
        // directory.
        assertTrue(new File(home.getFilesDir(), "click_analyze.png").exists());
        // the GL host brings up the surface and draws a frame: the renderer saves it, as asked
        drawOneFrame();
        assertTrue(new File(GLSceneView.screenshotPath).exists());
        // The joining and the share intent are posted later on the main looper, so its clock is
        // run 3 s on.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File joined = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(AppConstants.dataDirectory, "Tennis-Analyze.png"), joined);
        Bitmap png = BitmapFactory.decodeFile(joined.getPath());
        Bitmap analysis = BitmapFactory.decodeFile(new File(home.getFilesDir(), "click_analyze.png").getPath());
        // the window (with the scene under it) on the left, the analysis on the right
        assertEquals(home.getWindow().getDecorView().getWidth() + analysis.getWidth(), png.getWidth());
    }

    /** The view's renderer on a new full-screen surface, one frame, on a GL10 of blank pixels. */
    private static void drawOneFrame() throws Exception {
        // The renderer is a private field of GLSceneView and is read by reflection.
        Field field = GLSceneView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field.get(GLSceneView.instance);
        // The proxy answers int-returning GL calls with 0 and all others with null, so the
        // renderer runs without a real GL context.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
        // The renderer is called in the same order a GLSurfaceView uses: surface created, sized to
        // the full screen, then one frame.
        renderer.onSurfaceCreated(gl, null);
        DisplayMetrics screen = GLSceneView.instance.getResources().getDisplayMetrics();
        renderer.onSurfaceChanged(gl, screen.widthPixels, screen.heightPixels);
        renderer.onDrawFrame(gl);
    }

    @Test
    public void theScreenLockHidesTheNavigationAndIgnoresDragsUntilUnlocked() throws Exception {
        serve(now - 30000, 1, 0.1);
        openServeView();
        pickFromHistory(0);
        GLSceneView gl = HomeServeFragment.getGlView();

        bottomMenu(R.id.tv_lock);
        assertEquals(View.VISIBLE, view(R.id.lock_screen_view).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.left_menu_btn).getVisibility());
        assertEquals(View.INVISIBLE, home.getMenuFragments().titleBar.actionView.getVisibility());
        assertEquals(View.GONE, view(R.id.play_3d_control_view).getVisibility());
        drag(gl);
        // While locked, the drag reaches neither rotate nor rotateToNext.
        assertEquals(0, ShadowVirtualEngine.count("rotate") + ShadowVirtualEngine.count("rotateToNext"));

        bottomMenu(R.id.tv_lock);
        assertEquals(View.GONE, view(R.id.lock_screen_view).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.left_menu_btn).getVisibility());
        drag(gl);
        // Once unlocked, the same drag gives exactly one rotate.
        assertEquals(1, ShadowVirtualEngine.count("rotate"));
    }

    private static void drag(GLSceneView gl) throws InterruptedException {
        touch(gl, MotionEvent.ACTION_DOWN, 100, 100);
        Thread.sleep(150);
        touch(gl, MotionEvent.ACTION_MOVE, 300, 120);
        touch(gl, MotionEvent.ACTION_UP, 300, 120);
        glIdle();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, with no meta keys.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Two fingers: one at (100,100), the other dx,dy away from it. */
    private static void pinch(View v, int action, float dx, float dy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + i * dx;
            coords[i].y = 100 + i * dy;
        }
        long t = SystemClock.uptimeMillis();
        // Both pointers are sent in one event, pointer count 2, with precision 1 on each axis.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void analysisPagesShowTheStoredServeInMphOrKmh() throws Exception {
        serve(now - 30000, 1, 0.1);
        openServeView();
        pickFromHistory(0);

        ((CheckBox) view(R.id.switch_bottom_menu_btn)).setChecked(true);
        // The dashboard tab shows the analysis pages and closes the bottom menu that was opened
        // just before.
        Touch.tap(view(R.id.switch_dashboard_view_btn));
        frame();
        assertEquals(View.VISIBLE, view(R.id.analyze_view).getVisibility());
        // the tab change closes the bottom menu
        assertEquals(View.GONE, view(R.id.ll_bottom_menu).getVisibility());
        // Expected page texts for the stored serve: ball speed 60.4 shown as 60, spin 7.4 as 7/10,
        // upswing time 0.456 as 0.46, impact time 1.234 as 1.23.
        String[] pages = {"60", "7/10", "0.46", "1.23"};
        int[] tiles = {R.id.analyze_est_speed_tv, R.id.analyze_spin__tv, R.id.analyze_up_swing_time_speed_tv,
                R.id.analyze_impact_time_tv};
        int[] values = {R.id.child_estSpeed_value, R.id.child_spin_value, R.id.child_upSwing_time_value,
                R.id.child_impact_time_value};
        for (int i = 0; i < tiles.length; i++) {
            Touch.tap(view(R.id.homeDashBoardSwitchGallery).findViewById(tiles[i]));
            assertEquals(pages[i], text(values[i]));
            // Each page is closed and laid out again before the next tile is tapped, since the
            // tiles are looked up in the gallery afresh.
            Touch.tap(view(R.id.analyze_child_cancle));
            frame();
        }
        // the user switches to km/h: 50 mph impact speed is 80 km/h
        GlobalState.getInstance().getCurrentUser().setUnit(1);
        Touch.tap(view(R.id.homeDashBoardSwitchGallery).findViewById(R.id.analyze_impact_speed_tv));
        assertEquals("80", text(R.id.child_impactSpeed_value));
        assertEquals(home.getString(R.string.str1_36), text(R.id.child_impactSpeed_units));
    }

    /** Lets the main looper lay out the views (the dashboard gallery makes its pages then). */
    private static void frame() {
        // Runs the main looper's clock 100 ms ahead, so delayed layout passes run too.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
