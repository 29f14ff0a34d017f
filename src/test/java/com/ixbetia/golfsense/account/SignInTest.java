/*
 * Drives AccountAddActivity under Robolectric: setUp points the network config at the
 * BackendServer, resets static state, makes AsyncTask bodies run at once and builds the activity.
 * serverAccount prepares a server-side user over HttpApiClient, with a racquet and an avatar,
 * which a later sign-in copies into the local database and the files dir. Each sign-in taps
 * account_Login and email_tv, fills both fields and taps account_add_signin. Outcomes are read
 * from the next started activity, the text of the latest dialog and the local user table.
 * RegisterTest also calls serverAccount to get an e-mail that is already taken.
 */
package com.ixbetia.golfsense.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.net.http.HttpMethod;
import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.ui.activities.AccountAddActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.junit.After;
import java.util.List;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * E-mail sign-in, forgot password and Facebook sign-in from the account screen (AccountAddActivity)
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * These bytes are uploaded as the avatar, and the sign-in test compares the saved file with
     * them byte for byte.
     */
    private static final byte[] AVATAR = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private BackendServer server;
    private String previousBaseUrl;
    private AccountAddActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.shared();
        previousBaseUrl = NetworkConfig.BASE_URL;
        NetworkConfig.BASE_URL = server.url();
        StaticState.reset();
        // AsyncTask bodies run at once; their onPostExecute waits on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every test starts on a fresh account screen; the re-sign-in test builds new ones itself,
        // while the database stays the same.
        activity = Robolectric.buildActivity(AccountAddActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        NetworkConfig.BASE_URL = previousBaseUrl;
    }

    /** Creates an account on the backend, with a racquet in its settings, and returns its e-mail. */
    static String serverAccount(String password) throws Exception {
        // nanoTime keeps each e-mail unique, so repeated calls never collide with an existing
        // account.
        String email = "ann." + System.nanoTime() + "@mail.test";
        JSONObject user = new JSONObject().put("email", email).put("password", password)
                .put("password_confirmation", password).put("first_name", "Ann").put("last_name", "Lee").put("role", 2);
        HttpApiClient client = HttpApiClient.getInstance();
        // The token returned by register.json authorizes the two calls below; is_left_handed 1 set
        // here is read back after sign-in.
        String token = new JSONObject(client.postJson(NetworkConfig.BASE_URL + "api/2/users/register.json",
                new JSONObject().put("user", user).put("tennis_settings", new JSONObject().put("is_left_handed", 1)).toString()))
                .getString("authentication_token");
        JSONObject racquet = new JSONObject();
        for (String key : new String[]{"racquet_make_id", "racquet_model_id", "mount_type", "racquet_length", "racquet_weight",
                "main_string_make_id", "main_string_model_id", "main_string_gauge", "main_string_tension",
                "cross_string_make_id", "cross_string_model_id", "cross_string_gauge", "cross_string_tension"}) {
            // Every racquet key gets the value 2, so any field the app copies, such as the main
            // string gauge, can be checked for 2.
            racquet.put(key, 2);
        }
        client.postJson(NetworkConfig.BASE_URL + "api/2/tennis/update_settings.json", new JSONObject().put("auth_token", token)
                .put("settings", new JSONObject().put("racquet", racquet)).toString());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Files.write(picture.toPath(), AVATAR);
        Map<String, String> form = new HashMap<>();
        form.put("auth_token", token);
        form.put("avatar", picture.getAbsolutePath());
        // Posts a form holding the token and the path of the avatar file written just above.
        client.request(HttpMethod.Post, NetworkConfig.BASE_URL + "api/2/users/update_avatar.json", form);
        return email;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        View v = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), v);
        // a user scrolls until the view shows, then touches it
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Touch.tap(v);
    }

    /**
     * Callers read the results right after this returns, with no idle, relying on the synchronous
     * executor.
     */
    private void signIn(String email, String password) {
        click(R.id.account_Login);
        click(R.id.email_tv);
        // a user touches each field, then types in it
        click(R.id.sign_email);
        ((EditText) activity.findViewById(R.id.sign_email)).setText(email);
        click(R.id.sign_pass);
        ((EditText) activity.findViewById(R.id.sign_pass)).setText(password);
        click(R.id.account_add_signin);
    }

    private static String dialogText() {
        // Reads the latest dialog, so a check must come before any later dialog replaces it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(R.id.textView2)).getText().toString();
    }

    @Test
    public void goodInputSignsInStoresTheUserAndOpensHome() throws Exception {
        String email = serverAccount("secret1");

        signIn(email, "secret1");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACTION_DASH", next.getAction());
        ZGUsersBean user = DatabaseManager.getInstance().queryUserOne("email = ? ", new String[]{email}, null);
        assertEquals("Ann", user.getFname());
        assertEquals(0, user.getAuth_status());
        assertTrue(user.getS_id() > 0);
        // Copied from the tennis_settings sent when the account was registered.
        assertEquals(1, user.getIs_left_handed());
        assertEquals(user.get__id(), GlobalState.getInstance().getCurrentUser().get__id());
        assertTrue(activity.isFinishing());
        List<ZGMy_racquetBean> racquets = DatabaseManager.getInstance().queryMyRacquets(null, null, null);
        // Sign-in brings down the single racquet from the server settings, with gauge 2 as set in
        // serverAccount.
        assertEquals(1, racquets.size());
        assertEquals(2, racquets.get(0).getMain_string_guage());
        // The avatar downloaded at sign-in is saved under the local id as <_id>.png.
        assertTrue(Arrays.equals(AVATAR, Files.readAllBytes(new File(activity.getFilesDir(), user.get__id() + ".png").toPath())));
    }

    @Test
    public void badFieldsAndAWrongPasswordShowTheirMessages() throws Exception {
        String email = serverAccount("secret1");
        signIn("", "secret1");
        // An empty e-mail is refused before any request, with message str3_5.
        assertEquals(activity.getString(R.string.str3_5), dialogText());
        ((EditText) activity.findViewById(R.id.sign_email)).setText(email);
        ((EditText) activity.findViewById(R.id.sign_pass)).setText("short");
        click(R.id.account_add_signin);
        // A too-short password is refused locally with str10_16, before the server is asked.
        assertEquals(activity.getString(R.string.str10_16), dialogText());

        ((EditText) activity.findViewById(R.id.sign_pass)).setText("wrong-password");
        click(R.id.account_add_signin);

        // The server's refusal text is shown word for word; nothing is stored and no activity
        // starts.
        assertEquals("Invalid e-mail or password", dialogText());
        assertEquals(null, DatabaseManager.getInstance().queryUserOne("email = ? ", new String[]{email}, null));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aUserStoredOnThisPhoneSignsInAgainOnlyWithTheirPassword() throws Exception {
        String email = serverAccount("secret1");
        signIn(email, "secret1");
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen over the same database, so the user stored by the first sign-in is now
        // found locally.
        activity = Robolectric.buildActivity(AccountAddActivity.class).setup().get();
        signIn(email, "secret2");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // A wrong password for a locally stored user shows str3_6 and leaves the row in place.
        assertEquals(activity.getString(R.string.str3_6), dialogText());
        assertNotNull(DatabaseManager.getInstance().queryUserOne("email = ? ", new String[]{email}, null));

        activity = Robolectric.buildActivity(AccountAddActivity.class).setup().get();
        signIn(email, "secret1");
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignInTheServerCannotAnswerLeadsToFinishingRegistration() {
        // Requests go to a local port with no server, so the sign-in cannot be answered.
        NetworkConfig.BASE_URL = "http://127.0.0.1:9/";
        signIn("cy@mail.test", "secret1");

        ZGUsersBean user = DatabaseManager.getInstance().queryUserOne("email = ? ", new String[]{"cy@mail.test"}, null);
        // The unanswered sign-in still stores the user, with auth status 1, and hands it to
        // RegisterActivity through its static loginUser.
        assertEquals(1, user.getAuth_status());
        assertEquals(user.get__id(), RegisterActivity.loginUser.get__id());
        assertEquals(activity.getString(R.string.str11_6), dialogText());
        // Pressing done starts RegisterActivity with ACTION_FROM_LOGIN, the same action the
        // onboarding test uses to finish the profile.
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACTION_FROM_LOGIN", next.getAction());
    }

    @Test
    public void forgotPasswordSendsTheEmailAndShowsTheServersAnswer() throws Exception {
        String email = serverAccount("secret1");
        click(R.id.account_Login);
        click(R.id.email_tv);
        click(R.id.account_add_forgot);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enter_email_editText)).setText(email);
        dialog.findViewById(R.id.done).performClick();
        idle();

        // The newest entry in the server's password_resets store carries this e-mail.
        assertEquals(email, server.stored("password_resets").get(server.stored("password_resets").size() - 1).getString("email"));
        // Success shows as toast text on the activity itself, not in a dialog.
        assertEquals("Instructions to reset the password were sent to " + email, ((TextView) activity.findViewById(R.id.tv_toast_content)).getText().toString());

        click(R.id.account_add_forgot);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enter_email_editText)).setText("nobody@mail.test");
        dialog.findViewById(R.id.done).performClick();
        idle();
        // An unknown e-mail gets the server's error in a dialog instead of the toast.
        assertEquals("No account uses this e-mail", dialogText());
    }

    @Test
    public void cancelledFacebookLoginClosesTheProgressAndStaysOnTheAccountScreen() {
        click(R.id.account_Login);
        click(R.id.facebook_tv);

        Dialog latest = ShadowDialog.getLatestDialog();
        // Any progress dialog the Facebook tap opened must already be closed, and email_view
        // staying shown means the screen did not move on.
        assertTrue(latest == null || !latest.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
        assertTrue(activity.findViewById(R.id.email_view).isShown());
    }
}
