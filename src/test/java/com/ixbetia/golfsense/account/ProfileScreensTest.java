/*
 * Drives the account screens under Robolectric against a local backend server, then checks what
 * the screens show, the rows in the local database and the users stored on the server. setUp
 * points NetworkConfig.BASE_URL at the server and clears the app's static singletons, so each test
 * starts on a fresh database. tearDown puts the URL back. A test makes a current user with
 * currentUser, builds one activity, fills fields with type and presses buttons with click, which
 * sends real touches. It then reads dialogs with dialogText and checks the outcome. AsyncTask
 * background work runs inline and Touch.tap idles the main looper, so a click returns only after
 * its request and result handling have run.
 */
package com.ixbetia.golfsense.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.ui.activities.ChangePasswordActivity;
import com.ixbetia.golfsense.ui.activities.ConfirmEmailActivity;
import com.ixbetia.golfsense.ui.activities.NewAccountActivity;
import com.ixbetia.golfsense.ui.activities.UserProfileActivity;
import com.ixbetia.golfsense.ui.activities.WelcomeActivity;
import com.ixbetia.golfsense.ui.activities.FeedBackActivity;
import com.ixbetia.golfsense.util.AppRatingUtils;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import android.app.AlertDialog;
import app.rating.RatingDialog;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.ImageGallery;
import android.view.MotionEvent;
import android.os.SystemClock;
import com.ixbetia.golfsense.ui.activities.UpgradeMultiplayerActivity;
import android.widget.ListView;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import org.robolectric.util.ReflectionHelpers;
import java.util.Calendar;
import com.ixbetia.golfsense.ui.camera.CropImage;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Account screens reached from a signed-in user: confirm e-mail, portrait from the camera, new
 * server account, change password, profile page, multi-user upgrade, welcome tour, and the
 * app-rating prompt HomeActivity shows when its side menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    /**
     * Server accounts get e-mails made unique with System.nanoTime(), because the server refuses
     * an e-mail it already holds. The end of newAccountRegistersTheLocalUserOnTheServer relies on
     * that refusal.
     */
    private BackendServer server;
    /**
     * NetworkConfig.BASE_URL is static and would outlive this test. setUp keeps its earlier value
     * here, and tearDown restores it.
     */
    private String previousBaseUrl;
    /**
     * The screen under test. click, type and text find their views in it, so a test must set it
     * before calling them.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.shared();
        previousBaseUrl = NetworkConfig.BASE_URL;
        NetworkConfig.BASE_URL = server.url();
        // Drops the singletons left over from an earlier test, so DatabaseManager and GlobalState
        // bind to this test's new database and start with no current user.
        StaticState.reset();
        // Runs each AsyncTask's background work at once on the calling thread. Its result handling
        // is still posted to the main looper, which idle() and Touch.tap then drain.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        NetworkConfig.BASE_URL = previousBaseUrl;
    }

    private void idle() {
        // Runs every message queued on the main looper, including AsyncTask results posted there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        View v = activity.findViewById(id);
        // A missing view fails with the id's resource name rather than a NullPointerException
        // inside Touch.tap.
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), v);
        // a user scrolls until the view shows, then touches it
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        // If the view is still hidden or outside the window after scrolling, the tap fails the
        // test.
        Touch.tap(v);
    }

    /**
     * Sets the text directly, with no key events. Text watchers on the field still run, and the
     * screens' reactions to typed text depend on them.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String dialogText() {
        // Only the most recent dialog is read. The assertion fails if that dialog has already been
        // dismissed, and the layout must contain a textView2 for the cast to find a view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.textView2)).getText().toString();
    }

    /** A local users row, made the current user; with a server account when password is given. */
    private ZGUsersBean currentUser(String email, String password) throws Exception {
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail(email);
        user.setFname("Fb");
        user.setLname("User");
        // With a password, registers a fresh server account whose e-mail differs from the local
        // one. Its user_id and authentication_token are copied into the row so screens that call
        // the server act on that account.
        if (password != null) {
            String serverEmail = "srv." + System.nanoTime() + "@mail.test";
            JSONObject in = new JSONObject().put("email", serverEmail).put("password", password)
                    .put("password_confirmation", password).put("first_name", "Fb");
            JSONObject answer = new JSONObject(HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL
                    + "api/2/users/register.json", new JSONObject().put("user", in).toString()));
            user.setS_id(answer.getLong("user_id"));
            user.setAuthtoken(answer.getString("authentication_token"));
        }
        // insertUsers returns the new row's content URI, whose last segment is the row _id.
        // Storing it back lets later queries and the portrait file name use it.
        user.set__id(Integer.parseInt(DatabaseManager.getInstance().insertUsers(user).getLastPathSegment()));
        // The user is made current only after the insert, so the current user already carries its
        // _id.
        GlobalState.getInstance().setCurrentUser(user);
        return user;
    }

    private JSONObject serverUser(long id) throws Exception {
        // A linear search by id. It returns null when no stored user matches, and a later
        // getString on that result then throws.
        for (JSONObject u : server.stored("users")) if (u.getLong("id") == id) return u;
        return null;
    }

    @Test
    public void confirmEmailWritesTypedNamesValidatesAndSendsTheEmail() throws Exception {
        ZGUsersBean user = currentUser("__fb123@facebook.com", "secret1");
        activity = Robolectric.buildActivity(ConfirmEmailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmEmailActivity.class).setAction("ACTION_FROM_LOGIN")).setup().get();

        type(R.id.register_first_name, "Dee");
        // The first name reaches the current user as soon as it is typed, before any button is
        // pressed.
        assertEquals("Dee", GlobalState.getInstance().getCurrentUser().getFname());
        type(R.id.register_account_id, "dee@bad");
        click(R.id.register_btn);
        // The address "dee@bad" is refused on the screen. The latest dialog shows the str10_20
        // text, and the valid address is typed only afterwards.
        assertEquals(activity.getString(R.string.str10_20), dialogText());

        type(R.id.register_account_id, "dee." + System.nanoTime() + "@mail.test");
        String email = ((EditText) activity.findViewById(R.id.register_account_id)).getText().toString();
        click(R.id.register_btn);

        // The server account registered in currentUser now holds the typed e-mail.
        assertEquals(email, serverUser(user.getS_id()).getString("email"));
        ZGUsersBean row = DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null);
        assertEquals(email, row.getEmail());
        assertEquals("Dee", row.getFname());
        // Exactly one feed row must exist for this user for each of action types 4 and 6.
        for (int action : new int[]{4, 6}) {
            assertEquals(1, DatabaseManager.getInstance().queryFeeds("user_id = ? and action_type = ?",
                    new String[]{String.valueOf(user.get__id()), String.valueOf(action)}, null).size());
        }
        // On success the screen returns RESULT_OK to its caller and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCameraPictureIsCroppedAndSavedUnderTheUsersId() throws Exception {
        // No password is given, because the portrait flow makes no server call that the test
        // checks.
        ZGUsersBean user = currentUser("__fb124@facebook.com", null);
        activity = Robolectric.buildActivity(ConfirmEmailActivity.class).setup().get();
        // Set before the tap, so any storage check the screen makes while handling the camera
        // choice sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.reg_portrait);
        // Takes item 0 of the picture-source list. The next started activity is then expected to
        // be an ACTION_IMAGE_CAPTURE request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture where it was told to
        try (FileOutputStream out = new FileOutputStream(new File(AppConstants.dataDirectory, "temp_user_img.png"))) {
            // A 120 by 160 source picture, so the square result below shows that cropping and
            // scaling happened.
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera result carries no data Intent, so the screen must read the picture from the
        // file it named.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Creating CropImage is enough for it to set its result from the crop Intent. That result
        // code and data are then handed back to ConfirmEmailActivity as the cropping activity
        // would return them.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).create().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();

        // The portrait is saved as the user's _id plus ".png" in the app's files folder. It is 100
        // by 100 pixels even though the source was 120 by 160.
        File portrait = new File(activity.getFilesDir(), user.get__id() + ".png");
        assertTrue(portrait.length() > 0);
        Bitmap saved = BitmapFactory.decodeFile(portrait.getPath());
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
    }

    @Test
    public void newAccountRegistersTheLocalUserOnTheServer() throws Exception {
        ZGUsersBean user = currentUser("", null);
        // Set on the in-memory current user only. The row check later expects 0 once the server
        // registration has succeeded.
        user.setAuth_status(2);
        activity = Robolectric.buildActivity(NewAccountActivity.class).setup().get();
        String email = "new." + System.nanoTime() + "@mail.test";
        type(R.id.register_account_id, email);
        type(R.id.register_pass, "secret1");
        type(R.id.register_confirm, "secret2");
        click(R.id.save_btn);
        // The mismatched confirmation is refused locally with the str10_17 text, before any
        // request is sent.
        assertEquals(activity.getString(R.string.str10_17), dialogText());

        type(R.id.register_confirm, "secret1");
        click(R.id.save_btn);

        ZGUsersBean row = DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null);
        assertEquals(email, row.getEmail());
        assertEquals(0, row.getAuth_status());
        // The server account takes the first name Fb from the local user made by currentUser.
        assertEquals("Fb", serverUser(row.getS_id()).getString("first_name"));
        assertEquals(email, serverUser(row.getS_id()).getString("email"));
        // The success message joins the str2_3 and str4_3 texts with one space. Pressing the
        // dialog's done view then finishes the screen.
        assertEquals(activity.getString(R.string.str2_3) + " " + activity.getString(R.string.str4_3), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        assertTrue(activity.isFinishing());

        // the same e-mail again is refused by the server
        currentUser("", null);
        // A second local user with an empty e-mail is made current before the screen is opened
        // again with the e-mail the server already has.
        activity = Robolectric.buildActivity(NewAccountActivity.class).setup().get();
        type(R.id.register_account_id, email);
        type(R.id.register_pass, "secret1");
        type(R.id.register_confirm, "secret1");
        click(R.id.save_btn);
        // The server's error text is shown as it arrives.
        assertEquals("Email has already been taken", dialogText());
    }

    @Test
    public void changePasswordSendsTheRequestAndShowsTheOutcome() throws Exception {
        // The server account starts with the password secret1, so only that value passes as the
        // old password.
        ZGUsersBean user = currentUser("cp@mail.test", "secret1");
        activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(R.id.old_pass_tv, "wrong-one");
        type(R.id.new_pass_tv, "secret9");
        type(R.id.repeat_pass_tv, "secret9");
        click(R.id.save_btn);
        // A wrong old password with matching new fields ends with this dialog text.
        assertEquals("The old password is not correct", dialogText());

        type(R.id.old_pass_tv, "secret1");
        type(R.id.repeat_pass_tv, "secret8");
        click(R.id.save_btn);
        // A correct old password with a different repeat field is refused with the same str10_17
        // text used for mismatched passwords on the new-account screen.
        assertEquals(activity.getString(R.string.str10_17), dialogText());

        type(R.id.repeat_pass_tv, "secret9");
        click(R.id.save_btn);

        // After the matching attempt, the server's stored record for this account holds the new
        // password.
        assertEquals("secret9", serverUser(user.getS_id()).getString("password"));
        assertEquals(activity.getString(R.string.str4_3), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Native graphics: the stored portrait is decoded from its file as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profilePageShowsPortraitTotalsBestsChartAndRacquetFromTheStoredData() throws Exception {
        ZGUsersBean user = currentUser("pro@mail.test", null);
        // A 7 by 5 bitmap is saved under the user's _id. The avatar check reads back its width of
        // 7, so no default image can pass.
        FileUtil.saveBitmap(Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888), String.valueOf(user.get__id()));
        // The last name is changed on the object and written by updateUsers, which gives the shown
        // name "Fb Lee".
        user.setLname("Lee");
        // The stored profile must already contain a personal_bests object, since getJSONObject
        // throws when it is missing.
        JSONObject profile = new JSONObject(DatabaseManager.getInstance().queryUserOne("_id = ? ",
                new String[]{String.valueOf(user.get__id())}, null).getProfile());
        // The key is spelled hightest_intensity as the screen reads it. The value 0.42 is expected
        // to show as "42%".
        profile.getJSONObject("personal_bests").put("fastest_forehand", 61).put("fastest_serve", 98)
                .put("hightest_intensity", 0.42).put("longest_rally_swings", 17);
        user.setProfile(profile.toString());
        DatabaseManager.getInstance().updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int[][] reports = {{30, 600, 1, 1, 3}, {20, 900, 2, 2, 5}};  // shots, active s, match type, result, month
        for (int[] r : reports) {
            ZGSessionData report = new ZGSessionData();
            report.setUser_id(user.get__id());
            report.setTotal_shots(r[0]);
            report.setActive_time(r[1]);
            report.setMatch_type(r[2]);
            report.setMatch_result(r[3]);
            report.setYear(year);
            report.setMonth(r[4]);
            DatabaseManager.getInstance().insertSessionReport(report);
        }
        // One swing row in month 3. The expected numbers count it on top of the session shots: 30
        // + 20 + 1 gives the total of 51, and 30 + 1 gives the chart's 31 for March.
        ZGSwingsBean serve = new ZGSwingsBean();
        serve.setUser_id(user.get__id());
        serve.setService_court(1);
        serve.setYear(year);
        serve.setMonth(3);
        DatabaseManager.getInstance().insertSwings(serve);
        ZGMy_racquetBean racquet = new ZGMy_racquetBean();
        racquet.setRacquet_make_id(2);
        racquet.setRacquet_model_id(1);
        racquet.setMain_string_make_id(2);
        racquet.setMain_string_model_id(1);
        GlobalState.getInstance().setCurrentRacquet(racquet);

        activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();

        assertEquals("Fb Lee", text(R.id.tv_user_name));
        ImageView portrait = (ImageView) activity.findViewById(R.id.civ_user_avatar);
        assertEquals(7, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth());
        assertEquals("51", text(R.id.tv_total_shots_value));
        // The active times 600 s and 900 s add up to 1500 s, which shows as "25:00".
        assertEquals("25:00", text(R.id.tv_active_time_value));
        // The report with match type 1 and result 1 counts as a single win, and the one with type
        // 2 and result 2 as a double loss.
        assertEquals("1-0", text(R.id.tv_w_l_sinle_value));
        assertEquals("0-1", text(R.id.tv_w_l_double_value));
        assertEquals("61", text(R.id.tv_fastest_forehand_value));
        assertEquals("98", text(R.id.tv_fastest_serve_value));
        assertEquals("42%", text(R.id.tv_highest_intensity_value));
        assertEquals("17", text(R.id.tv_longest_ralley_value));
        assertEquals("Power Power 100", text(R.id.tv_racket_description_01));
        assertEquals("Polyester Round Poly", text(R.id.tv_racket_description_02));
        View chart = activity.findViewById(R.id.columnview);
        // Reads the chart's private values array by reflection. Index 2 holds month 3 and index 4
        // holds month 5.
        int[] months = ReflectionHelpers.getField(chart, "values");
        assertEquals(31, months[2]);
        assertEquals(20, months[4]);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void upgradeKeepsTheCheckedUserAndDeletesTheOthersRows() throws Exception {
        int[] ids = new int[3];
        String[][] names = {{"Ann", "Abe"}, {"Bo", "Lee"}, {"Cy", "Zed"}};
        // Three users, each with one swing row, are inserted straight into the database, and none
        // is made current.
        for (int i = 0; i < 3; i++) {
            ZGUsersBean u = new ZGUsersBean();
            u.setFname(names[i][0]);
            u.setLname(names[i][1]);
            u.setEmail(names[i][0].toLowerCase() + "@mail.test");
            ids[i] = Integer.parseInt(DatabaseManager.getInstance().insertUsers(u).getLastPathSegment());
            ZGSwingsBean swing = new ZGSwingsBean();
            swing.setUser_id(ids[i]);
            DatabaseManager.getInstance().insertSwings(swing);
        }
        activity = Robolectric.buildActivity(UpgradeMultiplayerActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.upgrade_userlist);
        assertEquals(3, list.getCount());
        // The done button stays hidden until a user is checked, so the click on it below also
        // proves the check took effect.
        assertEquals(View.GONE, activity.findViewById(R.id.upgrade_done).getVisibility());
        View row = list.getChildAt(1);
        // The second row shows the name as "last, first" and the avatar text as the last initial
        // followed by the first.
        assertEquals("Lee, Bo", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("LB", ((TextView) row.findViewById(R.id.avatar_text)).getText().toString());
        Touch.tap(row.findViewById(R.id.upgrade_check));
        idle();
        click(R.id.upgrade_done);

        // The checked user becomes current. The rows below show that only that user and its swing
        // row are kept, and the other two users and their swings are deleted.
        assertEquals(ids[1], GlobalState.getInstance().getCurrentUser().get__id());
        for (int i = 0; i < 3; i++) {
            String id = String.valueOf(ids[i]);
            int expected = i == 1 ? 1 : 0;
            assertEquals(expected, DatabaseManager.getInstance().queryUsers("_id = ?", new String[]{id}, null).size());
            assertEquals(expected, DatabaseManager.getInstance().querySwings("user_id = ?", new String[]{id}, null).size());
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void welcomeTourSwipesThroughItsPagesAndTheLastSwipeOpensHome() {
        activity = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).setAction("ACTION_DASH")).setup().get();
        ImageGallery gallery = activity.findViewById(R.id.welcome_gallery);
        assertEquals(7, gallery.getCount());
        for (int page = 1; page <= 7; page++) {
            // Nothing is started before the fling of this round. The first six flings only turn
            // pages.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            // a swipe to the left
            gallery.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0),
                    MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 100, 0), -2000, 0);
            // the gallery scrolls one frame per posted step; give it 16 ms per step
            for (int frame = 0; frame < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); frame++) {
                // Runs one posted scroll step and then moves the clock on by 16 ms. The cap of 200
                // steps keeps a scroll that never settles from hanging the test.
                shadowOf(Looper.getMainLooper()).runOneTask();
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16);
            }
            // The position stops at 6, the last page. The seventh fling cannot move past it and
            // starts HomeActivity instead.
            assertEquals(Math.min(page, 6), gallery.getSelectedItemPosition());
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACTION_DASH", next.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEightPageTourOpensHomeFromItsLastPageButton() {
        activity = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).setAction(Intent.ACTION_MAIN)).setup().get();
        ImageGallery gallery = activity.findViewById(R.id.welcome_gallery);
        assertEquals(8, gallery.getCount());
        for (int page = 1; page <= 7; page++) {
            gallery.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0),
                    MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 100, 0), -2000, 0);
            for (int frame = 0; frame < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); frame++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16);
            }
        }
        assertEquals(7, gallery.getSelectedItemPosition());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // On this tour the last page's welcome_btn_02 opens HomeActivity, with the action
        // ACTION_DASH.
        Touch.tap(activity.findViewById(R.id.welcome_btn_02));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACTION_DASH", next.getAction());
    }

    /** HomeActivity with enough training videos watched for the prompt, and its side menu opened. */
    private AlertDialog openMenuWithRatingPrompt() throws Exception {
        currentUser("home@mail.test", null);
        // Sets the stored launch value to 2 and raises the launch count three times before
        // HomeActivity is built, so the conditions for the prompt are met when the menu opens.
        SettingsPrefs.setAppLaunch(RuntimeEnvironment.getApplication(), 2);
        for (int i = 0; i < 3; i++) AppRatingUtils.incrementLaunchCount(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).setAction("ACTION_DASH")).setup().get();
        idle();
        ((HomeActivity) activity).getSlidingMenu().showMenu();
        idle();
        // The rating prompt is expected as the latest AlertDialog, already showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void ratingPromptFiveStarsOpensTheStore() throws Exception {
        AlertDialog dialog = openMenuWithRatingPrompt();
        dialog.findViewById(R.id.iv_start5).performClick();
        // Five stars reveal the container with the rate-now button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_feed_back_container_rate).getVisibility());
        dialog.findViewById(R.id.btn_rate_now).performClick();

        // Exactly one activity is started: an ACTION_VIEW on the market details address for this
        // app's package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(!dialog.isShowing());
        // The dialog closes, and 1 is recorded as the rating time.
        assertEquals(1L, SettingsPrefs.getRatingTime(activity));
    }

    @Test
    public void ratingPromptLowStarsLeadToFeedbackAndNotNowResetsTheCounter() throws Exception {
        AlertDialog dialog = openMenuWithRatingPrompt();
        dialog.findViewById(R.id.iv_start2).performClick();
        // Two stars reveal the feedback container instead of the rate container.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_feed_back_container).getVisibility());
        dialog.findViewById(R.id.btn_feed_back).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // FeedBackActivity is started for a result and gets the chosen star count, 2, in the
        // FEEDBACK_INTENT extra.
        assertEquals(2, feedback.getIntExtra(RatingDialog.FEEDBACK_INTENT, 0));

        dialog.findViewById(R.id.btn_not_now_double).performClick();
        assertTrue(!dialog.isShowing());
        // After "not now", the dialog is closed, zoneIndex is back to 0 and the prompt is no
        // longer due.
        assertEquals(0, GlobalState.getInstance().zoneIndex);
        assertTrue(!AppRatingUtils.shouldShowRatingPrompt(activity));
    }
}
