/*
 * Runs HomeActivity's settings and help pages and the activities they start, using the same taps a
 * user makes. It then checks the database, started intents, loaded URLs and what the shared
 * BackendServer stored. setUp points the network at that server, makes AsyncTask run inline,
 * stores Ann as the current user with unit 1 and voice prompt 0, and builds home. Most tests then
 * go through menu, which opens the side menu and taps a row. Robolectric only records the
 * activities a page starts, so tests build them from those intents. Tests that change the static
 * NetworkConfig.BASE_URL or MixpanelTracker.enabled restore it in finally.
 */
package com.ixbetia.golfsense.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.net.logic.SyncService;
import com.ixbetia.golfsense.ui.activities.DashBoardAccountActivity;
import com.ixbetia.golfsense.ui.activities.DashBoardHelpActivity;
import com.ixbetia.golfsense.ui.activities.DashBoardResetSensorActivity;
import com.ixbetia.golfsense.ui.activities.DashBoardSettingActivity;
import com.ixbetia.golfsense.ui.activities.DebugActivity;
import com.ixbetia.golfsense.ui.activities.FeedBackActivity;
import com.ixbetia.golfsense.ui.activities.FirmwareUpdateActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.HowToConnectActivity;
import com.ixbetia.golfsense.ui.activities.HowToUseActivity;
import com.ixbetia.golfsense.ui.wheel.WheelView;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;
import com.ixbetia.golfsense.start.HomeScreenTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The settings and help pages opened from HomeActivity's side menu, and the screens they lead to:
 * how to connect / use, the browser links, the debug screen and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelpTest {
    /**
     * The shared server. Tests read what it stored, and the offline test stops it and starts it
     * again.
     */
    BackendServer server;
    HomeActivity home;
    ZGUsersBean user;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.shared();
        // Set before home is built, so any request URL formed from BASE_URL points at the local
        // server.
        NetworkConfig.BASE_URL = server.url();
        StaticState.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DatabaseManager db = DatabaseManager.getInstance();
        ZGUsersBean u = new ZGUsersBean();
        // Unit 1 and voice prompt 0 are the starting values that the units test changes to 0 and
        // 1.
        u.setEmail("ann@mail.test"); u.setFname("Ann"); u.setLname("Lee"); u.setUnit(1); u.setSound_direct_promot(0);
        db.insertUsers(u);
        user = db.queryUserOne("email = ? ", new String[]{"ann@mail.test"}, null);
        GlobalState.getInstance().setCurrentUser(user);
        // No GolfSenseService binder is registered here, unlike in AccountPageTest.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Opens the side menu and taps one of its rows, as the user does. */
    void menu(int row) {
        // The side menu is reopened on each call, so two menu calls in a row switch pages, as the
        // firmware tests need.
        home.showLeftMenu();
        idle();
        Touch.tap(HomeScreenTest.label(home, row));
        idle();
    }

    void click(int id) {
        // performClick skips the visibility check, scrolling and touch dispatch, then idles. This
        // suits views whose tap path is not what the test checks.
        home.findViewById(id).performClick();
        idle();
    }

    /** Touches the label or value a user sees, as a finger does. */
    void tap(int id) {
        tap(home.findViewById(id));
    }

    /**
     * Does not idle, so work the touch posts runs at the caller's next idle or menu call.
     */
    static void tap(View v) {
        // a user scrolls the page until the label shows, then touches it
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Touch.tap(v);
    }

    Intent started() {
        // Pops the next started activity intent, or null when none is queued. Each call consumes
        // one entry.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The top bar's menu button of the page shown; the side menu was just closed, so it saves. */
    void topBar() {
        // Uses AccountPageTest's search, because every page has a top bar with the same ids.
        tap(AccountPageTest.shownMenuButton(home));
        idle();
    }

    static String asset(String name) throws Exception {
        try (InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(name);
             Scanner sc = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset. An empty asset makes next() throw NoSuchElementException.
            return sc.useDelimiter("\\A").next();
        }
    }

    @Test
    public void unitsAndVoicePromptAreSavedFedAndSyncedFromTheTopBar() {
        menu(R.id.menu_setting_view);
        tap(R.id.dash_setting_units_tv);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Wheel index 0 on the units picker is expected to save unit 0.
        AccountPageTest.find(dialog.getWindow().getDecorView(), WheelView.class).setCurrentItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Flips the voice prompt from the 0 set in setUp to 1.
        click(R.id.reg_switch_showvoice);
        // Discards services started so far, so the next service read after topBar is the one the
        // save starts.
        while (shadowOf(home).getNextStartedService() != null) { }

        topBar();

        ZGUsersBean row = DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null);
        assertEquals(0, row.getUnit());
        assertEquals(1, row.getSound_direct_promot());
        List<ZGAction_feedsBean> feeds = DatabaseManager.getInstance().queryFeeds("user_id = ? AND action_type = 4 ",
                new String[]{String.valueOf(user.get__id())}, null);
        assertFalse(feeds.isEmpty());
        Intent sync = shadowOf(home).getNextStartedService();
        assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
        // The save must start the sync with action 0 and the user's local id.
        assertEquals(0, sync.getIntExtra("KEY_SERVICE_ACTION", -1));
        assertEquals(user.get__id(), sync.getIntExtra("KEY_USER_LOCALID", -1));
    }

    @Test
    public void firmwareRowShowsOnlyWhenAnUpdateIsFlaggedAndOpensTheUpdateScreen() {
        menu(R.id.menu_setting_view);
        assertEquals(View.GONE, home.findViewById(R.id.firmware_update).getVisibility());

        // the sensor's init reports that its firmware needs an update while another page shows
        menu(R.id.menu_help_view);
        // The flag is raised while Help shows and Settings opens only afterwards, so the row's
        // visibility must come from state kept while another page was showing.
        home.sendBroadcast(new Intent("tennis.action_bth_init_success").putExtra("KEY_FIRMWARE_NEED_UPDATE", true));
        idle();
        menu(R.id.menu_setting_view);
        View row = home.findViewById(R.id.firmware_update);
        assertEquals(View.VISIBLE, row.getVisibility());
        tap(R.id.dash_setting_firmware_tv);

        Intent update = started();
        assertEquals(FirmwareUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The update screen gets the firmware help page from the app's assets as EXTRA_URL.
        assertEquals("file:///android_asset/html_help/index_firmware_Android.html", update.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void firmwareRowStaysHiddenOnceTheSensorReportsCurrentFirmware() {
        menu(R.id.menu_setting_view);
        home.sendBroadcast(new Intent("tennis.action_bth_init_success").putExtra("KEY_FIRMWARE_NEED_UPDATE", true));
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.firmware_update).getVisibility());

        // after the update the sensor reports current firmware; Settings opened again keeps the row hidden
        home.sendBroadcast(new Intent("tennis.action_bth_init_success"));
        idle();
        // The only difference from the earlier broadcast is the missing extra. Leaving and
        // reopening Settings checks the state the page reads when it shows, not just a row hidden
        // in place.
        menu(R.id.menu_help_view);
        menu(R.id.menu_setting_view);
        assertEquals(View.GONE, home.findViewById(R.id.firmware_update).getVisibility());
    }

    @Test
    public void resetSensorRowOpensTheResetScreen() {
        menu(R.id.menu_setting_view);
        tap(R.id.reset_sensor_tv);

        Intent reset = started();
        assertEquals(DashBoardResetSensorActivity.class.getName(), reset.getComponent().getClassName());
        // Checked by bit mask, because other flags may also be set on the intent.
        assertTrue((reset.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // Built from the started intent to check that the screen inflates its reset_sensor_frame
        // layout.
        DashBoardResetSensorActivity screen = Robolectric.buildActivity(DashBoardResetSensorActivity.class, reset).setup().get();
        assertNotNull(screen.findViewById(R.id.reset_sensor_frame));
    }

    @Test
    public void howToConnectShowsItsThreePageGallery() {
        menu(R.id.menu_help_view);
        tap(R.id.how_to_connect_tv);

        Intent intent = started();
        assertEquals(HowToConnectActivity.class.getName(), intent.getComponent().getClassName());
        HowToConnectActivity screen = Robolectric.buildActivity(HowToConnectActivity.class, intent).setup().get();
        idle();
        // The gallery adapter must hold exactly three pages.
        assertEquals(3, ((android.widget.AdapterView<?>) screen.findViewById(R.id.image_gallery)).getAdapter().getCount());
    }

    @Test
    public void howToUseWalksTheTenFramesOfTheHelpPage() throws Exception {
        menu(R.id.menu_help_view);
        tap(R.id.how_to_use_tv);

        Intent intent = started();
        assertEquals("file:///android_asset/html_help/index.html", intent.getStringExtra("EXTRA_URL"));
        // The shadow WebView does not run scripts, so this is the only check that the function the
        // screen calls through javascript: URLs exists.
        assertTrue(asset("html_help/index.html").contains("function whichFrame("));
        HowToUseActivity screen = Robolectric.buildActivity(HowToUseActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.help_webview);
        // Advances looper time by 600 ms, so a call delayed within that span has run before the
        // first frame is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("javascript:whichFrame(\"tennis_1_en\")", shadowOf(web).getLastLoadedUrl());
        // Nine clicks move from frame 1 to frame 10, one frame per click.
        for (int i = 2; i <= 10; i++) screen.findViewById(R.id.next_btn).performClick();
        assertEquals("javascript:whichFrame(\"tennis_10_en\")", shadowOf(web).getLastLoadedUrl());
        // On the last frame the title shows str70_77, and one more next click finishes the screen.
        assertEquals(screen.getString(R.string.str70_77), ((android.widget.TextView) screen.findViewById(R.id.reg_title)).getText().toString());
        screen.findViewById(R.id.next_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpLinksOpenTheBrowser() {
        menu(R.id.menu_help_view);
        List<String> urls = new ArrayList<>();
        // Each tap must start an ACTION_VIEW intent. URLs are kept in tap order: index 0 video, 1
        // guide, 2 customer support and 3 the version row.
        for (int id : new int[]{R.id.help_video_tv, R.id.help_guide_tv, R.id.help_customer_tv, R.id.dashboard_help_version}) {
            tap(id);
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            urls.add(view.getDataString());
        }
        assertEquals(home.getString(R.string.helpLocale), urls.get(1));
        assertEquals(home.getString(R.string.helpSupportLocale), urls.get(2));
        // Only the scheme of the video link is checked, not its address.
        assertTrue(urls.get(0).startsWith("https://"));
        assertEquals("http://www.vendor.example", urls.get(3));
    }

    @Test
    public void debugScreenSwitchesServerTogglesAnalyticsAndCopiesTheDatabase() {
        menu(R.id.menu_help_view);
        // With BASE_URL pointing at the local server, the label reads Debug.
        assertEquals("Current server: Debug", ((android.widget.Button) home.findViewById(R.id.debug_button)).getText().toString());
        click(R.id.debug_button);
        Intent intent = started();
        assertEquals(DebugActivity.class.getName(), intent.getComponent().getClassName());
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
        // Keeps the static tracking flag so that finally can restore it, together with BASE_URL,
        // for later tests.
        boolean tracking = MixpanelTracker.enabled;
        try {
            debug.findViewById(R.id.server_staging).performClick();
            // Each server radio click changes NetworkConfig.BASE_URL at once, with no save step.
            assertEquals("https://api-stg.swingdata.example/", NetworkConfig.BASE_URL);
            debug.findViewById(R.id.server_release).performClick();
            assertTrue(NetworkConfig.isProduction());
            debug.findViewById(R.id.enable_tracking).performClick();
            assertEquals(!tracking, MixpanelTracker.enabled);
        } finally {
            NetworkConfig.BASE_URL = server.url();
            MixpanelTracker.enabled = tracking;
        }
        // The copy is deleted first, so a matching non-zero length shows that dump_db wrote a
        // fresh full copy of the app database.
        File copy = new File(AppConstants.dataDirectory, "ztennis.db");
        copy.delete();
        debug.findViewById(R.id.dump_db).performClick();
        assertEquals(debug.getDatabasePath("ztennis.db").length(), copy.length());
        assertTrue(copy.length() > 0);
    }

    @Test
    public void stagingPickedOnTheDebugScreenIsShownAsStaging() {
        menu(R.id.menu_help_view);
        click(R.id.debug_button);
        Intent intent = started();
        try {
            Robolectric.buildActivity(DebugActivity.class, intent).setup().get().findViewById(R.id.server_staging).performClick();
            // A second DebugActivity still shows staging checked, so the choice is read from state
            // kept outside the first instance.
            DebugActivity again = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
            assertTrue(((android.widget.RadioButton) again.findViewById(R.id.server_staging)).isChecked());
            // the help page labels it when its view is made and again when it resumes
            ActivityController<DashBoardHelpActivity> help = Robolectric.buildActivity(DashBoardHelpActivity.class).create().start();
            android.widget.Button label = help.get().findViewById(R.id.debug_button);
            assertEquals("Current server: Staging", label.getText().toString());
            // Blanking the label before resume shows that resume sets the text again, and that it
            // is not left over from create.
            label.setText("");
            help.resume();
            assertEquals("Current server: Staging", label.getText().toString());
        } finally {
            NetworkConfig.BASE_URL = server.url();
        }
    }

    @Test
    public void feedbackFromHelpReachesTheBackend() throws Exception {
        // Registers a fresh account and puts its token only on the bean held as the current user,
        // not in the database, so the feedback is sent as that account.
        JSONObject account = new JSONObject(HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/users/register.json",
                new JSONObject().put("user", new JSONObject().put("email", "fb." + System.nanoTime() + "@mail.test")
                        .put("password", "secret1").put("password_confirmation", "secret1")).toString()));
        user.setAuthtoken(account.getString("authentication_token"));
        menu(R.id.menu_help_view);
        tap(((android.view.ViewGroup) home.findViewById(R.id.setting_feed_back)).getChildAt(0));
        Intent intent = started();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        String text = "Great serve view " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.feed_back_text)).setText(text);
        ((RatingBar) screen.findViewById(R.id.feed_back_rating)).setRating(5);

        // The send must finish the screen with RESULT_OK, and the server must store rating 5 and
        // the account's user_id with the text.
        screen.findViewById(R.id.feed_back_send).performClick();
        idle();

        assertTrue(screen.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject stored = null;
        // Matches on the nanoTime-tagged text, because the shared server keeps feedback from other
        // tests.
        for (JSONObject f : server.stored("feedbacks")) if (f.getString("feedback").equals(text)) stored = f;
        assertNotNull(stored);
        assertEquals(5, stored.getInt("rating"));
        assertEquals(account.getLong("user_id"), stored.getLong("user_id"));
    }

    @Test
    public void feedbackSentOfflineIsQueuedAndResentByTheNextSync() throws Exception {
        JSONObject account = new JSONObject(HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/users/register.json",
                new JSONObject().put("user", new JSONObject().put("email", "fb." + System.nanoTime() + "@mail.test")
                        .put("password", "secret1").put("password_confirmation", "secret1")).toString()));
        user.setAuthtoken(account.getString("authentication_token"));
        // Built straight from an intent, without going through the help page, since only sending
        // is checked here.
        Intent intent = new Intent(home, FeedBackActivity.class);
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        String text = "Offline note " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.feed_back_text)).setText(text);
        // Stopping the server makes the send fail. The restart sits in finally, so a thrown error
        // cannot leave the shared server down for later tests.
        server.stop();
        try {
            screen.findViewById(R.id.feed_back_send).performClick();
            idle();
        } finally {
            server.start();
        }
        // Nothing with this text may reach the server while it is down.
        assertTrue(server.stored("feedbacks").stream().noneMatch(f -> f.optString("feedback").equals(text)));

        // the settings page's top bar runs the sync, which first sends pending feedback
        menu(R.id.menu_setting_view);
        topBar();

        // Exactly one copy is stored, so the queued note is sent once by the sync and not twice.
        assertEquals(1, server.stored("feedbacks").stream().filter(f -> f.optString("feedback").equals(text)).count());
    }

    @Test
    public void dashboardScreensHostTheirPagesWhenStartedByIntent() {
        ActivityController<DashBoardAccountActivity> account = Robolectric.buildActivity(DashBoardAccountActivity.class).setup();
        idle();
        // The account screen shows the current user's first name, Ann from setUp.
        assertEquals("Ann", ((EditText) account.get().findViewById(R.id.register_first_name)).getText().toString());
        account.pause().stop().destroy();

        ActivityController<DashBoardHelpActivity> help = Robolectric.buildActivity(DashBoardHelpActivity.class).setup();
        idle();
        Touch.tap(help.get().findViewById(R.id.how_to_connect_tv));
        assertEquals(HowToConnectActivity.class.getName(), shadowOf(help.get()).getNextStartedActivity().getComponent().getClassName());
        help.pause().stop().destroy();

        ActivityController<DashBoardSettingActivity> setting = Robolectric.buildActivity(DashBoardSettingActivity.class).setup();
        idle();
        // The units label of a fresh settings screen must read str12_19 for the setUp user.
        assertEquals(setting.get().getString(R.string.str12_19), ((android.widget.TextView) setting.get().findViewById(R.id.advanced_units)).getText().toString());
        setting.get().findViewById(R.id.reg_switch_showvoice).performClick();
        // Pausing alone, with no top-bar tap, must save the voice toggle, so the stored prompt
        // goes from 0 to 1.
        setting.pause();
        assertEquals(1, DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null).getSound_direct_promot());
    }
}
