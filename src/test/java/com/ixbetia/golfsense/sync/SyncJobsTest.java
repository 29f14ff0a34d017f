/*
 * Exercises the app's cloud sync end to end against the shared BackendServer. setUp registers a
 * fresh account through the HTTP client, stores it as a local users row with its server id and
 * token, and makes that row current. Each test then seeds local rows, queued change rows in the
 * action feeds table, or server records written as if from another phone via otherDevice(). It
 * then runs a whole sync through SyncRun and checks both the local database and the records the
 * server holds. Broadcast names collected by SyncRun show whether a run ended with END_SYNC or
 * ERROR_SYNC.
 */
package com.ixbetia.golfsense.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.net.http.HttpMethod;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.net.logic.SyncService;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The sync jobs: SyncService with the Upload/DownloadService runs it starts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    /**
     * Shared server object; its stored(what) lists the records it holds of one kind, which
     * stored() and last() search.
     */
    private BackendServer server;
    private DatabaseManager db;
    private ZGUsersBean user;
    /**
     * Server reply to registration; its user_id and authentication_token become the local row's
     * server id and token and are reused by otherDevice() and the assertions.
     */
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.shared();
        StaticState.reset();
        db = DatabaseManager.getInstance();
        // A nanoTime-based address keeps each test's account distinct, since shared() hands every
        // test the same server.
        String email = "sync." + System.nanoTime() + "@mail.example";
        account = post("users/register.json", "{\"user\":{\"email\":\"" + email + "\",\"password\":\"secret1\","
                + "\"password_confirmation\":\"secret1\"},\"tennis_settings\":{\"is_left_handed\":0}}");
        ZGUsersBean row = new ZGUsersBean();
        row.setEmail(email);
        row.setS_id(account.getLong("user_id"));
        row.setAuthtoken(account.getString("authentication_token"));
        // Status 0 is the value the sign-in and registration tests expect once a sync has
        // succeeded, so the account starts in that state.
        row.setAuth_status(0);
        db.insertUsers(row);
        // Re-reading the row gives the bean its local _id, which feeds, swings and the sync intent
        // all key on.
        user = db.queryUserOne("email = ? ", new String[]{email}, null);
        GlobalState.getInstance().setCurrentUser(user);
    }

    @Test
    public void homeScreenSyncUploadsNewSwingsStampsTheUserAndEndsTheDashboardSpinner() throws Exception {
        // A swing with server id 0 is new to the server; its local id 1700000001000 is what the
        // server later stores as client_id.
        db.insertSwings(swing(1700000001000L, 0));
        feed(200, 1, 1700000001000L);
        // Opening home with the dashboard action is what starts the sync here; startedSync() then
        // picks that intent out of the started services.
        Robolectric.buildActivity(HomeActivity.class, new Intent("ACTION_DASH")).setup();
        shadowOf(Looper.getMainLooper()).idle();

        SyncRun run = SyncRun.run(SyncRun.startedSync());

        assertEquals("START_SYNC", run.broadcasts.get(0));
        assertTrue(run.broadcasts.toString(), run.broadcasts.contains("END_SYNC"));
        ZGSwingsBean uploaded = db.querySwingOne("l_id = ? ", new String[]{"1700000001000"}, null);
        JSONObject stored = last("swings");
        // The server's new id is written back to the local swing, found again by its local id.
        assertEquals(stored.getLong("id"), uploaded.getS_id());
        assertEquals(1700000001000L, stored.getLong("client_id"));
        assertTrue(db.queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null).getLast_sync_time() > 0);
        // The sync consumes the queued feed, leaving none for this user.
        assertEquals(0, db.queryFeeds("user_id = ? ", new String[]{String.valueOf(user.get__id())}, null).size());
        // HomeActivityReceiver handed END_SYNC to the dashboard, which hid its spinner (1 -> 3)
        assertEquals(3, (int) GlobalState.getInstance().getSyncCache().get(user.get__id()).getmSyncResult());
        // Queues an empty task behind any work still on AsyncTask's serial executor and waits up
        // to 20 seconds for it, so nothing from this test still runs when the next test starts.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(20, TimeUnit.SECONDS);
    }

    @Test
    public void signedOutUserSignsInAgainWithTheSavedPasswordBeforeSyncing() throws Exception {
        // An expired token with status 1 makes the sync sign in again with the password saved for
        // this local user; afterwards the row holds the server's original token and status 0.
        user.setAuthtoken("expired");
        user.setAuth_status(1);
        db.updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});
        SettingsPrefs.savePassword(RuntimeEnvironment.getApplication(), "secret1", user.get__id());

        SyncRun run = SyncRun.sync(user.get__id());

        ZGUsersBean row = db.queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null);
        assertEquals(account.getString("authentication_token"), row.getAuthtoken());
        assertEquals(0, row.getAuth_status());
        assertTrue(run.broadcasts.toString(), run.broadcasts.contains("END_SYNC"));
    }

    @Test
    public void editedSwingsGoUpAndSwingsMadeElsewhereComeDown() throws Exception {
        // Both swings are created as if from another phone; mine is then also stored locally under
        // its server id and marked favourite, so only theirs is new to this device.
        long mine = otherDevice("swings/upload.json", "swing", new JSONObject().put("client_id", 11L).put("score", 50)).getLong("id");
        long theirs = otherDevice("swings/upload.json", "swing", new JSONObject().put("client_id", 22L).put("score", 80)
                .put("origin_data", "3|1|;")).getLong("id");
        ZGSwingsBean edited = swing(11L, mine);
        edited.setIs_favorite(1);
        db.insertSwings(edited);
        // Queues the edit, so the sync updates is_favorite on the existing server swing rather
        // than creating a new one.
        db.modifyFeedsForUpdateSwing(edited);

        SyncRun run = SyncRun.sync(user.get__id());

        assertTrue(run.broadcasts.toString(), run.broadcasts.contains("END_SYNC"));
        assertEquals(1, stored("swings", mine).getInt("is_favorite"));
        ZGSwingsBean downloaded = db.querySwingOne("s_id = ? ", new String[]{String.valueOf(theirs)}, null);
        assertEquals(80, downloaded.getScore(), 0.001);
        assertEquals(user.get__id(), downloaded.getUser_id());
        // The origin data of the downloaded swing is kept apart from the swing row and read back
        // by the swing's local id.
        assertEquals("3|1|;", db.queryOriginStr(downloaded.getL_id()));
    }

    @Test
    public void sessionReportsGoUpAndComeDown() throws Exception {
        // The server report counts 4 forehand, 2 backhand and 3 serve swings, so its downloaded
        // copy must total 4 + 2 + 3 = 9 shots.
        JSONObject report = new JSONObject().put("session", new JSONObject().put("client_id", 5000L).put("start_time", 1700000000000L)
                .put("end_time", 1700000600000L).put("active_time", 300).put("swings", new JSONObject()
                        .put("forehand", new JSONObject().put("flat_swings", 4)).put("backhand", new JSONObject().put("slice_swings", 2))
                        .put("serve", new JSONObject().put("serve_swings", 3)).put("score", new JSONObject().put("session_score", 71.5))));
        long theirs = otherDevice("sessions/upload", "session_report", report).getLong("id");
        ZGSessionData local = new ZGSessionData();
        local.setUser_id(user.get__id());
        local.setSession_id(6000L);
        // The local report's own client_id matches its session id 6000, which the uploaded server
        // record keeps as client_id.
        local.setSession_report(new JSONObject().put("session", new JSONObject().put("client_id", 6000L)).toString());
        db.insertSessionReport(local);
        // Queues the local report for upload, keyed by its session id.
        feed(13, 8, 6000L);

        SyncRun.sync(user.get__id());

        // The upload writes the server id back to the local report, which is then used to find the
        // server record.
        long up = db.querySessionReportOne("session_id = ? ", new String[]{"6000"}, null).getS_id();
        assertEquals(6000L, stored("sessions", up).getLong("client_id"));
        ZGSessionData down = db.querySessionReportOne("s_id = ? ", new String[]{String.valueOf(theirs)}, null);
        assertEquals(5000L, down.getSession_id());
        assertEquals(9, down.getTotal_shots());
        assertEquals(0, db.queryFeeds("user_id = ? ", new String[]{String.valueOf(user.get__id())}, null).size());
    }

    @Test
    public void deletesGoBothWays() throws Exception {
        // gone and kept exist on both sides and goneSession is held locally, while session exists
        // only on the server; the other phone then deletes gone and goneSession, and feeds ask
        // this device to delete kept and session on the server.
        long gone = otherDevice("swings/upload.json", "swing", new JSONObject().put("client_id", 31L)).getLong("id");
        long kept = otherDevice("swings/upload.json", "swing", new JSONObject().put("client_id", 32L)).getLong("id");
        long session = otherDevice("sessions/upload", "session_report", new JSONObject().put("session",
                new JSONObject().put("client_id", 33L))).getLong("id");
        long goneSession = otherDevice("sessions/upload", "session_report", new JSONObject().put("session",
                new JSONObject().put("client_id", 34L))).getLong("id");
        db.insertSwings(swing(31L, gone));
        db.insertSwings(swing(32L, kept));
        ZGSessionData held = new ZGSessionData();
        held.setUser_id(user.get__id());
        held.setSession_id(34L);
        held.setS_id(goneSession);
        db.insertSessionReport(held);
        // A local-only swing: swing() gives local id 1034 the group id 1034 - 1000 = 34, the
        // client id of the session deleted elsewhere, and the check below shows it goes with that
        // session.
        db.insertSwings(swing(1034L, 0));
        // The last sync time is set just past now and the sleep puts the deletes below after it,
        // so the sync sees them as newer than its last run.
        db.updateUsersSyncTime(System.currentTimeMillis() + 1, "_id = ? ", new String[]{String.valueOf(user.get__id())});
        Thread.sleep(5);
        // swing_id and session_id here are server ids.
        otherDevice("swings/destroy.json", "swing_id", gone);
        otherDevice("sessions/destroy", "session_id", goneSession);
        feed(202, 1, kept);
        feed(14, 8, session);

        SyncRun.sync(user.get__id());

        assertEquals(null, db.querySwingOne("s_id = ? ", new String[]{String.valueOf(gone)}, null));
        assertTrue(stored("swings", kept).getBoolean("deleted"));
        assertTrue(stored("sessions", session).getBoolean("deleted"));
        assertEquals(null, db.querySessionReportOne("s_id = ? ", new String[]{String.valueOf(goneSession)}, null));
        assertEquals(null, db.querySwingOne("l_id = ? ", new String[]{"1034"}, null));
        // Checks the two delete feeds queued above and action 218 as well.
        assertEquals(0, db.queryFeeds("user_id = ? AND action_type IN (202, 14, 218)", new String[]{String.valueOf(user.get__id())}, null).size());
    }

    @Test
    public void profileAndSettingsComeDownThenLocalChangesGoUp() throws Exception {
        ZGMy_racquetBean racquet = new ZGMy_racquetBean();
        racquet.setMount_type(1);
        // Profile and settings changed on the server first; the first sync must bring them into
        // the users row and the current racquet.
        otherDevice("update_settings.json", "user", new JSONObject().put("first_name", "Ana").put("height", 170));
        otherDevice("update_settings.json", "settings", new JSONObject().put("is_left_handed", 1).put("racquet", racquet.toJson()));
        // otherDevice takes several key/value pairs; this one call sends both a lifetime profile
        // and a session report.
        otherDevice("sessions/upload", "life_time_profile", new JSONObject().put("total_swings", 12), "session_report",
                new JSONObject().put("session", new JSONObject().put("client_id", 41L)));

        SyncRun.sync(user.get__id());

        ZGUsersBean row = db.queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null);
        assertEquals("Ana", row.getFname());
        assertEquals(1, row.getIs_left_handed());
        assertEquals(12, new JSONObject(row.getProfile()).getInt("total_swings"));
        assertEquals(1, GlobalState.getInstance().getCurrentRacquet().getMount_type());
        row.setLname("Ivanova");
        db.updateUsers(row, "_id = ? ", new String[]{String.valueOf(user.get__id())});
        GlobalState.getInstance().setCurrentUser(row);
        // Queues the profile edit keyed by the local user id, so the second sync uploads the new
        // last name.
        feed(4, 2, user.get__id());

        SyncRun.sync(user.get__id());

        assertEquals("Ivanova", stored("users", account.getLong("user_id")).getString("last_name"));
        assertEquals(0, db.queryFeeds("user_id = ? ", new String[]{String.valueOf(user.get__id())}, null).size());
    }

    @Test
    public void avatarGoesUpAsAFileAndComesBackWhenChangedElsewhere() throws Exception {
        // The avatar file is named by local user id in the files directory; the first sync uploads
        // it and the second overwrites it with the server's copy.
        File avatar = new File(RuntimeEnvironment.getApplication().getFilesDir(), user.get__id() + ".png");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        feed(6, 2, user.get__id());

        SyncRun.sync(user.get__id());

        // A non-empty fingerprint shows the server received the file.
        assertTrue(stored("users", account.getLong("user_id")).getString("user_image_fingerprint").length() > 0);
        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.png");
        Files.write(other.toPath(), new byte[]{7, 8, 9, 10});
        // The other phone changes the avatar with a form post whose avatar entry is a file path;
        // the second sync must download those four bytes over the local file.
        Map<String, String> form = new HashMap<String, String>();
        form.put("auth_token", account.getString("authentication_token"));
        form.put("device_identifier", "other-phone/tennis");
        form.put("avatar", other.getAbsolutePath());
        HttpApiClient.getInstance().request(HttpMethod.Post, NetworkConfig.BASE_URL + "api/2/users/update_avatar.json", form);

        SyncRun.sync(user.get__id());

        assertArrayEquals(new byte[]{7, 8, 9, 10}, Files.readAllBytes(avatar.toPath()));
    }

    @Test
    public void stopRequestEndsARunningSyncBeforeItsDownloads() throws Exception {
        long theirs = otherDevice("swings/upload.json", "swing", new JSONObject().put("client_id", 51L)).getLong("id");
        // Action 0 starts a sync for this user; with stop set, SyncRun sends the stop before the
        // first started transfer runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncService.class)
                .putExtra("KEY_SERVICE_ACTION", 0).putExtra("KEY_USER_LOCALID", user.get__id());

        SyncRun run = SyncRun.run(intent, true);

        // Only one started service was taken, so the sync started nothing after the stop and the
        // other phone's swing never came down.
        assertEquals(1, run.handled.size());
        assertEquals(null, db.querySwingOne("s_id = ? ", new String[]{String.valueOf(theirs)}, null));
        // The stop is kept as isStop on this user's entry in the sync cache.
        assertTrue(GlobalState.getInstance().getSyncCache().get(user.get__id()).isStop);
    }

    @Test
    public void wifiConnectionStartsASyncForTheCurrentUserAndCellularDoesNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected cellular network is broadcast first; no service may start for it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).peekNextStartedService());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the sync intent off the queue here keeps SyncRun from picking it up again as a
        // transfer to run.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());

        SyncRun run = SyncRun.run(started);

        assertTrue(run.broadcasts.toString(), run.broadcasts.contains("END_SYNC"));
        assertTrue(db.queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null).getLast_sync_time() > 0);
    }

    // ---- rules and error paths ----

    @Test
    public void missingServerIdIsFetchedAndUnregisteredUsersAreRegisteredBeforeSyncing() throws Exception {
        // With server id 0 the sync must first look the id up, which restores the id the server
        // assigned at registration.
        user.setS_id(0);
        db.updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});
        assertTrue(SyncRun.sync(user.get__id()).broadcasts.contains("END_SYNC"));
        assertEquals(account.getLong("user_id"), row().getS_id());

        ZGUsersBean offline = new ZGUsersBean();
        offline.setEmail("later." + System.nanoTime() + "@mail.example");
        // Status 2 with a saved password makes the sync register this user on the server before
        // syncing.
        offline.setAuth_status(2);
        offline.set__id(Integer.parseInt(db.insertUsers(offline).getLastPathSegment()));
        GlobalState.getInstance().setCurrentUser(offline);
        SettingsPrefs.savePassword(RuntimeEnvironment.getApplication(), "secret2", offline.get__id());
        SyncRun run = SyncRun.sync(offline.get__id());

        assertTrue(run.broadcasts.toString(), run.broadcasts.contains("END_SYNC"));
        ZGUsersBean registered = db.queryUserOne("_id = ? ", new String[]{String.valueOf(offline.get__id())}, null);
        assertEquals(0, registered.getAuth_status());
        // The server's users record under the new id carries that id and the local email.
        assertEquals(registered.getS_id(), stored("users", registered.getS_id()).getLong("id"));
        assertEquals(offline.getEmail(), stored("users", registered.getS_id()).getString("email"));
    }

    @Test
    public void syncIsRefusedForAWrongPasswordARejectedTokenOrAMissingUser() throws Exception {
        // Status 3 with a wrong saved password: the sync sends only START_SYNC and ERROR_SYNC and
        // leaves the status at 3.
        user.setAuthtoken("expired");
        user.setAuth_status(3);
        db.updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});
        SettingsPrefs.savePassword(RuntimeEnvironment.getApplication(), "wrong-one", user.get__id());
        assertEquals(Arrays.asList("START_SYNC", "ERROR_SYNC"), SyncRun.sync(user.get__id()).broadcasts);
        assertEquals(3, row().getAuth_status());

        // Status 0 keeps the expired token in use; the server rejects it, so the sync errors out
        // and the last sync time stays 0.
        user.setAuth_status(0);
        db.updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});
        SyncRun rejected = SyncRun.sync(user.get__id());
        assertTrue(rejected.broadcasts.contains("ERROR_SYNC"));
        assertFalse(rejected.broadcasts.contains("END_SYNC"));
        assertEquals(0, row().getLast_sync_time());

        // A local id with no users row gets the same two broadcasts.
        assertEquals(Arrays.asList("START_SYNC", "ERROR_SYNC"), SyncRun.sync(9999).broadcasts);
    }

    @Test
    public void aSwingTheServerNoLongerHasDoesNotHoldTheSyncOpen() throws Exception {
        // A feed pointing at server swing 424242, which the server does not have; the sync must
        // still end, with one transfer started and no local swing created.
        feed(7, 1, 424242L);

        SyncRun run = SyncRun.sync(user.get__id());

        assertEquals(1, run.handled.size());
        assertTrue(run.broadcasts.toString(), run.broadcasts.contains("END_SYNC"));
        assertEquals(null, db.querySwingOne("s_id = ? ", new String[]{"424242"}, null));
    }

    // ---- helpers ----

    private static JSONObject post(String path, String body) throws Exception {
        // All API paths share one base URL and version prefix; the reply body is parsed as a JSON
        // object.
        return new JSONObject(HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/" + path, body));
    }

    /** A call made by the same user from another phone, whose feeds this device's sync3 gets. */
    private JSONObject otherDevice(String path, Object... pairs) throws Exception {
        // The account's token with a second device identifier, so the server records these writes
        // as made from another phone.
        JSONObject body = new JSONObject().put("auth_token", account.getString("authentication_token"))
                .put("device_identifier", "other-phone/tennis");
        // pairs alternate key and value; an odd count throws on the missing value.
        for (int i = 0; i < pairs.length; i += 2) body.put((String) pairs[i], pairs[i + 1]);
        return post("tennis/" + path, body.toString());
    }

    private JSONObject stored(String what, long id) throws Exception {
        // Linear search by server id; fails the test if no record of that kind matches.
        for (JSONObject o : server.stored(what)) if (o.getLong("id") == id) return o;
        throw new AssertionError(what + " " + id + " not on the server");
    }

    private ZGUsersBean row() {
        return db.queryUserOne("_id = ? ", new String[]{String.valueOf(user.get__id())}, null);
    }

    /**
     * Newest record of a kind, taken as the last in the list; throws if the list is empty.
     */
    private JSONObject last(String what) {
        List<JSONObject> all = server.stored(what);
        return all.get(all.size() - 1);
    }

    private ZGSwingsBean swing(long lId, long sId) {
        ZGSwingsBean swing = new ZGSwingsBean();
        swing.setUser_id(user.get__id());
        swing.setL_id(lId);
        swing.setS_id(sId);
        // Group id is local id minus 1000, e.g. 1034 gives 34, so choosing the local id also
        // chooses the group.
        swing.setGroup_id(lId - 1000);
        return swing;
    }

    /**
     * Queues a change for the current user: action and object type are copied as given, and id
     * names the object, a local or server id depending on the action.
     */
    private void feed(int action, int type, long id) {
        ZGAction_feedsBean f = new ZGAction_feedsBean();
        f.setUser_id(user.get__id());
        f.setAction_type(action);
        f.setRelated_object_type(type);
        f.setRelated_object_id(id);
        db.insertFeeds(f);
    }
}
