/*
 * Drives the racquet page of HomeActivity against a seeded database. setUp stores a user as the
 * current user and one my_racquet row of table ids. openRacquetPage binds a created
 * GolfSenseService, builds home, opens the left menu and taps the racket tab. Tests read labels
 * with text and change values through pick, which taps a label, turns the wheel in the dialog it
 * opens and confirms. stored() checks the saved row and asserts it is the only one. The mount type
 * handed to the sensor is read through the service's private fields by sensorMountType.
 */
package com.ixbetia.golfsense.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.services.GolfSenseService;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.MountTypeActivity;
import com.ixbetia.golfsense.ui.fragment.MyRacketFragment;
import com.ixbetia.golfsense.ui.wheel.WheelView;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The racquet page (left menu → racket tab): the set-up read from the racquet tables, the wheel
 * pickers that save my_racquet, and the mount type from its page and from its dialog, sent to the
 * sensor service.
 */
@RunWith(RobolectricTestRunner.class)
public class RacquetTest {
    /**
     * The application context, used for string resources, intents and the service binding.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final DatabaseManager db = DatabaseManager.getInstance();
    /**
     * These three fields are set by openRacquetPage and stay null until it runs.
     */
    ServiceController<GolfSenseService> service;
    ActivityController<HomeActivity> homeController;
    HomeActivity home;
    ZGUsersBean user;

    @Before
    public void setUp() {
        StaticState.reset();
        ZGUsersBean u = new ZGUsersBean();
        u.setEmail("ray@mail.example");
        u.setFname("Ray");
        u.setHeight(180);
        db.insertUsers(u);
        // Read back so the bean carries its database id, which the racquet row and the feed check
        // use.
        user = db.queryUserOne("email = ? ", new String[]{"ray@mail.example"}, null);
        GlobalState.getInstance().setCurrentUser(user);
        // Power 100, Synthetic / Multifilament 17 at 55 lbs, Polyester / Round Poly 15 at 70 lbs
        ZGMy_racquetBean r = new ZGMy_racquetBean();
        // The racquet is tied to its user by the user's id as a string.
        r.setUse_id(String.valueOf(user.get__id()));
        r.setRacquet_make_id(2); r.setRacquet_model_id(1); r.setMount_type(2);
        // Gauge and tension are wheel row indexes, not values: tension row n reads as 39+n lbs (16
        // gives 55, 31 gives 70) and gauge row n as 14+n (3 gives 17, 1 gives 15).
        r.setMain_string_make_id(1); r.setMain_string_model_id(2); r.setMain_string_guage(3); r.setMain_string_tension(16);
        r.setCross_string_make_id(2); r.setCross_string_model_id(1); r.setCross_string_gauge(1); r.setCross_string_tension(31);
        // Emptying the table first leaves exactly the one row that stored() requires.
        db.deleteMyRacquets(null, null);
        db.insertMyRacquets(r);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home with the sensor service bound, then the racket tab of the left menu. */
    MyRacketFragment openRacquetPage() {
        // create() runs onCreate. The binder from onBind is registered with the shadow
        // application, so HomeActivity's bindService for this component receives it.
        service = Robolectric.buildService(GolfSenseService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, GolfSenseService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GolfSenseService.class), binder);
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        idle();
        home.showLeftMenu();
        Touch.tap(home.findViewById(R.id.tv_menu_racket));
        idle();
        // The racket page is a child of the menu fragments, and isShown proves the tab really came
        // to the front.
        Fragment f = home.getMenuFragments().getChildFragmentManager().findFragmentById(R.id.fragment_container_racquet);
        assertTrue(f.getView().isShown());
        return (MyRacketFragment) f;
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Touches a row's label (scrolled into view), turns the wheel of the dialog it opens to row and confirms. */
    static void pick(Fragment f, int labelId, int row) {
        see(f.getView().findViewById(labelId));
        // The dialog taken is the latest one shown, which is the one the label tap opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        wheelIn(dialog.getWindow().getDecorView()).setCurrentItem(row);
        // The positive button applies the wheel's row, and idle lets the updates it posts reach
        // the labels.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Scrolls the page until v shows, as a user does, and touches it. */
    static void see(View v) {
        // With immediate set to true, the parents scroll at once, without animation, so the tap
        // lands on the label rather than off screen.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Touch.tap(v);
    }

    /** A finger tap on the middle of v, given to its window as the screen gives it. */
    static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates are used because the event goes to the root view, which routes it by
        // position to whatever view lies under that point.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up at the same point 50 ms after the down completes a tap.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static WheelView wheelIn(View v) {
        // Depth-first; the first WheelView found wins, and null is returned when there is none.
        if (v instanceof WheelView) return (WheelView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WheelView w = wheelIn(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    ZGMy_racquetBean stored() {
        // With no selection, every my_racquet row is returned.
        List list = db.queryMyRacquets(null, null, null);
        assertEquals(1, list.size());
        return (ZGMy_racquetBean) list.get(0);
    }

    /** The mount type the sensor service's controller holds (1 pro, 2 flex). */
    int sensorMountType() throws Exception {
        // The path is the service's bluetoothService, then its controller, then mountType; reading
        // it as a Number allows any numeric field type.
        Object local = field(service.get(), "bluetoothService");
        return ((Number) field(field(local, "controller"), "mountType")).intValue();
    }

    static Object field(Object owner, String name) throws Exception {
        // Only the runtime class's own declared fields are searched, not those of its
        // superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void racquetPageShowsTheSetUpFromTheRacquetTables() {
        MyRacketFragment page = openRacquetPage();

        assertEquals("Power", text(page, R.id.tv_brand_value));
        assertEquals("Power 100", text(page, R.id.tv_model_value));
        assertEquals(app.getString(R.string.str1_11), text(page, R.id.tv_mount_type_value));
        // The model name line is the mount label, a space and the model name.
        assertEquals(app.getString(R.string.str1_11) + " Power 100", text(page, R.id.tv_my_racket_model_name));
        assertEquals("Synthetic", text(page, R.id.tv_brand_main_strings_value));
        assertEquals("Multifilament", text(page, R.id.tv_model_main_strings_value));
        assertEquals("17", text(page, R.id.tv_string_gauge_value));
        assertEquals("55lbs", text(page, R.id.tv_string_tension_value));
        assertEquals("Polyester", text(page, R.id.tv_brand_cross_strings_value));
        assertEquals("Round Poly", text(page, R.id.tv_model_cross_strings_value));
        assertEquals("15", text(page, R.id.tv_string_gauge_cross_strings_value));
        assertEquals("70lbs", text(page, R.id.tv_string_tension_cross_strings_value));
    }

    @Test
    public void wheelPickersSaveTheRacquetAndTheTopBarWritesAFeed() {
        MyRacketFragment page = openRacquetPage();

        pick(page, R.id.tv_brand, 1);          // Classic
        pick(page, R.id.tv_model, 1);          // Classic 98
        pick(page, R.id.tv_brand_main_strings, 2);      // Polyester
        pick(page, R.id.tv_model_main_strings, 1);      // Shaped Poly
        pick(page, R.id.tv_string_gauge, 2);      // 16
        pick(page, R.id.tv_string_tension, 11);   // 50lbs
        pick(page, R.id.tv_string_gauge_cross_strings, 4);    // 18
        pick(page, R.id.tv_string_tension_cross_strings, 1);  // 40lbs

        assertEquals("Classic 98", text(page, R.id.tv_model_value));
        assertEquals("16", text(page, R.id.tv_string_gauge_value));
        assertEquals("50lbs", text(page, R.id.tv_string_tension_value));
        // Wheel rows map to ids: brand row 1 is stored as make id 1, model row 1 as model id 2,
        // and main-string brand row 2 as make id 2, while gauge and tension keep the row index.
        ZGMy_racquetBean r = stored();
        assertEquals(1, r.getRacquet_make_id());
        assertEquals(2, r.getRacquet_model_id());
        assertEquals(2, r.getMain_string_make_id());
        assertEquals(2, r.getMain_string_model_id());
        assertEquals(2, r.getMain_string_guage());
        assertEquals(11, r.getMain_string_tension());
        assertEquals(4, r.getCross_string_gauge());
        assertEquals(1, r.getCross_string_tension());

        // the top bar's menu button leaves the page with a settings feed
        see(page.getView().findViewById(R.id.left_menu_btn));
        // Settings feeds carry action_type 4 and related_object_type 2, and exactly one is written
        // for this user.
        List feeds = db.queryFeeds("action_type = ? AND related_object_type = ?", new String[]{"4", "2"}, null);
        assertEquals(1, feeds.size());
        assertEquals(user.get__id(), ((ZGAction_feedsBean) feeds.get(0)).getUser_id());
        assertTrue(home.isSlidingMenuOpen());
    }

    @Test
    public void mountTypePageSavesTheRacquetAndTheTopBarSendsItToTheSensor() throws Exception {
        MyRacketFragment page = openRacquetPage();
        pick(page, R.id.tv_model, 1);          // Power 105
        see(page.getView().findViewById(R.id.tv_mount_type));
        // The tap only records the started intent, and MountTypeActivity is built from that same
        // intent so it gets its extras.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MountTypeActivity.class.getName(), started.getComponent().getClassName());

        // Home is paused as it would be behind the mount page, so the later resume runs the page's
        // refresh.
        homeController.pause();
        ActivityController<MountTypeActivity> mount = Robolectric.buildActivity(MountTypeActivity.class, started).setup();
        // The local tap sends a real touch through the window, so the radio button's own touch
        // handling runs.
        tap(mount.get().findViewById(R.id.rb_pro_mount));
        Touch.tap(mount.get().findViewById(R.id.iv_back));
        assertTrue(mount.get().isFinishing());
        mount.pause();
        // The saved row is checked only after the mount activity has finished and been paused.
        assertEquals(1, stored().getMount_type());

        homeController.resume();
        idle();
        // After resume, the page shows the pro label, and the model line now reads Power 105.
        assertEquals(app.getString(R.string.str2_0_0_RACQUET_8), text(page, R.id.tv_mount_type_value));
        assertEquals(app.getString(R.string.str2_0_0_RACQUET_8) + " Power 105", text(page, R.id.tv_my_racket_model_name));
        see(page.getView().findViewById(R.id.left_menu_btn));
        // The menu button passes the saved type on to the sensor: 1 for pro.
        assertEquals(1, sensorMountType());
    }

    @Test
    public void mountTypeDialogAtSessionStartSavesAndSendsTheType() throws Exception {
        // Replaces the seeded racquet with a blank one.
        db.deleteMyRacquets(null, null);
        db.insertMyRacquets(new ZGMy_racquetBean());
        GlobalState.getInstance().setMode(2);
        openRacquetPage();
        // the sensor turned to session mode while the play history shows
        home.getMenuFragments().showPlayHistory(0);
        idle();
        // This broadcast action is what brings up the mount type dialog over the play history.
        app.sendBroadcast(new Intent("tennis.ACTION_BLUETOOTH_CHANGE_TYPE_SUCCESS"));
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the user taps Pro, changes their mind and taps Flex
        tap(dialog.findViewById(R.id.rb_pro_mount));
        tap(dialog.findViewById(R.id.rb_flex_mount));
        dialog.findViewById(R.id.done_btn).performClick();
        assertFalse(dialog.isShowing());
        // The last choice, flex (2), is both saved and sent, and exactly one feed of action type 4
        // exists afterwards.
        assertEquals(2, stored().getMount_type());
        assertEquals(2, sensorMountType());
        assertEquals(1, db.queryFeeds("action_type = ?", new String[]{"4"}, null).size());
    }

    @Test
    public void metricUsersSeeAndPickTensionInKilograms() {
        // The unit is set on the same bean made current in setUp, so the page shows kilograms.
        user.setUnit(1);
        MyRacketFragment page = openRacquetPage();
        // 55 lbs times about 0.4536 is 24.9, shown rounded as 25.
        assertEquals("25kg", text(page, R.id.tv_string_tension_value));   // 55 lbs

        // the wheel lists whole kg from 18 (40 lbs) up; 24 kg is stored as the 53 lbs row
        pick(page, R.id.tv_string_tension, 7);
        assertEquals("24Kg", text(page, R.id.tv_string_tension_value));
        // 24 kg is about 52.9 lbs, which rounds to 53, and 53 lbs is tension row 14 (39+14).
        assertEquals(14, stored().getMain_string_tension());
        // the placeholder row unsets the tension
        pick(page, R.id.tv_string_tension_cross_strings, 0);
        // Row 0 saves a tension of 0.
        assertEquals(0, stored().getCross_string_tension());
    }
}
