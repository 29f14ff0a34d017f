/*
 * Runs a background sync of one local user's data with the server on the IntentService worker
 * thread. runSync first makes sure the user holds a usable login, logging in or registering again
 * when the stored auth status calls for it. It then posts the last sync time and gets back action
 * feeds, session ids and swing ids. mergeActionFeeds and deleteStaleSwingFeeds turn that reply
 * into local action-feed rows, and doLocalFeed reads every feed row of the user and does each kind
 * of pending work, mostly by starting UploadService and DownloadService. Stop requests and
 * progress pass through one SyncState per local user id taken from GlobalState, and runSync waits
 * on its monitor until the upload and download id sets drain.
 */
package com.ixbetia.golfsense.net.logic;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.FetchUserResult;
import com.ixbetia.golfsense.data.models.LoginResultCode;
import com.ixbetia.golfsense.data.models.RegisterResultCode;
import com.ixbetia.golfsense.data.models.StatsData;
import com.ixbetia.golfsense.data.models.SyncResult;
import com.ixbetia.golfsense.data.models.SyncState;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.data.prefs.PrefsUtil;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.net.http.HttpMethod;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.utils.AnalyticsTracker;
import com.ixbetia.golfsense.utils.DateUtil;
import com.ixbetia.golfsense.utils.EventLogger;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.LogUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成数据表的同步,并且会在完成同步队列后
 * -处理数据库的加载更新与删除
 * -服务器端的更新请求
 *
 * 使用uid区分当前用户
 */
public class SyncService extends IntentService {

    /**
     * Map from local user id to that user's SyncState; it comes from the GlobalState singleton
     * rather than from this instance, runSync creates the entry on first use, and the other
     * methods look it up by the same id.
     */
    private ConcurrentHashMap<Integer, SyncState> syncStates;
    private static final String TAG = SyncService.class.getSimpleName();
    /**
     * Local user id of the intent now being handled. It is written on the worker thread in
     * onHandleIntent and read on the main thread in onStartCommand, so volatile makes the latest
     * value visible there without taking the lock; it is 0 until the first intent arrives.
     */
    private volatile Integer syncLocalId = 0;

    /**
     * Android creates services through a public no-argument constructor; the tag also names the
     * worker thread.
     */
    public SyncService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Opens an analytics session that onDestroy closes, once per service instance rather than
        // once per intent.
        AnalyticsTracker.onStartSession(this);
        syncStates = GlobalState.getInstance().getSyncStates();
    }

    public SyncService(String name) {
        super(name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread even while onHandleIntent is busy, so a stop
        // request (action 2) is handled here: it marks the state of the user now being synced as
        // stopped, and the next checkStopSync inside the running sync sees it.
        final int action = intent.getIntExtra("KEY_SERVICE_ACTION", -1);
        LogUtil.debug(TAG, "sync onStartCommand mSyncLocalId=" + syncLocalId);
        if (action == 2) {
            // syncLocalId names the user the worker last started; if no sync has run for that id
            // there is no state, and only stopSelf happens.
            SyncState state = syncStates.get(syncLocalId);
            if (state != null) {
                state.isStop = true;
            }
            LogUtil.debug(TAG, "sync stopself by ACTION_STOP_SYNC");
            stopSelf();
        }

        // The intent still goes to the worker queue; if it is ever handled there, action 2 lands
        // in the default branch of onHandleIntent and does nothing.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Ends the analytics session opened in onCreate.
        LogUtil.debug(TAG, "sync onDestroy");
        AnalyticsTracker.onEndSession(this);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread one intent at a time, so a new sync waits until
        // the previous runSync returns. Only action 0 starts a sync; without the user extra the id
        // is -1 and runSync looks up _id -1.
        final int from = intent.getIntExtra("KEY_SERVICE_ACTION", -1);
        final int lid = intent.getIntExtra("KEY_USER_LOCALID", -1);
        synchronized (this) {
            // Recorded before the long-running sync so that a stop request arriving meanwhile
            // targets this user.
            syncLocalId = lid;
        }
        int returnCode = 0;
        switch (from) {
            case 0:
                // The result code is only logged; listeners learn the outcome from the broadcasts
                // sent inside runSync.
                returnCode = runSync(lid);
                LogUtil.debug(TAG, "sync finish result = " + returnCode);
                break;
            default:
                break;
        }
    }

    /**
     * Decides whether the running sync must abort. It returns true when nobody is signed in, when
     * the signed-in user has another local id, or when the user's SyncState already has isStop
     * set; in the first two cases it also sets isStop so later checks agree. Each true result
     * calls stopSelf, but the caller is still inside onHandleIntent and must return on its own,
     * which is why every caller turns true into an early -1 or a failed login step.
     */
    public boolean checkStopSync(ZGUsersBean user) {

        // Precondition: runSync has already put a state for this user into the map.
        final SyncState state = syncStates.get(user.get__id());
        ZGUsersBean currentUser = GlobalState.getInstance().getCurrentUser();
        if (currentUser == null) {
            LogUtil.debug(TAG, "check stop sync user id=" + user.get__id() + ",current user id =null");
            state.isStop = true;
            stopSelf();
            LogUtil.debug(TAG, "should stop current user is null");
            return true;
        } else {
            LogUtil.debug(TAG, "check stop sync user id=" + user.get__id() + ",current user id =" + currentUser.get__id());
            if (user.get__id() != currentUser.get__id()) {
                state.isStop = true;
                stopSelf();
                LogUtil.debug(TAG, "should stop not current user");
                return true;
            }
        }

        // onStartCommand can set the flag at the same time from the main thread, so it is read
        // under the state's monitor, the lock runSync writes it under.
        synchronized (state) {
            if (state.isStop) {
                stopSelf();
                LogUtil.debug(TAG, "should stop syncstate isstop=true");
                return true;
            }
        }

        LogUtil.debug(TAG, "should stop return false");

        return false;
    }

    /**
     * Puts the freshly changed user object into GlobalState only when it is the signed-in user,
     * matched by local id, so readers of the current user see the new values; for any other user,
     * or with nobody signed in, memory is left alone. It returns whether the replacement happened,
     * and no caller here uses the result.
     */
    private boolean updateCurrentUser(ZGUsersBean user) {

        boolean updateCurrentUser = false;
        ZGUsersBean currentUser = GlobalState.getInstance().getCurrentUser();
        if (currentUser == null) {
            LogUtil.debug(TAG, "update current;  sync user id=" + user.get__id() + ",current user id =null");
        } else {
            LogUtil.debug(TAG, "updateCurrentUser sync user id=" + user.get__id() + ",current user id =" + currentUser.get__id());

            if (user.get__id() == currentUser.get__id()) {
                updateCurrentUser = true;
                //如果是当前用户，同步到内存中
                GlobalState.getInstance().setCurrentUser(user);
            }
        }

        return updateCurrentUser;

    }

    // 日志中隐藏授权令牌
    private static String maskToken(String text, String token) {
        // A null text passes through unchanged, and a null or empty token also returns the text
        // untouched, because replace with an empty target would insert the mask between every
        // character. Example: text "auth=abc&x=abc" with token "abc" gives "auth=***&x=***", since
        // replace covers every occurrence.
        if (text == null || TextUtils.isEmpty(token)) {
            return text;
        }
        return text.replace(token, "***");
    }

    /**
     * 执行一次完整的同步
     *
     * @param localUserId
     * @return 同步结果码，0表示成功
     */
    private int runSync(int localUserId) {

        // Returns 0 on success or after the final wait, -1 for a missing user or a stop inside
        // doLocalFeed, -2 for a failed login recovery, -3 for a network error or empty reply, -5
        // for a reply that is not a JSON object, -6 for one Gson cannot map, and -4 for a status
        // other than 200. Every return path ends this timed event through finishSync or
        // reportSyncError.
        int returnCode = 0;
        AnalyticsTracker.startTimedEvent("api.access.sync");
        SyncState state = syncStates.get(localUserId);
        LogUtil.debug(TAG, "init sync state mSyncState is null?" + (state == null));
        // The state object is kept across runs for the same user, so it is created once and only
        // its flags are reset below; the same object stays in the shared map.
        if (state == null) {
            state = new SyncState();
            syncStates.put(localUserId, state);
        }

        // isStop from an earlier stop and normalDone from an earlier finished run are cleared so
        // this run starts from a running, unfinished state.
        synchronized (state) {
            state.isStop = false;
            state.normalDone = 0;
            LogUtil.debug(TAG, "after init sync state isstop=" + syncStates.get(localUserId).isStop + ", localid=" + localUserId);
        }

        // The start broadcast goes out before the user lookup, so listeners get it even for a run
        // that fails at once.
        this.sendBroadcast(new Intent("tennis.ACTION_START_SYNC"));
        //这里同步的时候需要区分是哪个用户
        ZGUsersBean user = DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[]{String.valueOf(localUserId)}, null);

        // A local id with no user row ends the run with -1; reportSyncError accepts the null user.
        if (user == null) {

            synchronized (state) {
                state.isStop = true;
            }
            this.reportSyncError(user);
            returnCode = -1;

        } else {

            //获取用户的同步时间
            long lastSyncTime = user.getLast_sync_time();
            String mGpsToken = user.getAuthtoken();

            // maskToken with the token as both text and target logs *** in place of any non-empty
            // token, and the raw null when there is none.
            LogUtil.debug(TAG, "begin sync user id= " + localUserId + ",last sync=" + lastSyncTime + ",auth=" + maskToken(mGpsToken, mGpsToken) + ",auth status=" + user.getAuth_status());

            //先检查用户的登录状态，选择是否继续
            boolean isLoginOk = mGpsToken == null || user.getS_id() == 0 || user.getAuth_status() != 0 ? false : true;
            // isLoginOk above needs a non-null token, a server id other than 0 and auth status 0;
            // any other combination enters the recovery switch, which leaves tryAndSuccess true
            // only when a usable login was obtained.
            if (!isLoginOk) {
                boolean tryAndSuccess;
                // Status 0 with a token but no server id tries to fetch the id; when that
                // condition fails (for example status 0 with a null token) control falls through
                // into default and fails. Statuses 1 and 3 retry login with the saved password, 2
                // and 4 retry registration, and any other value fails.
                switch (user.getAuth_status()) {
                    case 0:
                        if (!TextUtils.isEmpty(mGpsToken) && user.getS_id() == 0) {
                            // A positive id counts as success: the user object is saved, mirrored
                            // to memory, and its handedness handed to the device helper; zero or a
                            // negative id falls to failure.
                            long syncUserId = UserNetworkLogic.getInstance().fetchServerUserId(user);
                            LogUtil.debug(TAG, "syncUser sid=" + user.getS_id() + ", return id= " + syncUserId);
                            if (syncUserId > 0) {
                                DatabaseManager.getInstance().updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});
                                updateCurrentUser(user);
                                HomeActivity.getGolfSenseServiceHelper().updateHandedness(user.getIs_left_handed());
                                tryAndSuccess = true;
                            } else {
                                tryAndSuccess = false;
                            }
                            break;
                        }
                    default:
                        //其他情况 直接表示不允许同步
                        tryAndSuccess = false;
                        break;
                    case 1:
                    case 3:
                        LogUtil.debug(TAG, "before login again auth=" + maskToken(user.getAuthtoken(), user.getAuthtoken()));
                        LoginResultCode loginResultCode;
                        try {
                            // A LocalizedException becomes result code -5 with no message, which
                            // then takes the general failure path below.
                            loginResultCode = UserNetworkLogic.getInstance()
                                    .login(user.getEmail(),
                                            PrefsUtil
                                                    .getPassword(getApplicationContext(),
                                                            localUserId));
                        } catch (LocalizedException exception) {
                            exception.printStackTrace();
                            loginResultCode = new LoginResultCode(
                                    -5,
                                    null
                            );

                        }

                        int resultCode = loginResultCode.code;
                        String authToken = loginResultCode.msg;
                        LogUtil.debug(TAG, "login again result code=" + resultCode);
                        if (resultCode == 0) {

                            // After a successful login the user is read again from the database,
                            // so the row as it now stands replaces the copy loaded before the
                            // login, and only then is the status set to 0 and saved.
                            user = DatabaseManager.getInstance().queryUserOne("_id = ? ", new String[]{String.valueOf(localUserId)}, null);
                            //登录成功更新用户的状态
                            user.setAuth_status(0);
                            DatabaseManager.getInstance().updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});
                            LogUtil.debug(TAG, "login again result auth=" + maskToken(user.getAuthtoken(), user.getAuthtoken()));
                            // Even after a successful login the sync aborts if the signed-in user
                            // changed meanwhile; status 0 is already saved, so the next run can
                            // skip the login.
                            if (checkStopSync(user)) {
                                tryAndSuccess = false;
                            } else {
                                //登录只要成功就修改当前用户
                                updateCurrentUser(user);
                                HomeActivity.getGolfSenseServiceHelper().updateHandedness(user.getIs_left_handed());
                                // The first club row found for the user becomes the current club;
                                // with none, the current club is left unchanged.
                                List<ZGClubsBean> clubsBeans = DatabaseManager.getInstance().queryClubs("user_id = ? ", new String[]{String.valueOf(user.get__id())}, null);
                                ZGClubsBean clubsBean = null;
                                if (clubsBeans != null && clubsBeans.size() > 0) {
                                    clubsBean = clubsBeans.get(0);
                                    GlobalState.getInstance().setCurrentClub(clubsBean);
                                }
                                // Tells listeners the user list changed after the login succeeded.
                                this.sendBroadcast(new Intent("tennis.ACTION_REFRESH_USERLIST"));
                                tryAndSuccess = true;
                            }

                            // The login event is logged whether or not the stop check above
                            // aborted the run.
                            EventLogger.logEvent("event.register.email_login");
                            break;

                        }

                        // Result -3 and every other failure code are handled the same way: status
                        // 3 is saved so the next run tries login again, and this run fails with
                        // -2.
                        if (resultCode == -3) {
                            user.setAuth_status(3);
                            DatabaseManager.getInstance().updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});
                            //如果是当前用户，更新内存
                            updateCurrentUser(user);
                            tryAndSuccess = false;
                            break;
                        }

                        user.setAuth_status(3);
                        DatabaseManager.getInstance().updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});
                        //如果是当前用户，更新内存
                        updateCurrentUser(user);
                        tryAndSuccess = false;
                        break;
                    case 2:
                    case 4:
                        //尝试重新注册
                        RegisterActivity.currentUser = user;
                        RegisterResultCode registerResultCode;
                        try {
                            // The saved password goes into both password arguments of register; a
                            // LocalizedException becomes result -4 and takes the failure path.
                            String pass = PrefsUtil
                                    .getPassword(getApplicationContext(),
                                            user.get__id());
                            registerResultCode = UserNetworkLogic.getInstance()
                                    .register(user.getEmail(),
                                            pass,
                                            pass,
                                            user.getFname(),
                                            user.getLname());
                        } catch (LocalizedException exception) {
                            exception.printStackTrace();
                            registerResultCode = new RegisterResultCode(
                                    -4,
                                    null
                            );
                        }
                        LogUtil.debug(TAG, "register resultCode =" + registerResultCode);
                        int updateUserRows = 0;
                        // On success status 0 is saved before the stop check, so the registration
                        // is not repeated even if this run then aborts.
                        if (registerResultCode.code == 0) {
                            user.setAuth_status(0);
                            updateUserRows = DatabaseManager.getInstance()
                                    .updateUsers(
                                            user,
                                            "_id = ? ",
                                            new String[]{String.valueOf(user
                                                    .get__id())});
                            LogUtil.debug(TAG, "sync auto reg  success update user rows = " + updateUserRows);
                            if (checkStopSync(user)) {
                                tryAndSuccess = false;
                            } else {
                                //注册成功，并且当前用户符合要求，加到内存方便首页显示
                                updateCurrentUser(user);
                                HomeActivity.getGolfSenseServiceHelper().updateHandedness(user.getIs_left_handed());
                                tryAndSuccess = true;
                            }

                            EventLogger.logEvent("event.register.email_create_account");
                            break;
                        }

                        // Any failed registration saves status 4, so the next run tries
                        // registration again, and this run ends with -2.
                        user.setAuth_status(4);
                        updateUserRows = DatabaseManager.getInstance()
                                .updateUsers(
                                        user,
                                        "_id = ? ",
                                        new String[]{String.valueOf(user
                                                .get__id())});
                        LogUtil.debug(TAG, "sync auto reg fail update user rows = " + updateUserRows);
                        updateCurrentUser(user);
                        //注册失败，不允许同步
                        tryAndSuccess = false;
                        break;
                }
                LogUtil.debug(TAG, "before really sync tryandsuccess=" + tryAndSuccess);
                // Every failed recovery marks the state stopped, reports the error and returns -2
                // without contacting the sync endpoint.
                if (!tryAndSuccess) {
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    return -2;
                }
            }

            synchronized (state) {
                // userSid gates the wait loop at the end: with a server id of 0 or less that loop
                // is skipped entirely.
                state.userSid = user.getS_id();
            }

            JSONObject jsonRequest = new JSONObject();
            try {
                // The server is asked for changes since last_synced_timestamp, the server time
                // saved after the previous successful reply.
                jsonRequest.put("last_synced_timestamp", user.getLast_sync_time());
                //首次同步或者同步被重置时，请求服务器返回所有的session id
                if (user.getLast_sync_time() == 0 || PrefsUtil.isSyncReset(AppContext.getAppContext())) {
                    // A last sync time of 0 or the reset flag asks for every session id;
                    // finishSync clears the flag only after a run that ends without an error.
                    jsonRequest.put("request_all_session_ids", 1);
                }
                jsonRequest.put("auth_token", user.getAuthtoken());
                // Hours from UTC from the standard offset, ignoring daylight saving: a raw offset
                // of 19,800,000 ms converts to 330 minutes, and dividing by 60.0 gives 5.5; zones
                // west of UTC give negative values.
                jsonRequest.put("current_timezone", TimeUnit.MINUTES.convert((long) TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS) / 60.0);
                jsonRequest.put("device_identifier", DatabaseManager.getInstance().getDevice_identifier());
                // Membership of the local id in GlobalState.set adds the local_user_info_changed
                // flag; finishSync removes the id after a clean run, so every request carries the
                // flag until then.
                if (GlobalState.set.contains(user.get__id())) {
                    jsonRequest.put("local_user_info_changed", 1);
                }
                LogUtil.debug(TAG, "sync request=\n" + maskToken(jsonRequest.toString(2), user.getAuthtoken()));
            } catch (JSONException exception) {
                // A JSON error is only printed; the request is still sent with the fields added
                // before it.
                exception.printStackTrace();
            }
            String syncResponse = "";
            try {
                syncResponse = HttpApiClient
                        .getInstance()
                        .postJson(
                                NetworkConfig.BASE_URL
                                        + "api/2/tennis/sync3.json",
                                jsonRequest.toString());
            } catch (LocalizedException exception) {
                // A network exception ends the run here with -3, the same code the emptiness check
                // below returns.
                exception.printStackTrace();
                //表示同步网络错误
                synchronized (state) {
                    state.isStop = true;
                }
                this.reportSyncError(user);
                LogUtil.debug(TAG, "sync finish myexception");
                return -3;

            }

            //------------------------------------处理同步返回的数据--------------------------------------
            if (TextUtils.isEmpty(syncResponse)) {
                //如果同步结果为空
                synchronized (state) {
                    state.isStop = true;
                }
                this.reportSyncError(user);
                // An empty body is treated like the network failure above and also gives -3.
                returnCode = -3;
            } else {
                try {
                    // Parsing with JSONObject serves both pretty logging and a syntax check: a
                    // body that is not a JSON object ends the run with -5 before Gson is tried.
                    LogUtil.debug(TAG, "sync result=\n" + new JSONObject(syncResponse).toString(2));
                } catch (JSONException exception) {
                    LogUtil.debug(TAG, "sync result=\n" + syncResponse);
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    returnCode = -5;
                    return returnCode;
                }
                Gson gson = new Gson();
                SyncResult pojoResult = null;
                try {
                    // A Gson failure leaves pojoResult null and gives -6; a mapped reply whose
                    // status is not 200 gives -4.
                    pojoResult = gson.fromJson(syncResponse,
                            SyncResult.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (pojoResult == null) {
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    returnCode = -6;
                } else if (pojoResult.getStatus() != 200) {
                    //如果同步结果状态码不等于200
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    returnCode = -4;

                } else {

                    // Any of these three arrays may be null, and the merge methods then skip that
                    // part.
                    SyncResult.ActionFeed[] action_feeds = pojoResult.getAction_feeds();
                    long[] session_ids = pojoResult.getSession_ids();
                    long[] delete_swing_ids = pojoResult.getSwing_ids();

                    // Swing ids are handled before the action feeds, so a 200 item for the same
                    // swing in mergeActionFeeds deletes the rows inserted here and decides again.
                    this.deleteStaleSwingFeeds(delete_swing_ids, user);
                    // 批量插入 action_feeds
                    this.mergeActionFeeds(user, action_feeds, session_ids);
                    //更新用户的同步时间
                    user.setLast_sync_time(pojoResult.getCurrent_time());
                    // The server's current_time is saved in memory and in the row before
                    // doLocalFeed runs, so the next request asks only for later changes; work this
                    // run leaves undone stays in the feed rows rather than in the timestamp.
                    int updateUsersSyncTime = DatabaseManager
                            .getInstance()
                            .updateUsersSyncTime(
                                    pojoResult.getCurrent_time(),
                                    "_id = ? ",
                                    new String[]{Integer
                                            .toString(localUserId)});

                    LogUtil.debug(TAG, "update sync time rows=" + updateUsersSyncTime
                            + ", user id = " + localUserId + ", time="
                            + pojoResult.getCurrent_time());

                    updateCurrentUser(user);

                    // doLocalFeed sets normalDone and fills the upload and download ids that the
                    // wait below depends on. A stop inside it has already reported the error and
                    // leaves normalDone at 0, so the run ends here rather than waiting for ever.
                    if (doLocalFeed(user) != 0) return -1;

                    // Waits on the state's monitor until normalDone is set and both id sets are
                    // empty, or until error becomes non-zero. wait() returns only after notify,
                    // interrupt or a spurious wakeup, so the loop moves on only when the state is
                    // changed and notified outside this method; the condition is checked again
                    // after each wakeup.
                    synchronized (state) {
                        //上传和下载都完成才结束等待
                        while (state.userSid > 0 && state.error == 0 && (state.normalDone == 0 ||
                                state.downloadSwingIds.size() > 0
                                || state.uploadSwingIds.size() > 0)) {
                            try {
                                LogUtil.debug(TAG, "sync waiting, user sid=" + state.userSid + ",normal done=" + state.normalDone + ", upload=" + state.uploadSwingIds.size() + ", download=" + state.downloadSwingIds.size() + ", mSyncState hash =" + state.hashCode() + ", mSyncState=" + state);
                                // While no download is outstanding the end-of-history broadcast is
                                // repeated on every pass, so listeners may receive it more than
                                // once.
                                if (state.downloadSwingIds.size() == 0) {
                                    this.sendBroadcast(new Intent("tennis.ACTION_CLOUD_END_HISTORY"));
                                }
                                state.wait();

                                LogUtil.debug(TAG, "sync after wait");
                            } catch (InterruptedException e) {
                                // An interrupt is only logged, and the loop checks its condition
                                // again.
                                LogUtil.debug(TAG, "sync after wait interrupt");
                            }
                        }

                        // Sent once more after the loop, so listeners also hear it when the loop
                        // never ran, for example with userSid 0.
                        if (state.downloadSwingIds.size() == 0) {
                            this.sendBroadcast(new Intent("tennis.ACTION_CLOUD_END_HISTORY"));
                        }

                        LogUtil.debug(TAG, "sync finish wait error=" + state.error);
                        // A non-zero error turns an otherwise completed run into an error report;
                        // returnCode stays 0 either way.
                        if (state.error == 0) {
                            finishSync(user);
                        } else {
                            reportSyncError(user);
                        }

                    }

                }

            }
        }

        return returnCode;
    }


    /**
     * Closes a run that finished without an error. Dropping the user id from GlobalState.set stops
     * the local_user_info_changed flag, and clearing the reset flag stops the reset from
     * requesting all session ids on the next request. It then broadcasts the end of sync and ends
     * the timed event started in runSync.
     */
    private void finishSync(ZGUsersBean user) {
        LogUtil.debug(TAG, "sync finish");

        boolean removeok = GlobalState.set.remove(user.get__id());
        PrefsUtil.setSyncReset(AppContext.getAppContext(), false);
        LogUtil.debug(TAG, "sync finish remove upgrading user id = " + user.get__id() + ", remove success? " + removeok);
        this.sendBroadcast(new Intent("tennis.ACTION_END_SYNC"));
        AnalyticsTracker.endTimedEvent("api.access.sync");
    }

    /**
     * Shared failure exit. It accepts a null user (runSync passes one when no row matches the id),
     * broadcasts the sync error and ends the timed event; it does not touch the state, so callers
     * set isStop themselves first.
     */
    private void reportSyncError(ZGUsersBean user) {

        if (user == null) {
            LogUtil.debug(TAG, "sync error local id = null");
        } else {
            LogUtil.debug(TAG, "sync error local id = " + user.get__id());
        }
        this.sendBroadcast(new Intent("tennis.ACTION_ERROR_SYNC"));
        AnalyticsTracker.endTimedEvent("api.access.sync");

    }

    /**
     * 服务器返回的swing_ids在本地没有时，添加下载记录
     *
     * @param delete_swing_ids
     * @param user
     */
    private void deleteStaleSwingFeeds(long[] delete_swing_ids, ZGUsersBean user) {
        // Each id has its own try, so one failing row does not stop the others. Earlier 200 or 7
        // rows of object type 1 for the id are removed first, so a repeated id does not pile up
        // rows; a 7 row is then inserted at once, not batched, only when no local swing has that
        // server id, and it gets no exact_timestamp, unlike rows built in mergeActionFeeds.
        if (delete_swing_ids != null) {
            for (int i = 0; i < delete_swing_ids.length; i++) {
                try {
                    long swingId = delete_swing_ids[i];
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds("related_object_type = ? and related_object_id = ? AND ( action_type = ? OR action_type = ? )",
                            new String[]{String.valueOf(1), String.valueOf(swingId), String.valueOf(200), String.valueOf(7)});
                    LogUtil.debug(TAG, "mergelocalFeed, action type create, delete rows=" + deleteNum);

                    List<ZGSwingsBean> dbSwings = DatabaseManager.getInstance().querySwings("s_id = ? ", new String[]{String.valueOf(swingId)}, null);
                    LogUtil.debug(TAG, "mergelocalFeed, swing s_id=" + swingId);
                    if (dbSwings != null && dbSwings.size() > 0) {
                        LogUtil.debug(TAG, "mergelocalFeed, swing s_id=" + swingId + ", size =" + dbSwings.size());
                    } else {
                        ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                        feedObj.setUser_id(user.get__id());
                        feedObj.setAction_type(7);
                        feedObj.setRelated_object_id(swingId);
                        feedObj.setRelated_object_type(1);
                        Uri insertFeeds = DatabaseManager.getInstance().insertFeeds(
                                feedObj);
                        LogUtil.debug(TAG, "baseball swingids: insert feeds uri="
                                + insertFeeds);

                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

        }
    }

    /**
     * Turns the server reply into pending local feed rows. For each item it first deletes, at
     * once, the local rows the new one replaces, and collects the replacements in mFeedAll,
     * written by one bulkInsertFeeds call at the end. Deletes only see rows already in the
     * database, so an id that appears twice in the reply yields two collected rows. Server types
     * map to local ones as 4 to 10, 203 to 17, 204 to 11, 6 to 12, 200 to 7, 201 to 8 and 202 to
     * 9, while 216, 218 and 219 keep their type; other types are dropped. It always returns 0.
     */
    private int mergeActionFeeds(ZGUsersBean user, SyncResult.ActionFeed[] action_feeds, long[] sessionIds) {

        List<ZGAction_feedsBean> mFeedAll = new ArrayList<ZGAction_feedsBean>();

        //整理sessionids为actionfeed
        if (sessionIds != null) {
            // Each listed session id with no local session report gets a 216 row stamped with the
            // current time and object type 8, the same type a server 216 item creates; existing 13
            // or 216 rows for the id are removed first.
            for (long tempSessionId : sessionIds) {
                int deleteNum = DatabaseManager.getInstance().deleteFeeds("related_object_id = ? AND ( action_type = ? OR action_type = ? )",
                        new String[]{String.valueOf(tempSessionId), String.valueOf(13), String.valueOf(216)});
                LogUtil.debug(TAG, "mergelocalFeed, action type create session, delete rows=" + deleteNum);

                List<?> dbSession = DatabaseManager.getInstance().querySessionReport("s_id = ? ", new String[]{String.valueOf(tempSessionId)}, null);
                LogUtil.debug(TAG, "mergelocalFeed, session s_id=" + tempSessionId);
                if (dbSession != null && dbSession.size() > 0) {
                    LogUtil.debug(TAG, "mergelocalFeed, session s_id=" + tempSessionId + ", size =" + dbSession.size());
                } else {

                    ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                    feedObj.setUser_id(user.get__id());
                    feedObj.setAction_type(216);
                    feedObj.setExact_timestamp(System.currentTimeMillis());
                    feedObj.setRelated_object_id(tempSessionId);
                    feedObj.setRelated_object_type(8);
                    mFeedAll.add(feedObj);

                }
            }
        }


        if (action_feeds != null && action_feeds.length > 0) {

            for (SyncResult.ActionFeed actionFeedItem : action_feeds) {

                LogUtil.debug(TAG, "begin merge local feed action type=" + actionFeedItem.getAction_type());
                long owner_user_id = actionFeedItem.getUser_id();
                int action_type = actionFeedItem.getAction_type();
                int related_object_type = actionFeedItem.getRelated_object_type();
                long related_object_id = actionFeedItem.getRelated_object_id();
                long exact_timestamp = actionFeedItem.getExact_timestamp();

                int userId = user.get__id();
                // 219 keeps at most one row per object id; doLocalFeed treats any 219 row as a
                // reason to fetch the profile.
                if (action_type == 219) {
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds("related_object_id = ? AND  action_type = ? ",
                            new String[]{String.valueOf(related_object_id), String.valueOf(219)});
                    LogUtil.debug(TAG, "mergelocalFeed, action type update profile, delete rows=" + deleteNum);

                    ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                    feedObj.setUser_id(userId);
                    feedObj.setAction_type(219);
                    feedObj.setExact_timestamp(exact_timestamp);
                    feedObj.setRelated_object_id(related_object_id);
                    feedObj.setRelated_object_type(related_object_type);
                    mFeedAll.add(feedObj);
                } else if (action_type == 216) {
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds("related_object_id = ? AND ( action_type = ? OR action_type = ? )",
                            new String[]{String.valueOf(related_object_id), String.valueOf(13), String.valueOf(216)});
                    LogUtil.debug(TAG, "mergelocalFeed, action type create session, delete rows=" + deleteNum);

                    List<?> dbSession = DatabaseManager.getInstance().querySessionReport("s_id = ? ", new String[]{String.valueOf(related_object_id)}, null);
                    LogUtil.debug(TAG, "mergelocalFeed, session s_id=" + related_object_id);
                    if (dbSession != null && dbSession.size() > 0) {
                        LogUtil.debug(TAG, "mergelocalFeed, session s_id=" + related_object_id + ", size =" + dbSession.size());
                    } else {

                        ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                        feedObj.setUser_id(userId);
                        feedObj.setAction_type(216);
                        feedObj.setExact_timestamp(exact_timestamp);
                        feedObj.setRelated_object_id(related_object_id);
                        feedObj.setRelated_object_type(related_object_type);
                        mFeedAll.add(feedObj);
                    }
                } else if (action_type == 218) {
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds("related_object_id = ? AND ( action_type = ? OR action_type = ? )",
                            new String[]{String.valueOf(related_object_id), String.valueOf(13), String.valueOf(216)});
                    LogUtil.debug(TAG, "mergelocalFeed, action type delete session, delete rows=" + deleteNum);
                    List<?> dbSession = DatabaseManager.getInstance().querySessionReport("s_id = ? ", new String[]{String.valueOf(related_object_id)}, null);
                    if (dbSession != null && dbSession.size() > 0) {
                        ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                        feedObj.setUser_id(userId);
                        feedObj.setAction_type(218);
                        feedObj.setExact_timestamp(exact_timestamp);
                        feedObj.setRelated_object_id(related_object_id);
                        feedObj.setRelated_object_type(related_object_type);
                        mFeedAll.add(feedObj);
                    }
                } else if (action_type == 4) {
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds("user_id = ? AND ( action_type = ? OR action_type = ? )",
                            new String[]{String.valueOf(userId), String.valueOf(4), String.valueOf(10)});
                    LogUtil.debug(TAG, "doActionFeed,4, delete rows=" + deleteNum);
                    //覆盖
                    ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                    feedObj.setUser_id(userId);
                    feedObj.setAction_type(10);
                    feedObj.setExact_timestamp(exact_timestamp);
                    feedObj.setRelated_object_id(related_object_id);
                    feedObj.setRelated_object_type(related_object_type);
                    mFeedAll.add(feedObj);
                } else if (action_type == 203) {
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds("user_id = ? AND ( action_type = ? OR action_type = ? )",
                            new String[]{String.valueOf(userId), String.valueOf(203), String.valueOf(17)});
                    LogUtil.debug(TAG, "doActionFeed,203, delete rows=" + deleteNum);
                    //覆盖
                    ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                    feedObj.setUser_id(userId);
                    feedObj.setAction_type(17);
                    feedObj.setExact_timestamp(exact_timestamp);
                    feedObj.setRelated_object_id(related_object_id);
                    feedObj.setRelated_object_type(related_object_type);
                    mFeedAll.add(feedObj);

                } else if (action_type == 200) {
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds("related_object_id = ? AND ( action_type = ? OR action_type = ? )",
                            new String[]{String.valueOf(related_object_id), String.valueOf(200), String.valueOf(7)});
                    LogUtil.debug(TAG, "mergelocalFeed, action type create, delete rows=" + deleteNum);

                    List<ZGSwingsBean> dbSwings = DatabaseManager.getInstance().querySwings("s_id = ? ", new String[]{String.valueOf(related_object_id)}, null);
                    LogUtil.debug(TAG, "mergelocalFeed, swing s_id=" + related_object_id);
                    if (dbSwings != null && dbSwings.size() > 0) {
                        LogUtil.debug(TAG, "mergelocalFeed, swing s_id=" + related_object_id + ", size =" + dbSwings.size());
                    } else {
                        ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                        feedObj.setUser_id(userId);
                        feedObj.setAction_type(7);
                        feedObj.setExact_timestamp(exact_timestamp);
                        feedObj.setRelated_object_id(related_object_id);
                        feedObj.setRelated_object_type(related_object_type);
                        mFeedAll.add(feedObj);

                    }
                } else if (action_type == 202) {
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds("related_object_id = ? AND ( action_type = ? OR action_type = ? )",
                            new String[]{String.valueOf(related_object_id), String.valueOf(200), String.valueOf(7)});
                    LogUtil.debug(TAG, "mergelocalFeed, action type delete, delete rows=" + deleteNum);
                    List<ZGSwingsBean> dbSwings = DatabaseManager.getInstance().querySwings("s_id = ? ", new String[]{String.valueOf(related_object_id)}, null);
                    if (dbSwings != null && dbSwings.size() > 0) {
                        ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                        feedObj.setUser_id(userId);
                        feedObj.setAction_type(9);
                        feedObj.setExact_timestamp(exact_timestamp);
                        feedObj.setRelated_object_id(related_object_id);
                        feedObj.setRelated_object_type(related_object_type);
                        mFeedAll.add(feedObj);
                    }
                } else if (action_type == 201) {
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds("related_object_id = ? AND ( action_type = ? OR action_type = ? )",
                            new String[]{String.valueOf(related_object_id), String.valueOf(200), String.valueOf(7)});
                    LogUtil.debug(TAG, "mergelocalFeed, action type update, delete rows=" + deleteNum);
                    //覆盖
                    ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                    feedObj.setUser_id(userId);
                    feedObj.setAction_type(8);
                    feedObj.setExact_timestamp(exact_timestamp);
                    feedObj.setRelated_object_id(related_object_id);
                    feedObj.setRelated_object_type(related_object_type);
                    mFeedAll.add(feedObj);
                } else if (action_type == 204) {
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds("user_id = ? AND ( action_type = ? OR action_type = ? )",
                            new String[]{String.valueOf(userId), String.valueOf(204), String.valueOf(11)});
                    LogUtil.debug(TAG, "mergelocalFeed, action type update clubs, delete rows=" + deleteNum);
                    //覆盖
                    ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                    feedObj.setUser_id(userId);
                    feedObj.setAction_type(11);
                    feedObj.setExact_timestamp(exact_timestamp);
                    feedObj.setRelated_object_id(related_object_id);
                    feedObj.setRelated_object_type(related_object_type);
                    mFeedAll.add(feedObj);

                } else if (action_type == 6) {
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds("user_id = ? AND ( action_type = ? OR action_type = ? )",
                            new String[]{String.valueOf(userId), String.valueOf(6), String.valueOf(12)});
                    LogUtil.debug(TAG, "mergelocalFeed, action type update portrait, delete rows=" + deleteNum);
                    //覆盖
                    ZGAction_feedsBean feedObj = new ZGAction_feedsBean();
                    feedObj.setUser_id(userId);
                    feedObj.setAction_type(12);
                    feedObj.setExact_timestamp(exact_timestamp);
                    feedObj.setRelated_object_id(related_object_id);
                    feedObj.setRelated_object_type(related_object_type);
                    mFeedAll.add(feedObj);

                }

            }
        }

        // One bulk insert for everything gathered, called even when the list is empty.
        int row = DatabaseManager.getInstance().bulkInsertFeeds(mFeedAll);
        LogUtil.debug(TAG, "merge local feed, total insert rows=" + row);

        return 0;
    }


    /**
     * 把actionfeed 现在放在数据库中的整理成现在显示的实际操作
     *
     * @param user
     * @return
     */
    private int doLocalFeed(ZGUsersBean user) {

        // Reads all feed rows of the user, sorts them by type and runs the matching work in a
        // fixed order: profile fetch (219), session upload (13), server session destroy (14),
        // session download (216), local session delete (218), user info fetch (10, 17), portrait
        // fetch (12), settings upload (4, 204), portrait upload (6), queued swing uploads, uploads
        // by id (201), swing downloads (7, 8), server swing destroy (202) and local swing delete
        // (9). Most steps start with checkStopSync; a stop reports the error and returns -1 with
        // normalDone still 0, while reaching the end sets normalDone to 1 and returns 0.
        final SyncState state = syncStates.get(user.get__id());
        int returnCode = 0;
        //同步之前先判断用户是不是当前用户
        if (checkStopSync(user)) {
            //表示停止同步
            synchronized (state) {
                state.isStop = true;
            }

            this.reportSyncError(user);
            returnCode = -1;
        } else {
            int localId = user.get__id();
            long serverId = user.getS_id();
            String authToken = user.getAuthtoken();

            LogUtil.debug(TAG, "begin do local feed, user l id = " + localId + "; s id = " + serverId);
            // actionfeed
            List<ZGAction_feedsBean> feeds = DatabaseManager.getInstance().queryFeeds("user_id = ? ", new String[]{String.valueOf(localId)}, null);
            // actionTypeSet records which types occur at all, and the lists below hold the rows
            // each step needs.
            HashSet<Integer> actionTypeSet = new HashSet<Integer>();
            //session
            List<ZGAction_feedsBean> sessionCreateFeeds = new ArrayList<ZGAction_feedsBean>();
            List<ZGAction_feedsBean> sessionReportFeeds = new ArrayList<ZGAction_feedsBean>();
            List<ZGAction_feedsBean> sessionDestroyFeeds = new ArrayList<ZGAction_feedsBean>();
            List<ZGAction_feedsBean> sessionDeleteFeeds = new ArrayList<ZGAction_feedsBean>();

            //swing
            List<ZGAction_feedsBean> swingCreateFeeds = new ArrayList<ZGAction_feedsBean>();
            List<ZGAction_feedsBean> swingUpdateFeeds = new ArrayList<ZGAction_feedsBean>();
            List<ZGAction_feedsBean> swingDestroyFeeds = new ArrayList<ZGAction_feedsBean>();
            List<ZGAction_feedsBean> swingDeleteFeeds = new ArrayList<ZGAction_feedsBean>();
            //这里把upload单独弄出来
            List<ZGAction_feedsBean> swingUploadFeeds = new ArrayList<ZGAction_feedsBean>();

            for (ZGAction_feedsBean action_feedItem : feeds) {
                //放置所有的action
                actionTypeSet.add(action_feedItem.getAction_type());


                if (action_feedItem.getAction_type() == 13) {

                    sessionCreateFeeds.add(action_feedItem);
                } else if (action_feedItem.getAction_type() == 216) {
                    sessionReportFeeds.add(action_feedItem);

                } else if (action_feedItem.getAction_type() == 14) {
                    sessionDestroyFeeds.add(action_feedItem);
                } else if (action_feedItem.getAction_type() == 218) {
                    sessionDeleteFeeds.add(action_feedItem);
                } else if (action_feedItem.getAction_type() == 7) {
                    // Ids of 7 and 8 rows go into the shared download set here; the wait in
                    // runSync keeps going until that set is empty again, and its size is sent with
                    // the start-of-history broadcast.
                    swingCreateFeeds.add(action_feedItem);
                    synchronized (state) {
                        state.downloadSwingIds.add(action_feedItem.getRelated_object_id());
                    }

                } else if (action_feedItem.getAction_type() == 8) {
                    swingUpdateFeeds.add(action_feedItem);
                    synchronized (state) {
                        state.downloadSwingIds.add(action_feedItem.getRelated_object_id());
                    }

                } else if (action_feedItem.getAction_type() == 202) {
                    swingDestroyFeeds.add(action_feedItem);
                } else if (action_feedItem.getAction_type() == 9) {
                    swingDeleteFeeds.add(action_feedItem);
                } else if (action_feedItem.getAction_type() == 201) {
                    // 201 rows are kept for uploadSwingsByIds; 200 rows only count in
                    // actionTypeSet.
                    swingUploadFeeds.add(action_feedItem);
                }
            }

            boolean hasSwingCreate = actionTypeSet.contains(200);

            boolean hasSwingMerge = actionTypeSet.contains(201);

            boolean hasSwingDestroy = actionTypeSet.contains(202);

            boolean hasUserUpdate = actionTypeSet.contains(4);

            boolean hasUserTennisUpdate = actionTypeSet.contains(204);

            //用户头像同步
            boolean hasPotraitUpdate = actionTypeSet.contains(6);

            // Either download type turns on the download step, which then handles both lists.
            boolean hasSwingDownload = actionTypeSet.contains(7) || actionTypeSet.contains(8);

            boolean hasSwingUpdate = actionTypeSet.contains(9);

            boolean hasUserInfo = actionTypeSet.contains(10);

            boolean hasUserInfoUpdate = actionTypeSet.contains(17);

            boolean hasClubsInfo = actionTypeSet.contains(11);

            boolean hasPotraitInfo = actionTypeSet.contains(12);

            // The profile fetch runs first and without a stop check.
            if (actionTypeSet.contains(219)) {
                fetchLifeTimeProfile(user);
            }

            // Session uploads and server destroys are preceded by a stop check; the session
            // download and delete steps below are not.
            if (actionTypeSet.contains(13)) {
                if (checkStopSync(user)) {
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    //表示停止同步
                    return -1;
                }

                uploadSessions(sessionCreateFeeds, user);
            }

            if (actionTypeSet.contains(14)) {
                if (checkStopSync(user)) {
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    //表示停止同步
                    return -1;
                }

                destroyServerSessions(sessionDestroyFeeds, user);

            }

            if (actionTypeSet.contains(216)) {
                downloadSessions(sessionReportFeeds, user);
            }

            if (actionTypeSet.contains(218)) {
                handleDeletedSessions(sessionDeleteFeeds, user);
            }


            LogUtil.debug(TAG, "doLocalFeed set of actions=" + actionTypeSet.toString());
            //检验服务器的情况
            if (hasUserInfo || hasUserInfoUpdate) {
                if (checkStopSync(user)) {
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    //表示停止同步
                    return -1;
                }
                // Its result is only logged; on a 200 reply fetchUserInfo deletes all 10 and 17
                // rows, otherwise they stay for the next run.
                int infoRet = fetchUserInfo(user);
                LogUtil.debug(TAG, "fetchUserInfo=" + infoRet);
            }

            if (hasPotraitInfo) {
                if (checkStopSync(user)) {
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    //表示停止同步
                    return -1;
                }

                fetchUserPortrait(user);
            }
            // 17 rows were already covered by the fetch above; this block adds only a stop check.
            if (hasUserInfoUpdate) {
                if (checkStopSync(user)) {
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    //表示停止同步
                    return -1;
                }
            }


            if (hasUserUpdate || hasUserTennisUpdate) {
                if (checkStopSync(user)) {
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    //表示停止同步
                    return -1;
                }

                // Both flags are passed, but uploadUserSettings sends nothing unless a 4 row
                // exists.
                uploadUserSettings(hasUserUpdate, hasUserTennisUpdate, user);
            }

            LogUtil.debug(TAG, "user portrait upload? " + hasPotraitUpdate);
            if (hasPotraitUpdate) {

                if (checkStopSync(user)) {
                    synchronized (state) {
                        state.isStop = true;
                    }

                    this.reportSyncError(user);
                    //表示停止同步
                    return -1;
                }

                // The result is only logged; a missing avatar file or a failed upload leaves the 6
                // row for the next run.
                int uploadUserAvtar = uploadPortrait(user);
                LogUtil.debug(TAG, "user portrait upload return " + uploadUserAvtar);
            }


            // A stop check that always runs before any swing work starts.
            if (checkStopSync(user)) {
                synchronized (state) {
                    state.isStop = true;
                }

                this.reportSyncError(user);
                //表示停止同步
                return -1;
            }


            // Queues every swing of the signed-in user that has no server id yet, whatever the
            // feed rows say, and records each in the upload set the wait in runSync watches.
            this.queueSwingUploads(user);//先上传，再下载
            if (hasSwingMerge) {

                if (checkStopSync(user)) {
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    //表示停止同步
                    return -1;
                }

                uploadSwingsByIds(swingUploadFeeds, user);
            }

            if (hasSwingDownload) {

                //先是创建从云端下载的消息
                synchronized (state) {
                    // The broadcast carries the number of ids now in the download set, read under
                    // the lock just after the set was filled from 7 and 8 rows.
                    Intent intentDownload = new Intent("tennis.ACTION_CLOUD_START_HISTORY");
                    intentDownload.putExtra("tennis.ACTION_EXTRA_CODE", state.downloadSwingIds.size());
                    this.sendBroadcast(intentDownload);
                }

                // 7 rows start downloads with service action 0 and 8 rows with action 1; this step
                // has no stop check of its own.
                downloadSwings(swingCreateFeeds, user);

                downloadPendingSwings(swingUpdateFeeds, user);

            }

            if (hasSwingDestroy) {

                if (checkStopSync(user)) {
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    //表示停止同步
                    return -1;
                }

                // Uses the token read from the user at the start of doLocalFeed.
                destroyServerSwings(swingDestroyFeeds, authToken);
            }

            if (hasSwingUpdate) {

                if (checkStopSync(user)) {
                    synchronized (state) {
                        state.isStop = true;
                    }
                    this.reportSyncError(user);
                    //表示停止同步
                    return -1;
                }

                // 9 rows come from server 202 items in mergeActionFeeds; only the local swing rows
                // are removed here.
                deleteLocalSwings(swingDeleteFeeds);
            }
            //表示完成普通的步骤
            synchronized (state) {
                // normalDone 1 releases the first half of the wait condition in runSync, so the
                // loop then waits only for the upload and download sets.
                state.normalDone = 1;
                returnCode = 0;
            }

        }
        return returnCode;
    }

    /**
     * Downloads the user's lifetime profile and stores it as JSON text on the user row. The
     * network call and the parses fail quietly: an exception leaves the response empty, which
     * skips the update and keeps the 219 rows for the next run. Only when the status is 200 and
     * life_time_profile parses as StatsData is the profile saved, mirrored to memory and every 219
     * row deleted, for all users, since the delete has no user filter.
     */
    private void fetchLifeTimeProfile(ZGUsersBean user) {

        LogUtil.debug(TAG, "begin fetch user life time profile");
        JSONObject userProfileRequest = new JSONObject();
        try {
            userProfileRequest.put("auth_token",
                    user.getAuthtoken());
            userProfileRequest.put(
                    "device_identifier",
                    DatabaseManager.getInstance()
                            .getDevice_identifier());
            LogUtil.debug(TAG,
                    "fetch user life time profile request=" + maskToken(userProfileRequest.toString(2), user.getAuthtoken()));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        String userProfileResponse = "";
        try {

            userProfileResponse = HttpApiClient
                    .getInstance()
                    .postJson(
                            NetworkConfig.BASE_URL
                                    + "api/2/tennis/sessions/download_session_profile",
                            userProfileRequest.toString());
        } catch (LocalizedException exception) {
            exception.printStackTrace();
        }

        try {
            // Parsed here only for logging; a body that is not JSON is logged raw.
            JSONObject profileResultObj = new JSONObject(userProfileResponse);
            LogUtil.debug(TAG,
                    "fetch life time profile result=\n"
                            + profileResultObj.toString(2));
        } catch (JSONException exception) {
            LogUtil.debug(TAG,
                    "fetch life time profile result=\n"
                            + userProfileResponse);
        }


        //如果从服务器端拉取到profile，则表示成功
        if (!TextUtils.isEmpty(userProfileResponse)) {
            try {

                JSONObject mReadUserJson = new JSONObject(
                        userProfileResponse);
                if (mReadUserJson != null) {
                    int status = mReadUserJson.getInt("status");
                    if (status == 200) {

                        // getJSONObject throws when the key is missing, and the outer catch
                        // absorbs it.
                        JSONObject life_time_profile = mReadUserJson.getJSONObject("life_time_profile");
                        if (life_time_profile != null) {

                            try {

                                // StatsData.fromJson serves as a check only: its result is
                                // discarded, and a JsonSyntaxException skips storing the profile.
                                StatsData.fromJson(life_time_profile.toString());
                                user.setProfile(life_time_profile.toString());
                                DatabaseManager.getInstance().updateUsers(user, "_id = ? ", new String[]{String.valueOf(user.get__id())});

                                //注意当前用户的同步
                                updateCurrentUser(user);

                                DatabaseManager.getInstance().deleteFeeds("action_type = ? ", new String[]{String.valueOf(219)});

                            } catch (JsonSyntaxException exception) {
                                exception.printStackTrace();
                            }
                        }

                    }

                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }

        }
    }

    /**
     * Removes, for each 218 feed, the local session report with that server id, the swings of
     * that session and the feed itself.
     */
    private void handleDeletedSessions(
            List<ZGAction_feedsBean> sessionDeleteFeeds, ZGUsersBean user) {
        // The feed row is deleted even when no local session matched, so an id unknown locally is
        // not tried again. Swings are found by the session's local session id in group_id, limited
        // to this user.
        for (ZGAction_feedsBean action_feed : sessionDeleteFeeds) {
            String sessionSid = String.valueOf(action_feed.getRelated_object_id());
            ZGSessionData session = DatabaseManager.getInstance().querySessionReportOne("s_id = ? ", new String[]{sessionSid}, null);
            if (session != null) {
                DatabaseManager.getInstance().deleteSwings("group_id = ? AND user_id = ? ", new String[]{String.valueOf(session.getSession_id()), String.valueOf(user.get__id())});
                DatabaseManager.getInstance().deleteSessionReport("s_id = ? ", new String[]{sessionSid});
            }
            DatabaseManager.getInstance().deleteFeeds("related_object_id = ? AND action_type = ? ", new String[]{sessionSid, String.valueOf(218)});
        }
    }

    /**
     * Starts one DownloadService request (action 2) per 216 row, passing the user's local id, the
     * session's server id and the token; this method does not delete the rows.
     */
    private void downloadSessions(
            List<ZGAction_feedsBean> sessionReportFeeds, ZGUsersBean user) {
        LogUtil.debug(TAG, "fetch sessions sizes=" + sessionReportFeeds.size());
        for (int i = 0; i <= sessionReportFeeds.size() - 1; i++) {
            long sessionId = sessionReportFeeds.get(i).getRelated_object_id();
            Intent i_download = new Intent(SyncService.this, DownloadService.class);
            i_download.putExtra("KEY_SERVICE_ACTION", 2);
            i_download.putExtra("KEY_SWING_USERID", user.get__id());
            i_download.putExtra("KEY_SESSION_SID", sessionId);
            i_download.putExtra("KEY_SWING_USERTOKEN", user.getAuthtoken());
            LogUtil.debug(TAG, "fetch sessions startservice swinguserid=" + GlobalState.getInstance().getCurrentUser().get__id() + ", session sid= " + sessionId);
            startService(i_download);
        }
    }

    /**
     * Asks the server to destroy the session of each 14 row, one request per row. The row is
     * deleted only when the reply parses with status 200, so a network error or an empty or bad
     * reply keeps it for the next run; the request is logged after it was sent, with the token
     * masked.
     */
    private void destroyServerSessions(List<ZGAction_feedsBean> sessionDestroyFeeds, ZGUsersBean user) {
        for (ZGAction_feedsBean item : sessionDestroyFeeds) {
            JSONObject jsonRequest = new JSONObject();

            try {

                jsonRequest.put("auth_token", user.getAuthtoken());
                jsonRequest.put("session_id", String.valueOf(item.getRelated_object_id()));
                jsonRequest.put("device_identifier", DatabaseManager.getInstance().getDevice_identifier());

            } catch (JSONException exception) {
                exception.printStackTrace();
            }


            String response = null;

            try {

                response = HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/tennis/sessions/destroy", jsonRequest.toString());
                LogUtil.debug(TAG, "delete server session request=\n" + maskToken(jsonRequest.toString(), user.getAuthtoken()));

            } catch (LocalizedException e) {
                e.printStackTrace();
            }


            if(response != null){
                LogUtil.debug(TAG, "delete server session result=\n" + response);

                try {
                    JSONObject jo = new JSONObject(response);
                    int status = jo.getInt("status");

                    if(status == 200){
                        LogUtil.debug(TAG, "delete server session success!");
                        DatabaseManager.getInstance().deleteFeeds(
                                "action_type = ? and related_object_id = ? ",
                                new String[]{String.valueOf(14),String.valueOf(item.getRelated_object_id())}
                        );

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Hands each 13 row's local session id to UploadService (action 2) with the user's token and
     * the signed-in user's stored profile text; the upload itself runs outside this service, and a
     * null user does nothing.
     */
    private void uploadSessions(
            List<ZGAction_feedsBean> sessionCreateFeeds, ZGUsersBean user) {
        if (user != null) {
            //创建完同步该session
            LogUtil.debug(TAG, "upload session sizes=" + sessionCreateFeeds.size());

            for (int i = 0; i <= sessionCreateFeeds.size() - 1; i++) {
                long sessionLocalId = sessionCreateFeeds.get(i).getRelated_object_id();

                Intent uploadItent = new Intent(SyncService.this,
                        UploadService.class);
                uploadItent.putExtra("KEY_SERVICE_ACTION",
                        2);
                uploadItent.putExtra("KEY_SESSION_LOCAL_ID",
                        sessionLocalId);
                uploadItent.putExtra("KEY_SESSION_LIFE_TIME_PROFILE",
                        GlobalState.getInstance().getCurrentUser().getProfile());

                uploadItent.putExtra("KEY_SWING_USERAUTH",
                        user.getAuthtoken());
                LogUtil.debug(TAG, "upload session  startservice session id="
                        + sessionLocalId);
                startService(uploadItent);

            }
        }


    }

    /**
     * Requests the user's info and settings and copies them onto the user row. It returns -2 for
     * an empty or unreadable reply, -3 for a status other than 200, and 0 otherwise; on a 200
     * reply every 10 and 17 row is deleted even when user_info lacks the timestamps and nothing
     * was copied.
     */
    private int fetchUserInfo(ZGUsersBean user) {
        int fetchUserInfoResultCode = 0;
        LogUtil.debug(TAG, "begin fetch user info");
        JSONObject userInfoRequest = new JSONObject();
        JSONObject requestObj = new JSONObject();
        try {

            // Both flags ask the endpoint for user_info and tennis_settings in one reply;
            // fetchUserPortrait uses the same endpoint with only avatar_url.
            requestObj.put("user_info", true);
            requestObj.put("tennis_settings", true);
            userInfoRequest.put("request", requestObj);
            userInfoRequest.put("auth_token", user.getAuthtoken());
            userInfoRequest.put(
                    "device_identifier",
                    DatabaseManager.getInstance().getDevice_identifier());
            LogUtil.debug(TAG, "fetch user info request=" + maskToken(userInfoRequest.toString(2), user.getAuthtoken()));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        String userInfoResponse = "";
        try {

            userInfoResponse = HttpApiClient
                    .getInstance()
                    .postJson(
                            NetworkConfig.BASE_URL
                                    + "api/2/users/request_information.json",
                            userInfoRequest.toString());
        } catch (LocalizedException exception) {
            exception.printStackTrace();
        }

        try {
            JSONObject userInfoResultObj = new JSONObject(userInfoResponse);
            LogUtil.debug(TAG,
                    "fetch user result=\n" + userInfoResultObj.toString(2));
        } catch (JSONException exception) {
            LogUtil.debug(TAG,
                    "fetch user result=\n" + userInfoResponse);
        }


        //请求网络返回的结果
        if (TextUtils.isEmpty(userInfoResponse)) {
            fetchUserInfoResultCode = -2;
        } else {

            Gson gson = new Gson();
            FetchUserResult userResultPojo = null;
            try {
                userResultPojo = gson.fromJson(userInfoResponse,
                        FetchUserResult.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (userResultPojo == null) {
                fetchUserInfoResultCode = -2;
            } else if (userResultPojo.getStatus() != 200) {
                fetchUserInfoResultCode = -3;

            } else {

                //重新赋值用户
                FetchUserResult.User_info tempUserInfo = userResultPojo.getUser_info();
                FetchUserResult.Tennis_settings tennis_settings = userResultPojo.getTennis_settings();


                // Fields are copied only when user_info and both timestamps are present; otherwise
                // the user row is left as it was.
                if (tempUserInfo != null && tempUserInfo.getCreated_at() != null && tempUserInfo.getUpdated_at() != null) {
                    user.setIs_autocomment(tempUserInfo.getAuto_comment());
                    user.setIs_autosave(tempUserInfo.getAuto_save());
                    user.setAge(tempUserInfo.getBirth_year());
                    try {
                        // Timestamps become seconds with a fraction, so 1,500 ms gives 1.5; a
                        // ParseException keeps the previous value.
                        user.setCreate_time(DateUtil.parseToMillis(tempUserInfo.getCreated_at()) / 1000.0);
                    } catch (ParseException exception) {
                    }
                    try {
                        user.setUpdate_time(DateUtil.parseToMillis(tempUserInfo.getUpdated_at()) / 1000.0);
                    } catch (ParseException exception) {
                    }
                    user.setEmail(tempUserInfo.getEmail());
                    user.setFname(tempUserInfo.getFirst_name());
                    user.setGender(tempUserInfo.getGender());
                    user.setHandstyle(tempUserInfo.getHandicap_style());
                    user.setHandindex1(tempUserInfo.getHandicap_style_1());
                    user.setHandindex2(tempUserInfo.getHandicap_style_2());
                    user.setHeight(tempUserInfo.getHeight());
                    user.setS_id(tempUserInfo.getId());
                    user.setImpact_detect(tempUserInfo.getImpact_detect());
                    user.setIs_phone_timer(tempUserInfo.getIs_phone_timer());
                    user.setLname(tempUserInfo.getLast_name());
                    user.setPower_save(tempUserInfo.getPower_save());
                    // right_handed 1 gives is_left_handed 0, 0 gives 1, and any negative value
                    // gives -1; settings in the reply overwrite it below when present.
                    user.setIs_left_handed(tempUserInfo.getRight_handed() < 0 ? -1 : 1 - tempUserInfo.getRight_handed());
                    user.setRole(tempUserInfo.getRole());
                    user.setSound_direct_promot(tempUserInfo.getSound_effect());
                    user.setTips_promot(tempUserInfo.getText_hint());
                    user.setUnit(tempUserInfo.getUnit());
                    user.setVideo_record(tempUserInfo.getVideo_record());

                    if (tennis_settings != null) {
                        user.setIs_left_handed(tennis_settings.getIs_left_handed());
                        String racquetString = tennis_settings.getRacquet();
                        // When fromJson returns null the stored racquet and mount type stay
                        // unchanged.
                        ZGMy_racquetBean my_racquet = ZGMy_racquetBean.fromJson(racquetString);
                        //这里使用内存会绑定到主界面显示

                        if (my_racquet != null) {
                            GlobalState.getInstance().setMyRacquet(my_racquet);
                            DatabaseManager.getInstance().updateMyracquets(GlobalState.getInstance().getMyRacquet(), null, null);
                            HomeActivity.getGolfSenseServiceHelper().updateMountType(my_racquet.getMount_type());

                        }

                    }

                    int updateUserRows = DatabaseManager
                            .getInstance()
                            .updateUsers(
                                    user,
                                    "_id = ? ",
                                    new String[]{String.valueOf(user
                                            .get__id())});

                    LogUtil.debug(TAG, "fetch user, update rows="
                            + updateUserRows + ", last sync time= " + user.getLast_sync_time());

                    updateCurrentUser(user);

                    HomeActivity.getGolfSenseServiceHelper().updateHandedness(user.getIs_left_handed());
                }


                //fetch后需要删除请求动作
                DatabaseManager.getInstance().deleteFeeds(
                        "action_type = ? ",
                        new String[]{String.valueOf(10)});


                DatabaseManager.getInstance().deleteFeeds(
                        "action_type = ? ",
                        new String[]{String.valueOf(17)});

                fetchUserInfoResultCode = 0;
            }

        }

        return fetchUserInfoResultCode;
    }


    /**
     * Asks for the avatar URL and, when one is given, calls HttpApiClient.getJson with it and the
     * local user id, then deletes every 12 row. It returns -2 for an empty reply, -1 for a status
     * other than 200, -3 when the reply is not JSON or lacks status or avatar_url, and 0
     * otherwise, including when the URL is empty and the 12 rows are kept.
     */
    private int fetchUserPortrait(ZGUsersBean user) {
        int fetchUserPortraitResultCode = 0;

        LogUtil.debug(TAG, "begin fetch user portrait");

        JSONObject userPortraitRequest = new JSONObject();
        JSONObject requestObj = new JSONObject();
        try {

            requestObj.put("avatar_url", true);
            userPortraitRequest.put("request", requestObj);
            userPortraitRequest.put("auth_token", user.getAuthtoken());
            userPortraitRequest.put("device_identifier", DatabaseManager.getInstance().getDevice_identifier());

            LogUtil.debug(TAG, "fetch user portrait request=" + maskToken(userPortraitRequest.toString(2), user.getAuthtoken()));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }


        String userPortraitResponse = "";
        try {

            userPortraitResponse = HttpApiClient
                    .getInstance()
                    .postJson(
                            NetworkConfig.BASE_URL + "api/2/users/request_information.json",
                            userPortraitRequest.toString());
        } catch (LocalizedException exception) {
            exception.printStackTrace();
        }

        try {
            JSONObject userPortraitResultObj = new JSONObject(userPortraitResponse);
            LogUtil.debug(TAG, "fetch user portrait result=\n" + userPortraitResultObj.toString(2));
        } catch (JSONException exception) {
            LogUtil.debug(TAG, "fetch user portrait result=\n" + userPortraitResponse);
        }

        if (TextUtils.isEmpty(userPortraitResponse)) {
            fetchUserPortraitResultCode = -2;

        } else {

            try {
                JSONObject portraitResultObj = new JSONObject(userPortraitResponse);
                int status = portraitResultObj.getInt("status");
                if (status == 200) {

                    String url = portraitResultObj.getString("avatar_url");
                    LogUtil.debug(TAG, "avatar url=" + url);
                    if (!TextUtils.isEmpty(url)) {

                        LogUtil.debug(TAG, "download portrait url = "
                                + url + ", local user id=" + user.get__id());

                        // Its return value is only logged, so the 12 rows are deleted whatever
                        // getJson returned.
                        String responseCode = HttpApiClient.getInstance().getJson(url, String.valueOf(user.get__id()));
                        LogUtil.debug(TAG, "download portrait result = " + responseCode);
                        DatabaseManager.getInstance().deleteFeeds("action_type = ? ", new String[]{String.valueOf(12)});

                    }

                } else {
                    fetchUserPortraitResultCode = -1;

                }

            } catch (JSONException exception) {
                exception.printStackTrace();
                fetchUserPortraitResultCode = -3;
            }

        }
        return fetchUserPortraitResultCode;
    }

    /**
     * Uploads the user's profile fields, handedness and racquet in one request, only when a 4 row
     * exists. It returns -2 with no token or when the reply cannot be parsed, -3 when there is no
     * 4 row even if a 204 row exists, -1 for a status other than 200, and 0 after the user's 4
     * rows are deleted on status 200; 204 rows are not deleted here.
     */
    private int uploadUserSettings(boolean hasUserUpdate,
                                   boolean hasUserTennisUpdate, ZGUsersBean user) {
        //更新用户操作直接把所有的字段同步
        int uploadUserResultCode = -2;
        JSONObject userRequest = new JSONObject();
        JSONObject userJ = new JSONObject();
        JSONObject tennis_settingsJ = new JSONObject();

        String auth = user.getAuthtoken();
        if (auth != null) {

            if (hasUserUpdate) {

                try {
                    userJ.put("email", user.getEmail());
                    userJ.put("role", user.getRole());
                    userJ.put("first_name", user.getFname());
                    userJ.put("last_name", user.getLname());
                    userJ.put("handicap_style", user.getHandstyle());
                    userJ.put("handicap_style_1", user.getHandindex1());
                    userJ.put("handicap_style_2", user.getHandindex2());
                    userJ.put("height", user.getHeight());
                    userJ.put("birth_year", user.getAge());
                    userJ.put("gender", user.getGender());
                    userJ.put("grip_position", user.getGrip_position());
                    userJ.put("grip_posture", user.getGrip_posture());
                    userJ.put("is_phone_timer", user.getIs_phone_timer());
                    userJ.put("impact_detect", user.getImpact_detect());
                    userJ.put("video_record", user.getVideo_record());
                    userJ.put("auto_save", user.getIs_autosave());
                    userJ.put("auto_comment", user.getIs_autocomment());
                    userJ.put("sound_effect", user.getSound_direct_promot());
                    userJ.put("text_hint", user.getTips_promot());
                    userJ.put("power_save", user.getPower_save());

                    tennis_settingsJ.put("is_left_handed", user.getIs_left_handed());
                    // The racquet comes from GlobalState, not from the user row.
                    tennis_settingsJ.put("racquet", GlobalState.getInstance().getMyRacquet().toJson());
                    userRequest.put("settings", tennis_settingsJ);
                    userRequest.put("user", userJ);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }


                try {
                    userRequest.put("auth_token", auth);
                    userRequest.put("device_identifier", DatabaseManager.getInstance().getDevice_identifier());

                    LogUtil.debug(TAG, "upload user request=\n" + maskToken(userRequest.toString(2), auth));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }


                String userResponse = "";
                try {

                    userResponse = HttpApiClient
                            .getInstance()
                            .postJson(
                                    NetworkConfig.BASE_URL + "api/2/tennis/update_settings.json",
                                    userRequest.toString());
                } catch (LocalizedException exception) {
                    exception.printStackTrace();
                }


                // An exception in postJson leaves the response empty, so parsing fails, only the
                // raw text is logged and the result stays -2.
                JSONObject userResultObj;
                try {
                    userResultObj = new JSONObject(userResponse);

                    LogUtil.debug(TAG, "upload user result=\n" + userResultObj.toString(2));
                    int status = userResultObj.getInt("status");
                    // 如果成功需要删除相应的记录
                    if (status == 200) {

                        int deleteNum = DatabaseManager.getInstance().deleteFeeds(
                                "user_id = ? AND ( action_type = ? ) ",
                                new String[]{String.valueOf(user.get__id()), String.valueOf(4)});

                        LogUtil.debug(TAG, "upload user sucess , delete feed rows=" + deleteNum);
                        uploadUserResultCode = 0;
                    } else {

                        uploadUserResultCode = -1;
                    }
                } catch (JSONException exception) {
                    LogUtil.debug(TAG, "upload user result=\n" + userResponse);
                }
            } else {
                uploadUserResultCode = -3;
            }

        }

        return uploadUserResultCode;
    }

    /**
     * 上传头像
     *
     * @param user
     * @return
     */
    private int uploadPortrait(ZGUsersBean user) {
        // Uploads the file "<filesDir>/<local id>.png" as the avatar. It returns -2 without a
        // token, -3 when the file is missing, and otherwise 0 whatever the server answered; only
        // status 200 deletes the user's 6 rows, and the timed avatar event is ended on each of
        // these paths.
        int uploadPortraitCode = 0;
        AnalyticsTracker.startTimedEvent("api.upload.avatar");
        JSONObject avtarRequest = new JSONObject();
        String auth = user.getAuthtoken();

        if (auth == null) {
            AnalyticsTracker.endTimedEvent("api.upload.avatar");
            uploadPortraitCode = -2;
        } else {
            try {
                avtarRequest.put("auth_token", auth);
                avtarRequest.put(
                        "device_identifier",
                        DatabaseManager.getInstance().getDevice_identifier());

                //没有头像文件则不上传
                File avtarFile = new File(this.getFilesDir().getAbsolutePath()
                        + File.separator
                        + String.valueOf(user.get__id()) + ".png");
                if (!avtarFile.exists()) {
                    AnalyticsTracker.endTimedEvent("api.upload.avatar");
                    return -3;
                }


                avtarRequest.put(
                        "avatar",
                        avtarFile.getAbsolutePath());
                LogUtil.debug(TAG, "upload portrait request=\n" + maskToken(avtarRequest.toString(2), auth));
            } catch (JSONException exception) {
                exception.printStackTrace();
            }

            String avtarResponse = "";
            try {
                avtarResponse = HttpApiClient.getInstance().request(HttpMethod.Post, NetworkConfig.BASE_URL + "api/2/users/update_avatar.json", NetworkConfig.jsonToMap(avtarRequest));
            } catch (LocalizedException exception) {
                exception.printStackTrace();
            }
            JSONObject avtarResultObj;
            try {
                avtarResultObj = new JSONObject(avtarResponse);
                LogUtil.debug(TAG, "upload portrait result=\n" + avtarResultObj.toString(2));
                int status = avtarResultObj.getInt("status");
                // 如果成功需要删除相应的记录
                if (status == 200) {
                    int deleteNum = DatabaseManager.getInstance().deleteFeeds(
                            "user_id = ? AND ( action_type = ? ) ",
                            new String[]{String.valueOf(user.get__id()), String.valueOf(6)});

                    LogUtil.debug(TAG, "upload portrait success , delete feed rows=" + deleteNum);
                }
            } catch (JSONException exception) {
                LogUtil.debug(TAG, "upload portrait result=\n" + avtarResponse);
            }

            AnalyticsTracker.endTimedEvent("api.upload.avatar");

        }
        return uploadPortraitCode;
    }

    /**
     * Removes local swings by server id for each 9 row; this method leaves the 9 rows themselves
     * in place.
     */
    private void deleteLocalSwings(List<ZGAction_feedsBean> swingDeleteFeeds) {
        for (ZGAction_feedsBean action_feed : swingDeleteFeeds) {
            DatabaseManager.getInstance().deleteSwings("s_id = ? ", new String[]{String.valueOf(action_feed.getRelated_object_id())});
        }


    }

    /**
     * Sends one key-value request per 202 row to destroy that swing on the server, and deletes the
     * row only on status 200, so failures are tried again on the next run.
     */
    private void destroyServerSwings(
            List<ZGAction_feedsBean> swingDestroyFeeds, String auth) {

        for (ZGAction_feedsBean item : swingDestroyFeeds) {


            HashMap<String, String> jsonRequest = new HashMap<String, String>();

            jsonRequest.put("auth_token", auth);
            jsonRequest.put("swing_id", String.valueOf(item.getRelated_object_id()));
            jsonRequest.put("device_identifier", DatabaseManager.getInstance().getDevice_identifier());


            String response = null;

            try {
                response = HttpApiClient.getInstance().request(HttpMethod.Post, NetworkConfig.BASE_URL + "api/2/tennis/swings/destroy.json", jsonRequest);
                LogUtil.debug(TAG, "delete server swing request=\n" + maskToken(jsonRequest.toString(), auth));

            } catch (LocalizedException e) {
                e.printStackTrace();
            }


            if (response != null) {
                LogUtil.debug(TAG, "delete server swing result=\n" + response);
                try {
                    JSONObject jo = new JSONObject(response);
                    int status = jo.getInt("status");

                    if (status == 200) {
                        LogUtil.debug(TAG, "delete server swing success!");

                        DatabaseManager.getInstance().deleteFeeds(
                                "action_type = ? and related_object_id = ? ",
                                new String[]{String.valueOf(202), String.valueOf(item.getRelated_object_id())}
                        );

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Starts DownloadService with action 0 for each 7 row, passing the user's local id, the
     * swing's server id and the token; doLocalFeed already put these ids into the download set.
     */
    private void downloadSwings(List<ZGAction_feedsBean> swingFeeds, ZGUsersBean user) {

        LogUtil.debug(TAG, "fetch swings sizes=" + swingFeeds.size());

        for (int i = 0; i <= swingFeeds.size() - 1; i++) {
            long swingId = swingFeeds.get(i).getRelated_object_id();
            Intent i_download = new Intent(SyncService.this,
                    DownloadService.class);
            i_download.putExtra("KEY_SERVICE_ACTION", 0);
            i_download.putExtra("KEY_SWING_USERID", user.get__id());
            i_download.putExtra("KEY_SWING_SID", swingId);
            i_download.putExtra("KEY_SWING_USERTOKEN", user.getAuthtoken());
            LogUtil.debug(TAG,
                    "fetch swings startservice swinguserid="
                            + GlobalState.getInstance().getCurrentUser().get__id()
                            + ", swing sid= " + swingId);
            startService(i_download);
        }

    }

    /**
     * Same as downloadSwings for 8 rows, but with action 1 and without logging.
     */
    private void downloadPendingSwings(List<ZGAction_feedsBean> swingFeeds, ZGUsersBean user) {

        for (ZGAction_feedsBean swingFeedItem : swingFeeds) {
            long swingId = swingFeedItem.getRelated_object_id();
            Intent i_download = new Intent(SyncService.this,
                    DownloadService.class);
            i_download.putExtra("KEY_SERVICE_ACTION", 1);
            i_download.putExtra("KEY_SWING_USERID", user.get__id());
            i_download.putExtra("KEY_SWING_SID", swingId);
            i_download.putExtra("KEY_SWING_USERTOKEN", user.getAuthtoken());
            startService(i_download);
        }

    }

    /**
     * 上传当前用户尚未上传到服务器的swing
     *
     * @param user
     */
    private void queueSwingUploads(ZGUsersBean user) {


        // Swings are selected by the signed-in user from GlobalState, not by the user argument,
        // and nothing is queued when nobody is signed in; the argument only supplies the state and
        // the token.
        ZGUsersBean currentUser = GlobalState.getInstance().getCurrentUser();
        final SyncState state = syncStates.get(user.get__id());
        String auth = user.getAuthtoken();
        if (currentUser != null) {
            // s_id 0 selects swings without a server id, and _id DESC puts the newest local rows
            // first.
            List<ZGSwingsBean> swings = DatabaseManager.getInstance().querySwings("user_id = ? AND  s_id = ? ", new String[]{String.valueOf(currentUser.get__id()), "0"}, "_id DESC ");
            if (swings != null) {
                for (ZGSwingsBean tempSwing : swings) {

                    synchronized (state) {
                        // Each local id enters the upload set before its service starts, so the
                        // wait in runSync counts it.
                        state.uploadSwingIds.add(tempSwing.getL_id());
                    }

                    Intent i_upload = new Intent(SyncService.this, UploadService.class);
                    i_upload.putExtra("KEY_SERVICE_ACTION", 0);

                    i_upload.putExtra("KEY_SWING_BEAN", tempSwing);
                    i_upload.putExtra("KEY_SWING_USERAUTH", auth);
                    startService(i_upload);

                }
            }
        }


    }


    /**
     * 按本地id上传swing
     *
     * @param uploadSwingFeeds
     * @param user
     */
    private void uploadSwingsByIds(
            List<ZGAction_feedsBean> uploadSwingFeeds, ZGUsersBean user) {

        // Repeated ids from the 201 rows collapse in a HashSet, then UploadService starts with
        // action 1 for each local swing found by l_id; ids with no local swing are skipped and
        // never enter the upload set.
        final SyncState state = syncStates.get(user.get__id());
        HashSet<Long> swingIds = new HashSet<Long>();
        for (ZGAction_feedsBean action_feed : uploadSwingFeeds) {
            swingIds.add(action_feed.getRelated_object_id());
        }

        for (long swL_id : swingIds) {

            ZGSwingsBean swingItem = DatabaseManager.getInstance().querySwingOne("l_id = ? ", new String[]{String.valueOf(swL_id)}, null);
            if (swingItem != null) {
                synchronized (state) {
                    state.uploadSwingIds.add(swL_id);
                }
                Intent i_upload = new Intent(SyncService.this, UploadService.class);
                i_upload.putExtra("KEY_SERVICE_ACTION", 1);
                i_upload.putExtra("KEY_SWING_BEAN", swingItem);
                i_upload.putExtra("KEY_SWING_USERAUTH", user.getAuthtoken());
                startService(i_upload);

            }

        }
    }

}
