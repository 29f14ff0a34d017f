/*
 * Drives RegisterActivity under Robolectric the way a user would: each test starts the activity,
 * fills fields, taps views and then idles the main looper so that posted work can finish. setUp
 * points NetworkConfig.BASE_URL at the BackendServer and resets static state. tearDown puts the
 * saved URL back, so a test that redirects it to a dead local port does not leak into the next
 * one. Results are checked in three places: the server's stored users, the local row read through
 * DatabaseManager, and the dialog or step title the activity shows next. The onboarding and gear
 * tests first insert a local user and make it current, then start with ACTION_FROM_LOGIN.
 */
package com.ixbetia.golfsense.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.ui.wheel.WheelView;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.ixbetia.golfsense.ui.camera.CropImage;

/**
 * E-mail registration (RegisterActivity with RegisterStep1Fragment2) against the backend stand-in,
 * and the onboarding steps 2 to 9 that follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Tests compare counts taken before and after, or use e-mails built from System.nanoTime(), so
     * they never depend on the server's user store being empty.
     */
    private BackendServer server;
    /**
     * Saved in setUp so that tearDown can restore the URL this class overwrote, including after a
     * test has set a dead address of its own.
     */
    private String previousBaseUrl;
    /**
     * Set by startRegister; click, title, fill and assertInWindow all look views up on it, so
     * startRegister must run before any of them.
     */
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.shared();
        previousBaseUrl = NetworkConfig.BASE_URL;
        NetworkConfig.BASE_URL = server.url();
        StaticState.reset();
        // AsyncTask bodies run at once on the calling thread, but their results still post to the
        // main looper, which is why the helpers call idle after a tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        NetworkConfig.BASE_URL = previousBaseUrl;
    }

    private void idle() {
        // Runs every task queued on the paused main looper, so fragment swaps, dialog shows and
        // post-execute callbacks happen before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        View v = activity.findViewById(id);
        // Fails with the view's resource name when the id is not in the current layout, which
        // points straight at a step that shows a different fragment than expected.
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), v);
        // a user scrolls until the view shows, then touches it
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Touch.tap(v);
    }

    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting the latest dialog is still showing keeps a test from reading a view out of an
        // earlier, already dismissed dialog.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    private String title() {
        // The step title begins with a counter such as "2 of 9", so the tests check it by prefix
        // only.
        return ((TextView) activity.findViewById(R.id.reg_title)).getText().toString();
    }

    private void fill(String first, String email, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.register_first_name)).setText(first);
        ((EditText) activity.findViewById(R.id.register_last_name)).setText("Lee");
        ((EditText) activity.findViewById(R.id.register_account_id)).setText(email);
        ((EditText) activity.findViewById(R.id.register_pass)).setText(password);
        ((EditText) activity.findViewById(R.id.register_confirm)).setText(confirm);
        // The register tap runs validation and, with the synchronous executor, the server request;
        // callers read the dialog and the database straight after it without calling idle.
        click(R.id.register_btn);
    }

    /** The view is laid out whole inside the 320x470 window, so the user can see and fill it. */
    private void assertInWindow(int id) {
        View v = activity.findViewById(id);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false for a view that is entirely off screen, and the size
        // checks also reject a view that is only partly clipped.
        assertTrue(activity.getResources().getResourceEntryName(id),
                v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight());
    }

    private RegisterActivity startRegister(String action) {
        // A null action is plain e-mail registration starting at step 1; the onboarding tests pass
        // ACTION_FROM_LOGIN instead.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RegisterActivity.class).setAction(action);
        // setup() takes the activity through create, start and resume, and the idle that follows
        // lets the first fragment settle.
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void registrationCreatesTheServerAccountAndTheLocalRow() throws Exception {
        startRegister(null);
        assertTrue(title().startsWith("1 of 9"));
        assertTrue("step 1's title bar offers no Gear photo", !activity.findViewById(R.id.reg_save_grip).isShown());
        for (int id : new int[]{R.id.reg_portrait, R.id.register_first_name, R.id.register_last_name,
                R.id.register_account_id, R.id.register_pass, R.id.register_confirm, R.id.register_btn}) {
            assertInWindow(id);
        }
        // nanoTime makes the address unique on every run, so the server never refuses it as
        // already taken.
        String email = "reg." + System.nanoTime() + "@mail.test";

        fill("Ann", email, "secret1", "secret1");

        JSONObject stored = null;
        // If more than one stored user matched, the last match would win; with a unique e-mail the
        // loop finds only this account.
        for (JSONObject u : server.stored("users")) if (u.getString("email").equals(email)) stored = u;
        assertNotNull("the backend keeps the account", stored);
        assertEquals("Ann", stored.getString("first_name"));
        ZGUsersBean row = DatabaseManager.getInstance().queryUserOne("email = ? ", new String[]{email}, null);
        // Status 0 follows a registration the server accepted, against 2 when the server cannot be
        // reached during registration.
        assertEquals(0, row.getAuth_status());
        assertEquals(stored.getLong("id"), row.getS_id());
        assertEquals(stored.getString("authentication_token"), row.getAuthtoken());
        assertEquals(row.get__id(), GlobalState.getInstance().getCurrentUser().get__id());
        // the result dialog leads to step 2
        assertEquals(activity.getString(R.string.str200_14), ((TextView) dialogView(R.id.text_note)).getText().toString());
        // Tapping the result dialog's next button and then idling lets the fragment swap to step 2
        // run.
        Touch.tap(dialogView(R.id.reg_step1_success_next));
        idle();
        assertTrue(title(), title().startsWith("2 of 9"));
    }

    /** Picks a wheel row in the latest picker dialog (the view at index wheel of its content) and presses OK. */
    private void pick(int field, int... rows) {
        click(field);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View content = shadowOf(dialog).getView();
        // Single-column pickers use a WheelView as their whole content view; the height picker
        // holds two wheels, height1 and height2, which take rows[0] and rows[1].
        if (content instanceof WheelView) {
            ((WheelView) content).setCurrentItem(rows[0]);
        } else {
            ((WheelView) content.findViewById(R.id.height1)).setCurrentItem(rows[0]);
            ((WheelView) content.findViewById(R.id.height2)).setCurrentItem(rows[1]);
        }
        // The positive button writes the chosen rows into the tapped field, and idle lets that
        // text update appear.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void onboardingStepsSetTheProfileAndTheLastNextSavesItAndOpensHome() {
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail("bo@mail.test");
        // The last path segment of the insert Uri is taken as the new row's _id and set on the
        // bean, so the lookup at the end can find the same row.
        user.set__id(Integer.parseInt(DatabaseManager.getInstance().insertUsers(user).getLastPathSegment()));
        GlobalState.getInstance().setCurrentUser(user);
        startRegister("ACTION_FROM_LOGIN");

        ((EditText) activity.findViewById(R.id.register_first_name)).setText("Bo");
        ((EditText) activity.findViewById(R.id.register_last_name)).setText("Chan");
        // next_btn on the name step leads to step 2; steps 2 to 8 each move on through a button
        // with id next, and after step 8 a dialog leads to step 9.
        click(R.id.next_btn);
        for (int step = 2; step <= 8; step++) {
            assertTrue(title(), title().startsWith(step + " of 9"));
            click(R.id.next);
        }
        Touch.tap(dialogView(R.id.reg_step1_success_next));
        idle();
        assertTrue(title(), title().startsWith("9 of 9"));

        // nothing picked yet: Next names the first blank field and stays
        click(R.id.next_btn);
        assertEquals(activity.getString(R.string.str12_2) + " " + activity.getString(R.string.str10_18),
                ((TextView) dialogView(R.id.title)).getText().toString());
        // No activity has started, which shows that Next stayed on step 9 while a field was blank.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Row 1 + 1990 − 1900 = 91 on the age wheel is the row that saves age 1990, as asserted
        // below.
        pick(R.id.register_age, 1 + 1990 - 1900);
        // Gender row 2 is saved as gender 1.
        pick(R.id.register_gender, 2);
        // Height rows 6 and 1 show as 5'0" and are saved as 5 × 30.48 = 152.4.
        pick(R.id.register_height, 6, 1);
        // Hand row 1 is saved as is_left_handed 0.
        pick(R.id.register_hand, 1);
        assertEquals("5'0\"", ((TextView) activity.findViewById(R.id.register_height)).getText().toString());
        click(R.id.next_btn);

        ZGUsersBean row = DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null);
        assertEquals("Bo", row.getFname());
        assertEquals(1990, row.getAge());
        assertEquals(1, row.getGender());
        assertEquals(5 * 30.48, row.getHeight(), 0.01);
        assertEquals(0, row.getIs_left_handed());
        assertEquals(0, row.getNeed_settings());
        // Finishing onboarding records exactly one feed entry with action_type 4 for this user.
        assertEquals(1, DatabaseManager.getInstance().queryFeeds("user_id = ? and action_type = 4",
                new String[]{String.valueOf(user.get__id())}, null).size());
        // The last Next starts HomeActivity with ACTION_DASH and finishes the registration screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACTION_DASH", next.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequestAndTheServerRefusesATakenEmail() throws Exception {
        startRegister(null);
        int accounts = server.stored("users").size();
        // All four fills reuse the same screen and overwrite all five fields, so only one input is
        // bad at a time: here the empty first name.
        fill("", "x@mail.test", "secret1", "secret1");
        assertEquals(activity.getString(R.string.str10_3) + " " + activity.getString(R.string.str10_18),
                ((TextView) dialogView(R.id.textView2)).getText().toString());
        fill("Ann", "not-an-email", "secret1", "secret1");
        assertEquals(activity.getString(R.string.str10_20), ((TextView) dialogView(R.id.textView2)).getText().toString());
        fill("Ann", "x@mail.test", "secret1", "secret2");
        assertEquals(activity.getString(R.string.str10_17), ((TextView) dialogView(R.id.textView2)).getText().toString());
        // None of the three refused inputs reached the server: its stored user count is unchanged.
        assertEquals(accounts, server.stored("users").size());

        // serverAccount registers this e-mail directly over HTTP, so the app's own request runs
        // into an existing account.
        String taken = SignInTest.serverAccount("secret1");
        fill("Ann", taken, "secret1", "secret1");
        // The server's error text is shown word for word, and no local row is written for the
        // refused e-mail.
        assertEquals("Email has already been taken", ((TextView) dialogView(R.id.textView2)).getText().toString());
        assertEquals(null, DatabaseManager.getInstance().queryUserOne("email = ? ", new String[]{taken}, null));
    }

    @Test
    public void withoutNetworkTheUserIsStoredLocallyWithAuthStatusTwo() {
        startRegister(null);
        // Set after startRegister, so the activity starts normally and only the register request
        // goes to a local port with no server; tearDown restores the URL.
        NetworkConfig.BASE_URL = "http://127.0.0.1:9/";
        fill("Ann", "off@mail.test", "secret1", "secret1");

        ZGUsersBean row = DatabaseManager.getInstance().queryUserOne("email = ? ", new String[]{"off@mail.test"}, null);
        // Without the server the row gets auth status 2 and no server id (0), yet the flow still
        // goes on to step 2.
        assertEquals(2, row.getAuth_status());
        assertEquals(0, row.getS_id());
        assertEquals(activity.getString(R.string.str11_5), ((TextView) dialogView(R.id.text_note)).getText().toString());
        Touch.tap(dialogView(R.id.reg_step1_success_next));
        idle();
        assertTrue(title(), title().startsWith("2 of 9"));
    }

    /** The gear photo step (its button is never shown, so it is clicked) survives the screen being rebuilt. */
    @Test
    public void theGearPhotoStepComesBackWhenTheScreenIsRebuilt() {
        ZGUsersBean user = new ZGUsersBean();
        user.set__id(Integer.parseInt(DatabaseManager.getInstance().insertUsers(user).getLastPathSegment()));
        GlobalState.getInstance().setCurrentUser(user);
        // Built through an ActivityController rather than startRegister so that recreate can
        // destroy the activity and build it again from its saved state.
        org.robolectric.android.controller.ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RegisterActivity.class).setAction("ACTION_FROM_LOGIN")).setup();
        c.get().findViewById(R.id.reg_save_grip).performClick();
        idle();
        c.recreate();
        // After the rebuild the fragment manager must restore GearFragment in fragment_container
        // rather than showing step 1 again.
        assertTrue(c.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof com.ixbetia.golfsense.ui.activities.GearFragment);
    }

    @Test
    public void aGalleryPictureIsCroppedSavedAsRegPortraitAndKeptUnderTheNewUsersId() throws Exception {
        startRegister(null);
        // A 300x200 PNG in the cache dir serves as the picture the gallery hands back.
        File picture = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.reg_portrait);
        // Item 1 of the portrait chooser is the choice that starts an ACTION_GET_CONTENT request,
        // checked just below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the file Uri as the picker's result; the activity answers by starting CropImage.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        // Only create() runs on the cropper, and the test reads the result code and intent that it
        // set during create and hands them back to the activity.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).create().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        File portrait = new File(activity.getFilesDir(), "reg_portrait.png");
        assertTrue(portrait.length() > 0);
        Bitmap saved = BitmapFactory.decodeFile(portrait.getPath());
        // The 300x200 source ends up as a 100x100 image in reg_portrait.png.
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());

        fill("Ann", "pic." + System.nanoTime() + "@mail.test", "secret1", "secret1");

        // After registration the portrait is found as <_id>.png under the new user's local id, and
        // reg_portrait.png is gone.
        int id = GlobalState.getInstance().getCurrentUser().get__id();
        assertTrue(new File(activity.getFilesDir(), id + ".png").exists());
        assertTrue(!portrait.exists());
    }
}
