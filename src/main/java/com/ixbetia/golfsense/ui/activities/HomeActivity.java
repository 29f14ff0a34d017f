/*
 * Runs the app's main screen as a three-pane sliding layout: a center HomeFragment in
 * content_frame, a DashboardFragment in the left menu_frame and a UserHistoryFragment in the right
 * secondary menu_frame_two. onCreate builds the panes and registers analytics properties. It also
 * registers a broadcast receiver and binds GolfSenseService, whose binder is kept in a static
 * proxy that getGolfSenseServiceHelper wraps for Bluetooth calls. The show*Menu methods move
 * between panes and keep the shared GlobalState (viewMode, currentTab) and the static flags of
 * HomeFragment, DashboardFragment and UserHistoryFragment in step, because back handling, sync
 * progress and refreshes read them. Most helpers dereference menuFragments and dashboardFragment,
 * so they may only be called after onCreate has run.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ixbetia.channel.ChannelUtils;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.feedback.FeedbackManager;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.data.logic.Alignment;
import com.ixbetia.golfsense.data.logic.MainTab;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.dataprocess.bluetooth.BluetoothConnController;
import com.ixbetia.golfsense.net.logic.SyncService;
import com.ixbetia.golfsense.services.BluetoothServiceInterface;
import com.ixbetia.golfsense.services.BluetoothServiceStub;
import com.ixbetia.golfsense.services.BluetoothServiceWrapper;
import com.ixbetia.golfsense.services.GolfSenseService;
import com.ixbetia.golfsense.services.GolfSenseServiceInterface;
import com.ixbetia.golfsense.services.GolfSenseServiceStub;
import com.ixbetia.golfsense.ui.DashboardFragment;
import com.ixbetia.golfsense.ui.HomeFragment;
import com.ixbetia.golfsense.ui.HomePathIntoFragment;
import com.ixbetia.golfsense.ui.HomeServeFragment;
import com.ixbetia.golfsense.ui.TrackPlayFragment;
import com.ixbetia.golfsense.ui.UserHistoryFragment;
import com.ixbetia.golfsense.ui.callbacks.StepListener;
import com.ixbetia.golfsense.ui.presenters.ReportPresenter;
import com.ixbetia.golfsense.ui.presenters.impl.ReportPresenterImpl;
import com.ixbetia.golfsense.ui.view.ScoreColors;
import com.ixbetia.golfsense.ui.widget.DataSyncProgressDialog;
import com.ixbetia.golfsense.util.AppRatingUtils;
import com.ixbetia.golfsense.util.ExitDialogHelper;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Md5Util;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.PackageUtils;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.SoundPlayer;
import com.ixbetia.golfsense.util.ToastUtils;
import com.ixbetia.ztennis.R;
import app.rating.RatingDialog;
import app.rating.listener.RatingCallback;
import app.rating.listener.RatingListener;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends SlidingBaseActivity implements RatingCallback, RatingListener,
        ScoreColors {
    static final String TAG = HomeActivity.class.getSimpleName();
    private static boolean sDumpInProgress = false;

    private BroadcastReceiver statusReceiver;

    /**
     * Set in onServiceConnected and read by getGolfSenseServiceHelper. Because it is static, every
     * instance of this activity shares it; onServiceDisconnected only logs, so the last proxy
     * stays stored.
     */
    static GolfSenseServiceInterface golfSenseServiceProxy = null;

    /**
     * A single timer shared by all instances, exposed through getSessionTimer.
     */
    private static final SessionTimer sessionTimer = new SessionTimer();

    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Built in onCreate. Until then it is null.
     */
    public DisplayImageOptions imageOptions;

    /**
     * The center content fragment. It is created anew in every onCreate, and most methods below
     * use it without a null check.
     */
    HomeFragment menuFragments;
    /**
     * Lives in the left menu_frame. After a recreate it is looked up from the fragment manager
     * rather than created again.
     */
    DashboardFragment dashboardFragment;
    UserHistoryFragment userHistoryFragment;

    /**
     * Reloaded from GlobalState in onResume, so it follows user switches made while the activity
     * was paused.
     */
    ZGUsersBean currentUser;

    private ReportPresenter presenter;

    /**
     * Receives the sliding menu events wired in onCreate: opened → onPrepareStep, open →
     * onCountdownStep, close → onResultFailure, closed → onResultSuccess, secondary open →
     * onCancelled.
     */
    StepListener sideMenuListener;
    /**
     * When set, back presses outside the exit-dialog case call its refreshContent instead of the
     * default back behavior.
     */
    private com.ixbetia.golfsense.ui.callbacks.BaseActivity backPressListener;

    private ProgressDialog progressDialog;

    AlertDialog exitDialog;

    /**
     * Public so other classes can set it. onSensorDisconnected clears it.
     */
    public boolean pendingReconnect = false;
    /**
     * The action of the launching intent, captured in onCreate and consumed once in
     * onWindowFocusChanged.
     */
    String pendingAction = null;
    private String defaultSportId = "1";
    AlertDialog sensorDisconnectDialog;

    /**
     * Cached in onCreate. isSlidingMenuOpen null-checks it, so that method is usable before setup.
     */
    private SlidingMenu slidingMenu;

    public DashboardFragment getDashboardFragment() {
        return this.dashboardFragment;

    }

    /**
     * Returns the play-history fragment held by the center HomeFragment, not a fragment from the
     * left sliding frame.
     */
    public TrackPlayFragment getLeftMenuFragment() {
        return this.menuFragments.getPlayHistoryFragment();
    }

    public HomeServeFragment getServeFragment() {
        return this.menuFragments.getServeFragment();
    }

    public HomePathIntoFragment getPathFragment() {
        return this.menuFragments.getPathFragment();

    }

    public HomeFragment getMenuFragments() {
        return this.menuFragments;
    }

    /**
     * Alias of getMenuFragments.
     */
    public HomeFragment getHomeFragment() {
        return getMenuFragments();
    }

    public static SessionTimer getSessionTimer() {
        return sessionTimer;
    }

    /**
     * Both toggle methods delegate to the same toggle() of the sliding base class.
     */
    public void toggleMenu() {
        toggle();
    }

    public void toggleSideMenu() {
        toggle();
    }

    public void setSideMenuListener(StepListener listener) {
        this.sideMenuListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.logInfo(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // Registers this activity on the shared RatingDialog singleton, so the RatingCallback and
        // RatingListener methods below receive the dialog's events.
        RatingDialog.getInstance().setCallback(this);
        RatingDialog.getInstance().setListener(this);

        // Uses the launcher icon both while loading and on failure, and caches in memory only.
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 1000×1000 image takes
        // about 2 MB instead of 4 MB.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // A JSONException from put is only printed, and registration still proceeds with whatever
        // the object holds.
        JSONObject superData = new JSONObject();
        try {
            superData.put("sport_type", "tennis");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MixpanelTracker.registerSuperProperties(superData);
        MixpanelTracker.sessionStartTime = System.currentTimeMillis();

        // With no current user, LaunchActivity is started with launch_app=false and then the app's
        // own process is killed by its pid.
        if (GlobalState.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent(this, LaunchActivity.class);
            intent.putExtra("launch_app", false);
            startActivity(intent);

            // close current process
            android.os.Process.killProcess(android.os.Process.myPid());

        } else {
            ZGUsersBean currentUser = GlobalState.getInstance().getCurrentUser();

            if (!currentUser.isPro()) {
                MixpanelTracker.identifyUser(currentUser.getEmail().toLowerCase(Locale.US));
                MixpanelTracker.setUserProfileProperty("email", (Object) currentUser.getEmail().toLowerCase(Locale.US));
                MixpanelTracker.setUserProfileProperty("sport_type", (Object) "tennis");
                MixpanelTracker.setUserProfileProperty("Name", (Object) (currentUser.getFname() + " " + currentUser.getLname()));
                MixpanelTracker.setUserProfileProperty("$first_name", (Object) currentUser.getFname());
                MixpanelTracker.setUserProfileProperty("$last_name", (Object) currentUser.getLname());
                MixpanelTracker.setUserProfileProperty("birth", Integer.valueOf(currentUser.getAge()));
                MixpanelTracker.setUserProfileProperty("height", Double.valueOf(currentUser.getHeight()));
                MixpanelTracker.setUserProfileProperty("gender", (Object) (currentUser.getGender() == 0 ? "male" : "female"));
                MixpanelTracker.setUserProfileProperty("SID", Long.valueOf(currentUser.getS_id()));
                MixpanelTracker.setUserProfileProperty("id", (Object) Md5Util.hashMd5(currentUser.getEmail().toLowerCase(Locale.US)));
                MixpanelTracker.setUserProfileProperty("app_version", (Object) PackageUtils.getVersionName(this));
                MixpanelTracker.setUserProfilePropertyOnce("first_use_date", Long.valueOf(System.currentTimeMillis() / 1000));
                MixpanelTracker.setUserProfileProperty("last_use_date", Long.valueOf(System.currentTimeMillis() / 1000));

                // TextUtils.isEmpty is true for both null and "", so no channel property is sent
                // in either case.
                String channel = ChannelUtils.getChannel(AppContext.getAppContext());

                if (!TextUtils.isEmpty(channel)) {
                    MixpanelTracker.setUserProfileProperty("channel", (Object) channel);
                }
            }
        }

        // The content view becomes the center pane and menu_frame the left behind view. Clearing
        // the window background stops the window from drawing a background under the layout.
        setContentView(R.layout.content_frame);
        getWindow().setBackgroundDrawable(null);
        // set the Behind View
        setBehindContentView(R.layout.menu_frame);

        this.presenter = new ReportPresenterImpl(this);

        // On a fresh start the dashboard is added to menu_frame. On recreation the fragment
        // manager has already restored it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            dashboardFragment = new DashboardFragment();
            replaceMenuFragment(dashboardFragment);
        } else {
            dashboardFragment = (DashboardFragment) this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }

        this.slidingMenu = this.getSlidingMenu();
        this.slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        this.slidingMenu.setShadowDrawable(R.drawable.sp_menu_shadow_left);
        this.slidingMenu.setSecondaryShadowDrawable(R.drawable.sp_menu_shadow_right);
        // The behind offset is 10% of screen width. On a 1080 px wide screen, 108 px of the
        // content stays visible beside an open menu.
        this.slidingMenu.setBehindOffset((int) (ScreenUtil.getInstance()
                .getDisplayMetrics(this).widthPixels * 0.1));
        this.slidingMenu.setFadeDegree(0.35f);
        // TOUCHMODE_NONE above means the menus cannot be swiped open from the content, only by
        // calls such as showMenu or toggle. LEFT_RIGHT enables the secondary (right) menu.
        this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        this.slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
        this.slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

            @Override
            public void onOpened() {
                LogUtil.logDebug(TAG, "onopened");

                if (sideMenuListener != null) {
                    sideMenuListener.onPrepareStep();
                }
            }
        });
        slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {

            @Override
            public void onOpen() {
                LogUtil.logInfo(TAG, "onOpened");

                if (sideMenuListener != null) {
                    sideMenuListener.onCountdownStep();
                }

                // Each time the left menu opens, the rating prompt may appear, depending on
                // AppRatingUtils.shouldShowRatingPrompt.
                if (AppRatingUtils.shouldShowRatingPrompt(HomeActivity.this)) {
                    RatingDialog.getInstance().show(
                            HomeActivity.this,
                            FontManager.getInstance().getMediumTypeface(),
                            FontManager.getInstance().getAvenirHeavy());
                }
            }
        });
        slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

            @Override
            public void onClose() {
                // viewMode returns to CENTER here, before onClosed calls refreshSyncProgress,
                // which shows sync progress only in CENTER mode.
                GlobalState.getInstance().viewMode = Alignment.CENTER;
                HomeFragment.isFirstLaunch = true;
                LogUtil.logDebug(TAG, "onclosed");
                if (sideMenuListener != null) {
                    sideMenuListener.onResultFailure();
                }
            }
        });
        slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

            @Override
            public void onClosed() {
                LogUtil.logInfo(TAG, "onClosed");
                if (sideMenuListener != null) {
                    sideMenuListener.onResultSuccess();
                }

                refreshSyncProgress();
            }
        });
        // Only the secondary (right) menu opening is reported, as onCancelled. The method name is
        // spelled as the library declares it.
        slidingMenu.setSecondaryOnOpenListner(new SlidingMenu.OnOpenListener() {

            @Override
            public void onOpen() {
                if (sideMenuListener != null) {
                    sideMenuListener.onCancelled();
                }
            }
        });
        // Unlike the dashboard, the center fragment is always created and placed with a replace,
        // whether or not state was restored.
        menuFragments = new HomeFragment();
        showContentFragment(menuFragments);

        // set the secondary behind view
        slidingMenu.setSecondaryMenu(R.layout.menu_frame_two);
        userHistoryFragment = new UserHistoryFragment();
        replaceMenuTwoFragment(userHistoryFragment);

        currentUser = GlobalState.getInstance().getCurrentUser();
        // Stored for onWindowFocusChanged, which acts on it once the window first has focus.
        pendingAction = this.getIntent().getAction();

        registerStatusReceiver();

        LogUtil.logInfo("time_0", "=  " + System.currentTimeMillis());

        // Clears the busy and locked flags and sets the history and comparison swing ids to -1 at
        // each creation.
        GlobalState.getInstance().setBusy(false);
        GlobalState.getInstance().setLocked(false);
        GlobalState.getInstance().setHistorySwingId(-1L);
        GlobalState.getInstance().setComparisonSwingId(-1L);

        // refresh the activity/serve fragment
        Intent intent = new Intent();
        // Asks receivers of tennis.ACTION_REFRESH_HISTORY to reload their history lists.
        intent.setAction("tennis.ACTION_REFRESH_HISTORY");
        sendBroadcast(intent);

        // Binding is asynchronous. Until onServiceConnected fires, getGolfSenseServiceHelper
        // returns a wrapper around null.
        bindGolfSenseService();

        // The broad catch also covers a null user or racquet. Any failure skips the whole
        // superProperties registration, not just the failing field.
        try {
            JSONObject registerData = new JSONObject();
            registerData.put("email", GlobalState.getInstance().getCurrentUser().getEmail());
            registerData.put("ever_connected_a_sensor", GlobalState.getInstance().getCurrentUser().getReady_to_swing());

            registerData.put("first_name", GlobalState.getInstance().getCurrentUser().getFname());
            registerData.put("last_name", GlobalState.getInstance().getCurrentUser().getLname());
            registerData.put("make_id", GlobalState.getInstance().getCurrentRacquet().getRacquet_make_id());
            registerData.put("model_id", GlobalState.getInstance().getCurrentRacquet().getRacquet_model_id());

            String channel = ChannelUtils.getChannel(AppContext.getAppContext());

            if (!TextUtils.isEmpty(channel)) {
                registerData.put("channel", channel);
            }

            MixpanelTracker.registerSuperProperties(registerData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receiver is unregistered in onDestroy, so the pair spans the activity's whole life.
     * Every action handled by HomeActivityReceiver must be listed in this filter.
     */
    private void registerStatusReceiver() {
        statusReceiver = new HomeActivityReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("tennis.golfsense_service_connected");
        filter.addAction("tennis.action_bluetooth_connected");
        filter.addAction("tennis.action_bluetooth_disconnected");
        filter.addAction("tennis.ACTION_BLUETOOTH_DISCONNECTED_PROMPT");
        filter.addAction("tennis.action_golfsense_swing_happen");
        filter.addAction("tennis.action_read_battery_level");
        filter.addAction("tennis.action_golfsense_press_button");
        filter.addAction("tennis.action_bth_init_success");
        filter.addAction("tennis.ACTION_BTH_CHANGE_SPORTS_TYPE");
        filter.addAction("tennis.ACTION_BTH_START_DUMP_SWING");
        filter.addAction("tennis.ACTION_BTH_UPDATE_DUMP_PROGRESS");
        filter.addAction("tennis.ACTION_BTH_END_DUMP_SWING");
        filter.addAction("tennis.action_bth_dump_flash_fail");
        filter.addAction("tennis.share_gl_pic");
        filter.addAction("tennis.ACTION_START_SYNC");
        filter.addAction("tennis.ACTION_ERROR_SYNC");
        filter.addAction("tennis.ACTION_END_SYNC");
        filter.addAction("tennis.ACTION_CLOUD_START_HISTORY");
        filter.addAction("tennis.ACTION_CLOUD_REFRESH_HISTORY");
        filter.addAction("tennis.ACTION_CLOUD_END_HISTORY");
        filter.addAction("tennis.ACTION_REFRESH_USERLIST");
        filter.addAction("tennis.action_bluetooth_readcalibrationparm_fail");
        filter.addAction("tennis.action_bluetooth_readsensorstate_fail");
        filter.addAction("tennis.ACTION_OTA_FIRMWARE_CHECK_LENGTH_FAIL");
        filter.addAction("tennis.ACTION_OTA_FIRMWARE_CHECK_LENGTH_SUCCESS");
        filter.addAction("tennis.ACTION_BLUETOOTH_CHANGE_TYPE_SUCCESS");
        filter.addAction("tennis.ACTION_OTA_DISMISS");

        registerReceiver(statusReceiver, filter);
    }

    /**
     * Declining resets the zone and court indices to 0 and stores the current time as the rating
     * time.
     */
    @Override
    public void onNotNow() {
        GlobalState.getInstance().zoneIndex = 0;
        GlobalState.getInstance().courtIndex = 0;
        SettingsPrefs.setRatingTime(this, System.currentTimeMillis());
    }

    /**
     * Stores a launch count of 0 and a rating time of 1L.
     */
    @Override
    public void onRateNow() {
        SettingsPrefs.setAppLaunch(this, 0);
        SettingsPrefs.setRatingTime(this, 1L);
    }

    /**
     * The result arrives in onActivityResult under FeedBackActivity.REQUEST_CODE, where RESULT_OK
     * dismisses the rating dialog and shows a confirmation toast.
     */
    @Override
    public void onFeedback(int rating) {
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra(RatingDialog.RATING_INTENT, RatingDialog.class.getSimpleName());
        intent.putExtra(RatingDialog.FEEDBACK_INTENT, rating);
        startActivityForResult(intent, FeedBackActivity.REQUEST_CODE);
    }

    @Override
    public void onRateNowClicked() {
        MixpanelTracker.trackEventIfAllowed("tapped.ratenow.apprating_popup");
    }

    @Override
    public void onStarClicked() {
    }

    @Override
    public void onDialogShown() {
        // The page-view event is sent only when checkAndMarkRatingPopped returns false.
        if (!SettingsPrefs.checkAndMarkRatingPopped(this)) {
            MixpanelTracker.trackEventIfAllowed("page_view.apprating_popup");
        }
    }

    /**
     * Tears down the connected-state UI: it clears the pending reconnect, hides the wrong-type
     * icon and mode dialog, shows the disconnect dialog, resets the path fragment and stops the
     * connect animation. The disconnect sound plays only when the user's sound_direct_promot is 1.
     */
    public void onSensorDisconnected() {
        this.pendingReconnect = false;
        this.getMenuFragments().hideWrongTypeIcon();
        this.getMenuFragments().dismissModeDialog();
        this.showSensorDisconnectDialog();

        this.getPathFragment().resetConnectionState();

        this.getMenuFragments().dismissProgress();
        if (currentUser.getSound_direct_promot() == 1) {
            SoundPlayer.getInstance().playOnce(R.raw.disconnect);
        }

        if (this.menuFragments != null) {
            this.menuFragments.stopConnectAnimation(false);
            this.menuFragments.setNoDeviceBackground();
        }

        dashboardFragment.setPendingSwitch(false);

        // notifyAll must be called while holding the lock's monitor, otherwise it throws
        // IllegalMonitorStateException. It wakes every thread waiting on sportsTypeLock so none
        // stays blocked after the sensor is gone.
        synchronized (BluetoothConnController.sportsTypeLock) {
            LogUtil.logInfo(TAG, "sportsTypeLock notify all");
            BluetoothConnController.sportsTypeLock.notifyAll();

        }

    }

    public void onSensorConnected() {

    }

    @Override
    protected void onResume() {
        GlobalState.getInstance().extraText = HomeActivity.class.getSimpleName();

        LogUtil.logInfo(TAG, "onResume");

        dismissSensorDisconnectDialog();
        currentUser = GlobalState.getInstance().getCurrentUser();

        if (currentUser.get__id() != 1) {

        }

        // Only for users whose local id is not 1, and only while the Bluetooth service is not
        // ready. The scan is stopped, then after 3 s off the main thread the service is checked
        // again. If still not ready, tennis.APP_RESUME is broadcast. An interrupted sleep skips
        // the broadcast and returns true, and the result is not read.
        if (currentUser.get__id() != 1) {
            if (!getGolfSenseServiceHelper().isReady()) {
                getGolfSenseServiceHelper().stopScan();
                new AsyncTask<Boolean, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Boolean... params) {
                        try {
                            Thread.sleep(3000);
                            if (getGolfSenseServiceHelper().isReady()) {
                                LogUtil.logDisabled("[Mainactivity] Not send app resume\n",
                                        AppConstants.dataDirectory + File.separator
                                                + "gsbluetooth.txt");
                                return false;
                            }

                            Intent intent = new Intent("tennis.APP_RESUME");
                            sendBroadcast(intent);
                            LogUtil.logInfo(TAG, "send app resume");
                            LogUtil.logDisabled("[Mainactivity] send app resume\n",
                                    AppConstants.dataDirectory + File.separator
                                            + "gsbluetooth.txt");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }.execute(true);
            }
        }
        // Sync starts after super.onResume, on every resume, so returning to this screen triggers
        // a sync.
        super.onResume();

        startSyncService();
    }

    @Override
    protected void onPause() {
        LogUtil.logInfo(TAG, "onPause");
        super.onPause();
        // Leaving the screen clears the global syncing flag and closes every dialog it owns, so
        // none survives into another activity.
        AppConstants.isSyncing = false;
        this.getMenuFragments().dismissModeDialog();
        this.getMenuFragments().dismissProgress();
        this.dismissSensorDisconnectDialog();
        DataSyncProgressDialog.getInstance(this).dismissSync();

    }

    @Override
    protected void onDestroy() {
        LogUtil.logInfo(TAG, "onDestroy");
        // The shared image loader is stopped for the whole app, not only for this screen.
        ImageLoader.getInstance().stop();

        // try to flush events in mixpanel.
        MixpanelTracker.flush();
        unregisterReceiver(statusReceiver);
        // unbindService does not deliver onServiceDisconnected, so the static proxy is still set
        // and the connect() call on the next line goes through it.
        unbindGolfSenseService();
        getGolfSenseServiceHelper().connect();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // ACTION_DASH shows the center page. ACTION_PGA_HISTORY shows the center page and, 500 ms
        // later, the right history menu. Focus changes occur on every gain and loss, and
        // pendingAction is nulled at the end so this runs once.
        if (pendingAction != null && pendingAction.equals("ACTION_DASH")) {
            showCenterMenu();
        } else if (pendingAction != null && pendingAction.equals("ACTION_PGA_HISTORY")) {
            showCenterMenu();

            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                // onPostExecute runs on the main thread, so opening the menu here is allowed after
                // the background delay.
                protected void onPostExecute(Void result) {
                    showRightMenu();
                }

            }.execute();
        }

        pendingAction = null;
    }

    /**
     * Coming from a history tab switches the dashboard to the home tab, and the training tab
     * reselects itself. Other tabs keep the dashboard's current selection.
     */
    public void showLeftMenu() {
        if (GlobalState.getInstance().currentTab == MainTab.SERVE_HISTORY
                || GlobalState.getInstance().currentTab == MainTab.PLAY_HISTORY) {
            GlobalState.getInstance().currentTab = MainTab.HOME;
            getDashboardFragment().selectHomeTab();

        } else if (GlobalState.getInstance().currentTab == MainTab.TRAINING_CENTER) {
            getDashboardFragment().selectTrainingTab();
        }

        GlobalState.getInstance().viewMode = Alignment.LEFT;
        LogUtil.logInfo(TAG, "show left");

        if (dashboardFragment != null) {
            // The dashboard reloads 500 ms after the menu begins opening. The sleep runs off the
            // main thread, and the refresh runs back on it in onPostExecute.
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                protected void onPostExecute(Void result) {
                    dashboardFragment.refreshSyncState();
                    dashboardFragment.reloadAll();
                }

            }.execute();
        }

        // These static flags tell showCenterMenu and other fragments that a side menu is in use.
        HomeFragment.isFirstLaunch = false;
        DashboardFragment.isRefreshing = true;
        this.showMenu();

        MixpanelTracker.trackEventIfAllowed("page_view.main_menu");

    }

    /**
     * After the compare dialog's history choice: the history menu opens to pick a swing.
     */
    public void reloadData() {
        showRightMenu();
    }

    public void onDialogConfirmed() {
        showRightMenu();
    }

    /**
     * Setting viewMode to RIGHT makes onBackPressed ignore back in modes one and two while this
     * menu is shown.
     */
    public void showRightMenu() {
        GlobalState.getInstance().viewMode = Alignment.RIGHT;
        LogUtil.logInfo(TAG, "show right");

        if (userHistoryFragment != null) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                protected void onPostExecute(Void result) {
                    ZGUsersBean user = GlobalState.getInstance().getCurrentUser();
                    userHistoryFragment.updateTrackToggle();
                    // A null user still refreshes the history, and only local id 1 skips it. The
                    // track toggle is updated in both cases.
                    if (user == null || user.get__id() != 1) {
                        userHistoryFragment.refreshHistory();
                    }
                }

            }.execute();

        }

        HomeFragment.isFirstLaunch = false;
        UserHistoryFragment.freezeEnabled = true;
        this.showSecondaryMenu();
    }

    /**
     * Returns to the center pane and refreshes the data of the current tab.
     */
    public void showCenterMenu() {
        AppConstants.isSyncing = false;
        GlobalState.getInstance().viewMode = Alignment.CENTER;

        long startTime = System.currentTimeMillis();
        LogUtil.logInfo(TAG, "[showCenter] start time=" + startTime);

        // The flags are cleared just before the check below, so unless showContent changes them
        // the branch is chosen by currentTab and mode alone.
        DashboardFragment.isRefreshing = false;
        UserHistoryFragment.freezeEnabled = false;
        HomeFragment.isFirstLaunch = true;

        MixpanelTracker.trackEventIfAllowed("page_view.homescreen");

        this.showContent();

        long onScTime = System.currentTimeMillis();
        LogUtil.logInfo(TAG, "[showCenter] start onScrollClose time=" + (onScTime - startTime));
        if (!DashboardFragment.isRefreshing && !UserHistoryFragment.freezeEnabled
                && (GlobalState.getInstance().currentTab == MainTab.PLAY_HISTORY
                || GlobalState.getInstance().currentTab == MainTab.SERVE_HISTORY
                || GlobalState.getInstance().currentTab == MainTab.HOME)) {
            // Mode one strict refreshes serve swing data, and mode two refreshes play-history
            // stats. Tabs other than the three listed skip both.
            if (GlobalState.getInstance().isModeOneStrict()) {
                if (this.menuFragments.getServeFragment() != null) {
                    this.menuFragments.getServeFragment().refreshSwingData();
                }
            } else if (GlobalState.getInstance().isModeTwo()) {
                if (this.menuFragments.getPlayHistoryFragment() != null) {
                    this.menuFragments.getPlayHistoryFragment().updateStats();
                }
            }
        } else if (!DashboardFragment.isRefreshing
                && GlobalState.getInstance().currentTab == MainTab.HOME) {
            this.menuFragments.getPathFragment().refreshContent();
        }

        long onScEndTime = System.currentTimeMillis();
        LogUtil.logInfo(TAG, "[showCenter] end onScrollClose time=" + (onScEndTime - onScTime));

        long endTime = System.currentTimeMillis();
        LogUtil.logInfo(TAG, "[showCenter] after excute time=" + (endTime - startTime));
        LogUtil.logInfo(TAG, "[showCenter] end show center time=" + (System.currentTimeMillis() - endTime));
    }

    /**
     * Same flag reset and mode refresh as showCenterMenu, but the pane is not changed and
     * currentTab is not checked.
     */
    public void showHomeScreen() {
        DashboardFragment.isRefreshing = false;
        UserHistoryFragment.freezeEnabled = false;
        HomeFragment.isFirstLaunch = true;

        MixpanelTracker.trackEventIfAllowed("page_view.homescreen");

        if (GlobalState.getInstance().isModeOneStrict()) {
            if (this.menuFragments.getServeFragment() != null) {
                this.menuFragments.getServeFragment().refreshSwingData();
            }
        } else if (GlobalState.getInstance().isModeTwo()) {
            if (this.menuFragments.getPlayHistoryFragment() != null) {
                this.menuFragments.getPlayHistoryFragment().updateStats();
            }
        }
    }

    public void setBackPressListener(com.ixbetia.golfsense.ui.callbacks.BaseActivity l) {
        this.backPressListener = l;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the right menu is shown in mode one or two.
        if ((GlobalState.getInstance().isModeOne() || GlobalState.getInstance().isModeTwo())
                && GlobalState.getInstance().viewMode == Alignment.RIGHT) {
            return;
        }

        // Mode zero outside trial mode asks before exiting. Otherwise a registered listener takes
        // the press, and only with none does the default back run.
        if (GlobalState.getInstance().isModeZero() && !AppConstants.isTrialMode) {
            ExitDialogHelper.show(this);
        } else {
            if (backPressListener != null) {
                backPressListener.refreshContent();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.logInfo(TAG, "onNewIntent action=" + intent.getAction());
    }

    /**
     * Expects a current user and converts its int id to text, e.g. 12 → "12". getLoginUserId uses
     * the active user instead, which can be a different user.
     */
    public String getCurrentUserId() {
        return Integer.toString(GlobalState.getInstance().getCurrentUser().get__id());
    }

    public String getLoginUserId() {
        return Integer.toString(GlobalState.getInstance().getActiveUser().get__id());
    }

    /**
     * Always moves to the center first. Mode one strict resets then redraws the serve swing view,
     * and mode two opens the session report with arguments 2 and 0.
     */
    public void onSwingRefresh() {
        this.showCenterMenu();
        if (GlobalState.getInstance().isModeOneStrict()) {
            if (this.menuFragments.getServeFragment() != null) {
                this.menuFragments.getServeFragment().resetSwingView();

                this.menuFragments.getServeFragment().refreshSwingView();
            }
        } else if (GlobalState.getInstance().isModeTwo()) {
            this.menuFragments.showSessionReport(2, 0);
        }

    }

    public void onIntoHomeView() {

    }

    /**
     * Shows the center and, in mode one strict, resets the serve view and schedules a delayed
     * refresh. Returns 0 in every case.
     */
    public int onSwingDataFound() {
        showCenterMenu();

        if (GlobalState.getInstance().isModeOneStrict()) {
            if (this.menuFragments.getServeFragment() != null) {
                this.menuFragments.getServeFragment().resetSwingView();
                this.menuFragments.getServeFragment().refreshAfterDelay();
            }
        } else if (GlobalState.getInstance().isModeTwo()) {
            if (this.menuFragments.getPlayHistoryFragment() != null) {
            }
        }

        return 0;
    }

    /**
     * Shows the center and, in mode one strict, displays the latest swing. Returns 0 in every
     * case.
     */
    public int onSwingDataReady() {
        this.showCenterMenu();

        if (GlobalState.getInstance().isModeOneStrict()) {
            if (this.menuFragments.getServeFragment() != null) {
                this.menuFragments.getServeFragment().showLatestSwing();
            }
        } else if (GlobalState.getInstance().isModeTwo()) {
            if (this.menuFragments.getPlayHistoryFragment() != null) {
            }
        }

        return 0;
    }

    /**
     * Shows the center page and resets the serve swing view.
     */
    public void refreshServeView() {
        this.showCenterMenu();
        if (GlobalState.getInstance().isModeOneStrict()) {
            if (this.menuFragments.getServeFragment() != null) {
                this.menuFragments.getServeFragment().resetSwingView();
            }
        }
    }

    public void onSyncFinished() {
    }

    /**
     * Needs a current user; without one nothing is sent or started. Pending feedback is sent
     * first, then SyncService starts with action 0 and the user's local id.
     */
    public void startSyncService() {
        LogUtil.logInfo(TAG, "sync from Home activity");
        // sync
        ZGUsersBean currentuser = GlobalState.getInstance().getCurrentUser();

        if (currentuser != null) {
            FeedbackManager.getInstance().sendPendingFeedback(this);
            Intent service = new Intent(this, SyncService.class);
            service.putExtra("KEY_SERVICE_ACTION", 0);
            service.putExtra("KEY_USER_LOCALID", currentuser.get__id());

            this.startService(service);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo(TAG, "onActivityResult request=" + requestCode + ", result=" + resultCode);

        // Feedback Activity result
        if (requestCode == FeedBackActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                RatingDialog.getInstance().dismiss();
                ToastUtils.showToastAnchored(
                        this,
                        R.drawable.toast_confirm,
                        getString(R.string.str2_2_Rating_10),
                        getWindow().getDecorView());
            }

            return;
        } else if (requestCode == HomeFragment.requestCode) {
            // After the HomeFragment request, RESULT_OK plays the completion sound when the user's
            // sound_direct_promot is 1, and result 1000 runs the full disconnect handling. The
            // connect button is re-enabled for every result code.
            if (resultCode == RESULT_OK) {
                if (GlobalState.getInstance().getCurrentUser().getSound_direct_promot() == 1) {
                    SoundPlayer.getInstance().play(R.raw.calidone);
                }
            } else if (resultCode == 1000) {
                this.onSensorDisconnected();
            }

            this.getMenuFragments().titleBar.enableConnectButton();
            return;
        }

        switch (requestCode) {
            case 0:

                if (data != null && data.getAction() != null) {
                    // A cancelled return from a dashboard swing-list item calls onIntoHomeView
                    // after 1.5 s, posted on a Handler bound to the main looper.
                    if (data.getAction().equals("DashboardSwingListItem")
                            && resultCode == RESULT_CANCELED) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                LogUtil.logInfo("intoHomeView_start", "intoHomeView_start");
                                HomeActivity.this.onIntoHomeView();
                            }

                        }, 1500);
                    }
                }
                break;
            case 1:
                // Non-null data pops the back stack and drops the cached serve fragment. A true
                // KEY_ACCOUNT_SIGNOUT opens AccountAddActivity, finishes this activity and kills
                // the process. Null data only refreshes the profile image.
                if (data != null) {
                    this.getSupportFragmentManager().popBackStack();
                    menuFragments.serveFragment = null;

                    boolean b = data.getBooleanExtra("KEY_ACCOUNT_SIGNOUT", false);
                    LogUtil.logInfo(TAG, "onActivityResult REQUEST_ACCOUNT_CODE b=" + b);
                    if (b) {
                        Intent intent = new Intent(this, AccountAddActivity.class);
                        intent.putExtra("KEY_FROM_DUMMYSTART", true);
                        startActivity(intent);

                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                } else {
                    // refresh user profile image and button state
                    this.getMenuFragments().refreshProfileImage();
                }

                break;

            case 3:// from Video activity
                if (data != null && data.getAction() != null) {
                    LogUtil.logInfo(TAG, data.getAction());
                }

                // Both RESULT_CANCELED and RESULT_OK dismiss progress and hide the share overlay
                // of the serve or track view.
                if (resultCode == RESULT_CANCELED || resultCode == RESULT_OK) {
                    this.dismissProgressDialog();
                    if (GlobalState.getInstance().isModeOneStrict()) {
                        if (this.menuFragments.getServeFragment() != null) {
                            this.menuFragments.getServeFragment().refreshProfileImage();
                            this.menuFragments.getServeFragment().hideShareOverlay();
                        }
                    } else if (this.menuFragments.getTrackFragment() != null) {
                        this.menuFragments.getTrackFragment().hideShareOverlay();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Only a showing dialog is dismissed and cleared. A created but hidden dialog keeps its
     * reference.
     */
    void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    public static BluetoothServiceWrapper getServiceHelper() {
        return getGolfSenseServiceHelper();
    }

    /**
     * Uses the application context for the intent. BIND_AUTO_CREATE starts the service if it is
     * not running and keeps it alive while bound.
     */
    public void bindGolfSenseService() {
        Intent service = new Intent(getApplicationContext(), GolfSenseService.class);
        this.bindService(service, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindGolfSenseService() {
        this.unbindService(this.serviceConnection);
    }

    /**
     * Builds a new wrapper on each call, so callers always see the latest proxy. Before binding,
     * or if fetching the Bluetooth binder throws RemoteException, the wrapper holds null.
     */
    public static BluetoothServiceWrapper getGolfSenseServiceHelper() {
        if (golfSenseServiceProxy == null) {
            return new BluetoothServiceWrapper(null);
        } else {
            try {
                BluetoothServiceInterface service = BluetoothServiceStub
                        .asInterface(golfSenseServiceProxy.getBluetoothServiceBinder());
                return new BluetoothServiceWrapper(service);
            } catch (RemoteException e) {
                e.printStackTrace();
                return new BluetoothServiceWrapper(null);
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            LogUtil.logDebug(TAG, "[ServiceConnection]GolfSenseService connected!");
            // Converts the raw binder to the service interface. Later getGolfSenseServiceHelper
            // calls use it to reach the Bluetooth service.
            golfSenseServiceProxy = GolfSenseServiceStub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            LogUtil.logDebug(TAG, "[ServiceConnection]GolfSenseService disconnected!");
        }
    };

    public void showSensorDisconnectDialog() {
        // Any previous dialog is dismissed first, so at most one disconnect dialog is shown.
        dismissSensorDisconnectDialog();
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        sensorDisconnectDialog = builder1.create();
        View view = LayoutInflater.from(this).inflate(
                R.layout.home_sensor_disconnect, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setTypeface(FontManager.getInstance().getAvenirRoman());
        final ImageView image = (ImageView) view.findViewById(R.id.img);
        Animation connect_Animation = AnimationUtils.loadAnimation(this,
                R.anim.refresh_btn);
        connect_Animation.setInterpolator(new LinearInterpolator());
        // The spinner image rotates at constant speed because of the linear interpolator.
        image.startAnimation(connect_Animation);
        final Button btn = (Button) view.findViewById(R.id.done);
        btn.setTypeface(FontManager.getInstance().getAvenirHeavy());

        TextView textView2 = (TextView) view.findViewById(R.id.textView_03);
        textView2.setTypeface(FontManager.getInstance().getDefaultTypeface());
        // Back cancels the dialog, but touches outside it do not.
        sensorDisconnectDialog.setCancelable(true);
        sensorDisconnectDialog.setCanceledOnTouchOutside(false);
        Window window = sensorDisconnectDialog.getWindow();

        // setContentView is called after show() because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        sensorDisconnectDialog.show();
        sensorDisconnectDialog.setContentView(view);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sensorDisconnectDialog.dismiss();
            }
        });
        // The window is sized after show, when its attributes take effect. On a 1080×1920 screen
        // the dialog becomes 900×1280.
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (ScreenUtil.getInstance().getScreenWidth(this) / 1.2f);
        p.height = (int) (ScreenUtil.getInstance().getScreenHeight(this) / 1.5f);
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
    }

    public void dismissSensorDisconnectDialog() {
        // The reference is kept after dismissal. Dismissing an already closed dialog has no
        // effect, so repeated calls from onResume, onPause and onStop are harmless.
        if (sensorDisconnectDialog != null) {
            sensorDisconnectDialog.dismiss();
        }
    }

    /**
     * commitAllowingStateLoss lets these replacements run even after state has been saved, at the
     * cost that such a change can be lost if the activity is restored.
     */
    private void replaceContentFragment(Fragment f) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, f);
        ft.commitAllowingStateLoss();
    }

    private void replaceMenuFragment(Fragment f) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.menu_frame, f);
        ft.commitAllowingStateLoss();
    }

    public void replaceMenuTwoFragment(Fragment f) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.menu_frame_two, f);
        ft.commitAllowingStateLoss();
    }

    public void showContentFragment(Fragment f) {

        this.replaceContentFragment(f);
    }

    /**
     * Shows serve history at 0 inside the center HomeFragment. No sliding menu is opened.
     */
    public void showLeftMenuFragment() {
        this.menuFragments.showServeHistory(0);
    }

    public void showPlayHistoryFragment() {
        this.menuFragments.showPlayHistory(0);
    }

    public void showTrackFragment() {
        this.menuFragments.showTrackFragment();
    }

    public void refreshMenuFragment() {
        this.menuFragments.showHomePath();
    }

    /**
     * Passes num to the center fragment's compare view.
     */
    public void setMenuState(int num) {
        this.menuFragments.showCompareFragment(num);
    }

    public void updateMenuFragment() {
        this.menuFragments.showRacketFragment();
    }

    /**
     * Null-checked, so this is safe to call before onCreate builds the center fragment. The value
     * goes to setPlayHistoryMode unchanged.
     */
    public void setMenuOffset(int percent) {
        if (this.menuFragments != null) {
            this.menuFragments.setPlayHistoryMode(percent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        this.dismissSensorDisconnectDialog();

    }

    public boolean isSlidingMenuOpen() {
        return (this.slidingMenu != null) ? this.slidingMenu.isMenuShowing() : false;
    }

    public void refreshSyncProgress() {

        int updateCount = DataSyncProgressDialog.getInstance(this).count;
        // Sync progress appears only when pending updates exist, a home or history tab is active,
        // the center pane is showing and trial mode is off. For example, a count of 5 on HOME in
        // CENTER calls startSync(5, …). A count of 0 or the RIGHT pane shows nothing.
        if (updateCount > 0) {
            if ((GlobalState.getInstance().currentTab == MainTab.HOME
                    || GlobalState.getInstance().currentTab == MainTab.SERVE_HISTORY
                    || GlobalState.getInstance().currentTab == MainTab.PLAY_HISTORY)
                    && GlobalState.getInstance().viewMode == Alignment.CENTER) {
                if (!AppConstants.isTrialMode) {
                    DataSyncProgressDialog.getInstance(this).startSync(updateCount, getMenuFragments());
                }
            }
        }
    }

    public void handleCenterPage() {
        // Uses isModeOne, not the strict variant used elsewhere. While the dashboard radio is
        // checked, a negative lastIndex shows the analyze view. Otherwise that child is shown,
        // e.g. lastIndex 2 → showAnalyzeChild(2).
        if (GlobalState.getInstance().isModeOne()) {
            this.getServeFragment().refreshSwingData();
            if (this.getServeFragment().dashboardViewRadio.isChecked()) {
                if (AppConstants.lastIndex < 0) {
                    this.getServeFragment().showAnalyzeView();
                } else {
                    this.getServeFragment().showAnalyzeChild(AppConstants.lastIndex);
                }
            }
        }
    }

}
