/*
 * Drives the account page inside a Robolectric HomeActivity the way a user does, then checks the
 * local database, preferences, started intents, dialogs and the shared BackendServer. Each test
 * first calls openAccount. It stores a user and makes it the current user, registers a created
 * GolfSenseService's binder for bindService, then opens the side menu and taps its edit row. setUp
 * makes AsyncTask work run inline, and idle drains the main looper between steps, so a tap's
 * results are in place when the next line asserts. SettingsHelpTest reuses the static helpers
 * shownMenuButton and find.
 */
package com.ixbetia.golfsense.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.net.logic.SyncService;
import com.ixbetia.golfsense.services.GolfSenseService;
import com.ixbetia.golfsense.ui.activities.AccountAddActivity;
import com.ixbetia.golfsense.ui.activities.ChangePasswordActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.NewAccountActivity;
import com.ixbetia.golfsense.ui.camera.CropImage;
import com.ixbetia.golfsense.ui.wheel.WheelView;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;
import com.ixbetia.golfsense.start.HomeScreenTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The account page (DashboardAccountFragment), opened from the side menu's edit row of HomeActivity:
 * profile edits, portrait, sign out, and the sign-in, password and new-account buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {
    /**
     * Set by openAccount, so every test must call it before it touches home, service or user.
     */
    HomeActivity home;
    GolfSenseService service;
    /**
     * The row as read back after the insert, so it carries the database id that the later queries
     * and feeds use.
     */
    ZGUsersBean user;

    @Before
    public void setUp() throws Exception {
        // serverAccount builds its register URL from NetworkConfig.BASE_URL, so this must run
        // before any test registers an account.
        NetworkConfig.BASE_URL = BackendServer.shared().url();
        StaticState.reset();
        // Runs AsyncTask work on the calling thread, so a click that starts a sign-in, reset or
        // save task has finished before click returns and the test asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Stores a user with the given auth status, opens home (bound to the sensor service) and then the account page. */
    void openAccount(int authStatus, String email) {
        DatabaseManager db = DatabaseManager.getInstance();
        ZGUsersBean u = new ZGUsersBean();
        u.setEmail(email); u.setFname("Ann"); u.setLname("Lee");
        // Age holds a birth year, as the save test shows. The tests use auth status 0 for a
        // signed-in user and 3 for one who still has to sign in.
        u.setAge(1990); u.setHeight(170); u.setUnit(1); u.setAuth_status(authStatus);
        db.insertUsers(u);
        // Reads the row back by email to get its generated id, so the email must differ from any
        // other user row stored in the same test.
        user = db.queryUserOne("email = ? ", new String[]{email}, null);
        GlobalState.getInstance().setCurrentUser(user);
        // The service's binder is registered with the shadow application, so HomeActivity's
        // bindService gets this instance. The save test can then read the controller inside it.
        service = Robolectric.buildService(GolfSenseService.class).create().get();
        IBinder binder = service.onBind(new Intent(RuntimeEnvironment.getApplication(), GolfSenseService.class));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GolfSenseService.class), binder);
        // setup runs create, start and resume. Each idle lets posted work finish before the next
        // step, because the menu and the page switch go through the main looper.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.showLeftMenu();
        idle();
        Touch.tap(HomeScreenTest.label(home, R.id.menu_edit_view));
        idle();
    }

    /**
     * Runs every task on the paused main looper that is due now; tasks delayed past the current
     * time stay queued.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Fails the test if the view is not visible, so no test can press a button that the current
     * sign-in state hides. It does not idle after the tap, so looper work the tap posts runs only
     * at the caller's next idle.
     */
    void click(int id) {
        View v = home.findViewById(id);
        assertEquals("shown: " + home.getResources().getResourceEntryName(id), View.VISIBLE, v.getVisibility());
        // a user scrolls the page until the view shows, then touches it
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Touch.tap(v);
    }

    /**
     * For views found at run time. It idles between scrolling and tapping, so work posted by the
     * scroll runs first.
     */
    void click(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        Touch.tap(v);
    }

    /** The menu button in the top bar of the page shown. */
    static View shownMenuButton(HomeActivity home) {
        // Each page has its own top bar with the same ids, so findViewById could return a hidden
        // page's bar. This collects every bar under the decor view and returns the button of the
        // first bar where both are shown.
        java.util.ArrayList<View> bars = new java.util.ArrayList<>();
        collect(home.getWindow().getDecorView(), R.id.menu_top_view, bars);
        for (View bar : bars) {
            View button = bar.findViewById(R.id.left_menu_btn);
            if (bar.isShown() && button.isShown()) return button;
        }
        throw new AssertionError("no page top bar shown");
    }

    /**
     * Depth-first walk in child order that adds every view with the id, the starting view
     * included.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /**
     * Returns the first view of the type in depth-first preorder, checking the root before its
     * children, or null when there is none. The tests use it to reach the WheelView inside a
     * picker dialog.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Turns the wheel of the picker the row opened and confirms it. */
    void pick(int row, int item) {
        click(row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Sets the wheel index directly instead of scrolling. Which value an index stands for is
        // up to the page.
        find(dialog.getWindow().getDecorView(), WheelView.class).setCurrentItem(item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reads a private field by name, trying the object's class and then each superclass in turn,
     * so a field declared in a parent is found. It throws NoSuchFieldException when no class in
     * the chain declares it.
     */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try { Field f = c.getDeclaredField(name); f.setAccessible(true); return f.get(o); } catch (NoSuchFieldException e) { }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Feed rows of one action type for the test user. The tests expect type 4 after a profile save
     * and type 6 after a portrait change.
     */
    List<ZGAction_feedsBean> feeds(int type) {
        return DatabaseManager.getInstance().queryFeeds("user_id = ? AND action_type = ? ",
                new String[]{String.valueOf(user.get__id()), String.valueOf(type)}, null);
    }

    /** Registers an account on the backend stand-in and returns its e-mail. */
    static String serverAccount(String password) throws Exception {
        // nanoTime keeps each email distinct, because the shared server keeps accounts registered
        // by earlier tests.
        String email = "ann." + System.nanoTime() + "@mail.test";
        // The response is ignored; later the account is used only through its email and password.
        HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/users/register.json",
                new JSONObject().put("user", new JSONObject().put("email", email).put("password", password)
                        .put("password_confirmation", password)).toString());
        return email;
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Throws if no dialog was shown or the latest one has no textView2.
        return ((TextView) dialog.findViewById(R.id.textView2)).getText().toString();
    }

    @Test
    public void editedProfileIsSavedWithAFeedAndTheHandGoesToTheSensor() throws Exception {
        openAccount(0, "ann@mail.test");
        ((EditText) home.findViewById(R.id.register_first_name)).setText("Beth");
        ((EditText) home.findViewById(R.id.register_last_name)).setText("Moss");
        // These are wheel indexes, not values. Per the asserts below, age 100 gives birth year
        // 2000, sex 1 gives gender 1, height 130 gives a stored 180.0 with unit 1, and hand 1
        // gives left-handed.
        pick(R.id.age_tv, 100);
        pick(R.id.sex_tv, 1);
        pick(R.id.height_tv, 130);
        pick(R.id.hand_tv, 1);
        // With birth year 2000, the age label must read the current year minus 2000.
        assertEquals("2000 born: age shown", String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2000),
                ((TextView) home.findViewById(R.id.register_age)).getText().toString());

        // the top bar's menu button saves (the side menu was just closed, so it is onFirst)
        click(shownMenuButton(home));

        // Reread from the database, so the asserts check what the save wrote and not the in-memory
        // bean.
        ZGUsersBean row = DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null);
        assertEquals("Beth", row.getFname());
        assertEquals("Moss", row.getLname());
        assertEquals(2000, row.getAge());
        assertEquals(1, row.getGender());
        assertEquals(180.0, row.getHeight(), 0.01);
        assertEquals(1, row.getIs_left_handed());
        // At least one type 4 feed must exist; the exact count is not fixed.
        assertFalse(feeds(4).isEmpty());
        // left hand reached the sensor link as hand code 2
        Object controller = field(field(service, "bluetoothService"), "controller");
        assertEquals((byte) 2, field(controller, "userHand"));
    }

    @Test
    public void portraitFromTheGalleryIsCroppedSavedAndFed() throws Exception {
        openAccount(0, "ann@mail.test");
        click(R.id.reg_portrait);
        // Item 1 of the portrait chooser must lead to the gallery, as the GET_CONTENT intent it
        // starts shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        File photo = new File(home.getCacheDir(), "photo.png");
        // A 400 by 300 PNG in the cache dir acts as the picked image, and its file URI comes back
        // as the gallery result.
        Bitmap picked = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) { picked.compress(Bitmap.CompressFormat.PNG, 100, out); }
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();

        Intent cropIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), cropIntent.getComponent().getClassName());
        // Runs CropImage with the intent home built. With no user input it has already finished
        // with RESULT_OK, and its result intent is handed back to home.
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(home).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        idle();

        Bitmap saved = FileUtil.loadBitmap(String.valueOf(user.get__id()));
        assertNotNull(saved);
        // The saved portrait is 100 pixels wide even though the source was 400 by 300.
        assertEquals(100, saved.getWidth());
        // Exactly one type 6 feed, so a portrait change must be fed once and not twice.
        assertEquals(1, feeds(6).size());
    }

    @Test
    public void signOutRemovesTheUsersRowsAndFilesStopsSyncAndOpensTheAccountScreen() throws Exception {
        openAccount(0, "ann@mail.test");
        // A swing row and a file in the files dir, which sign-out is expected to remove along with
        // the user row.
        ZGSwingsBean swing = new ZGSwingsBean();
        swing.setUser_id(user.get__id());
        DatabaseManager.getInstance().insertSwings(swing);
        File clip = new File(home.getFilesDir(), "video42.mp4");
        assertTrue(clip.createNewFile());

        click(R.id.dashboard_set_sign_out_btn);
        // Confirms the sign-out dialog through its done view.
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        idle();

        String uid = String.valueOf(user.get__id());
        assertNull(DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[]{uid}, null));
        assertTrue(DatabaseManager.getInstance().querySwings("user_id = ? ", new String[]{uid}, null).isEmpty());
        assertFalse(clip.exists());
        assertNull(GlobalState.getInstance().getCurrentUser());
        // the last service started is the sync, told to stop (action 2)
        Intent sync, last = null;
        while ((sync = shadowOf(home).getNextStartedService()) != null) last = sync;
        assertEquals(SyncService.class.getName(), last.getComponent().getClassName());
        assertEquals(2, last.getIntExtra("KEY_SERVICE_ACTION", -1));
        // Sign-out must open AccountAddActivity with KEY_FROM_DUMMYSTART set and finish home.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountAddActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("KEY_FROM_DUMMYSTART", false));
        assertTrue(home.isFinishing());
    }

    @Test
    public void signInFromTheAccountPageMarksTheUserSignedIn() throws Exception {
        String email = serverAccount("secret1");
        // Status 3 makes the sign-in button visible, which click asserts before pressing it.
        openAccount(3, email);
        ((EditText) home.findViewById(R.id.register_pass)).setText("secret1");

        // Because AsyncTasks run inline, the sign-in request and the status update are done when
        // click returns.
        click(R.id.dashboard_set_sign_in_btn);

        ZGUsersBean row = DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null);
        assertEquals(0, row.getAuth_status());
        // The dialog must show the str16_14 message after a successful sign-in.
        assertEquals(home.getString(R.string.str16_14), dialogText());
        // signed in, the page offers sign out and change password
        assertEquals(View.VISIBLE, home.findViewById(R.id.dashboard_set_sign_out_btn).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.dashboard_set_sign_in_btn).getVisibility());
    }

    @Test
    public void aShortPasswordIsRefusedBeforeAnyRequest() {
        openAccount(3, "ann@mail.test");
        ((EditText) home.findViewById(R.id.register_pass)).setText("abc");

        // Three characters fail the page's password check. The dialog must show str10_16, and the
        // stored status must stay 3.
        click(R.id.dashboard_set_sign_in_btn);

        assertEquals(home.getString(R.string.str10_16), dialogText());
        assertEquals(3, DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null).getAuth_status());
    }

    @Test
    public void forgotPasswordAsksTheBackendForAReset() throws Exception {
        String email = serverAccount("secret1");
        openAccount(3, email);

        click(R.id.setting_forgot_pass);

        boolean asked = false;
        // Scans every stored reset, because the shared server also holds those made by other
        // tests.
        for (JSONObject r : BackendServer.shared().stored("password_resets")) asked |= r.getString("email").equals(email);
        assertTrue(asked);
        // Only checks that a dialog appeared, not its text.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newAccountSavesThePasswordAndOpensTheNewAccountScreen() {
        openAccount(3, "ann@mail.test");
        ((EditText) home.findViewById(R.id.register_pass)).setText("secret1");

        click(R.id.dashboard_set_new_account_btn);

        assertEquals(NewAccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The typed password must be saved in preferences under the user's id.
        assertEquals("secret1", SettingsPrefs.getPassword(home, user.get__id()));
    }

    @Test
    public void changePasswordOpensItsScreenForASignedInUser() {
        // Status 0 makes the change-password row visible, which click requires.
        openAccount(0, "ann@mail.test");

        click(R.id.setting_change_pass);

        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
