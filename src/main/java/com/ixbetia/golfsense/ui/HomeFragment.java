/*
 * Acts as the main screen's host: it swaps child fragments between six FrameLayout containers and
 * keeps the shared flags in GlobalState and AppConstants in step with whichever one is showing.
 * Each navigation method sets a mode number (0 for the home path, 1 for serve history, 2 for play
 * history and track) and then calls showFragmentAt or showContentFragment. Both of those hide
 * every container first and then make one visible. Sensor events reach it as listener callbacks,
 * which update the connect button, route a finished data dump to a report or history view, or
 * raise a mode dialog that signals BluetoothConnController.sportsTypeLock. onDismiss is the way
 * back to the home path, and it resets the mode and the swing ids.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.Alignment;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.logic.MainTab;
import com.ixbetia.golfsense.data.models.SensorType;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.dataprocess.bluetooth.BluetoothConnController;
import com.ixbetia.golfsense.ui.activities.AccountAddActivity;
import com.ixbetia.golfsense.ui.activities.CalibrationActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.UserProfileActivity;
import com.ixbetia.golfsense.ui.callbacks.IndexListener;
import com.ixbetia.golfsense.ui.callbacks.StepListener;
import com.ixbetia.golfsense.ui.fragment.DashboardAccountFragment;
import com.ixbetia.golfsense.ui.fragment.MyRacketFragment;
import com.ixbetia.golfsense.ui.fragment.SessionReportFragment;
import com.ixbetia.golfsense.ui.fragment.SettingFragment;
import com.ixbetia.golfsense.ui.widget.DataSyncProgressDialog;
import com.ixbetia.golfsense.util.DialogUtils;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the listener for the title bar and for HomeActivity's side menu, so one instance
 * answers index, step, center-UI, top-bar and menu callbacks.
 */
public class HomeFragment extends Fragment implements IndexListener, StepListener, CenterUIListener, HomeTopListener, HomeMenuListener {

    String TAG = HomeFragment.class.getSimpleName();
    @ViewInject(R.id.home_top_view)
    public HomeTopView titleBar;
    @ViewInject(R.id.connect_battery_btn)
    private ImageView connectBatteryButton;
    @ViewInject(R.id.iv_connect_wrong_mode)
    private ImageView wrongModeIcon;
    @ViewInject(R.id.fragment_track_container)
    private FrameLayout trackContainer;
    @ViewInject(R.id.fragment_container_other)
    private FrameLayout otherContainer;
    @ViewInject(R.id.fragment_3Dserve_container)
    private FrameLayout serve3DContainer;
    @ViewInject(R.id.fragment_home_container)
    private FrameLayout homeContainer;
    @ViewInject(R.id.fragment_session_repoort)
    FrameLayout sessionReportContainer;
    @ViewInject(R.id.fragment_container_racquet)
    private FrameLayout racquetContainer;
    @ViewInject(R.id.iv_user_profile)
    private ImageView userProfileImage;
    @ViewInject(R.id.fl_container)
    private FrameLayout contentContainer;
    /**
     * Set in onAttach; most navigation and dialog code dereferences it, so it must be attached
     * first.
     */
    HomeActivity homeActivity;
    /**
     * Frame animation on the connect button's background; onBluetoothConnected replaces it each
     * time it runs.
     */
    AnimationDrawable connectAnimation;
    /**
     * Public, and showFragmentAt may swap it for the HomeServeFragment it finds already in the 3D
     * container.
     */
    public HomeServeFragment serveFragment;
    @ViewInject(R.id.history_btn)
    public ImageView historyButton;
    @ViewInject(R.id.left_menu_btn)
    private ImageView leftMenuButton;
    /**
     * Created lazily by showProgress and reused, so only one spinner exists per fragment.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced on each showHomePath call, but showFragmentAt points it back at the fragment
     * already in the home container when there is one.
     */
    private HomePathIntoFragment homePathFragment;
    /**
     * Recreated on every showPlayHistory call, so it reflects the last clickPosition passed in.
     */
    private TrackPlayFragment playHistoryFragment;
    /**
     * The fragments from here down are created once and reused, except secondaryFragment, which is
     * recreated after it reports being destroyed.
     */
    private HomeTrackFragment trackFragment;
    private TrainCenterFragment secondaryFragment;
    private MyRacketFragment racketFragment;
    private DashboardAccountFragment dashboardAccountFragment;
    private SettingFragment settingFragment;
    private HelpFragment helpFragment;
    /**
     * Public, so other code can check or dismiss it; showModeChangeDialog builds a new one only
     * when this is null or not showing.
     */
    public AlertDialog modeDialog;
    public static boolean isFirstLaunch = false;
    /**
     * Starts at 0 and changes only through setBatteryLevel; nothing in this class derives it.
     */
    private int batteryLevel = 0;
    /**
     * Set true by showHomePath and onDismiss, and false by every other navigation method.
     */
    private boolean isHomeVisible = true;
    /**
     * Static and passed unchanged to startActivityForResult in openCalibration; it is 0 unless
     * other code assigns it.
     */
    public static int requestCode;
    AtomicInteger pendingSwingCount = new AtomicInteger(-1);

    /**
     * Returns null until openSettings has been called once.
     */
    public SettingFragment getSettingsFragment() {
        return settingFragment;
    }

    /**
     * The sensor's firmware-update row lives in the settings page.
     */
    public SettingFragment getDeviceFragment() {
        return getSettingsFragment();
    }

    /**
     * The isOpenFromHome flag only matters on the first call, because the created fragment is
     * cached and reused after that. Settings, like every fragment that is not TrainCenterFragment,
     * goes to the racquet container.
     */
    public void openSettings(boolean isOpenFromHome) {
        isHomeVisible = false;
        titleBar.setTitleWithListener("", this);
        if (settingFragment == null) {
            settingFragment = SettingFragment.newInstance(isOpenFromHome);
        }
        showContentFragment(settingFragment);
    }


    /**
     * Help is created once and shown in the racquet container through showContentFragment.
     */
    public void openHelp() {
        isHomeVisible = false;
        titleBar.setTitleWithListener("", this);
        if (helpFragment == null) {
            helpFragment = HelpFragment.newInstance();
        }
        showContentFragment(helpFragment);
    }

    /**
     * Cached after the first call; onActivityResult forwards results to this instance while the
     * current tab is DASHBOARD_ACCOUNT.
     */
    public void openAccount() {
        isHomeVisible = false;
        titleBar.setTitleWithListener("", this);
        if (dashboardAccountFragment == null) {
            dashboardAccountFragment = DashboardAccountFragment.newInstance(0);
        }
        showContentFragment(dashboardAccountFragment);

    }

    /**
     * These getters return null until the matching show method has run.
     */
    public TrackPlayFragment getPlayHistoryFragment() {
        return playHistoryFragment;
    }

    public HomeServeFragment getServeFragment() {
        return serveFragment;
    }

    public HomePathIntoFragment getPathFragment() {
        return homePathFragment;
    }

    public HomeTrackFragment getTrackFragment() {
        return trackFragment;
    }

    /**
     * The serve view is the one holding the shared GL scene.
     */
    public HomeServeFragment getCurrentFragment() {
        return getServeFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a HomeActivity.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home, null);
        // Binds every @ViewInject field to its view; this has to happen before onViewCreated,
        // which uses titleBar and the containers.
        ViewUtils.inject(this, view);
        // Makes this fragment the side-menu listener; onDismiss registers it again after other
        // screens may have taken over.
        homeActivity.setSideMenuListener((StepListener) this);
        return view;
    }

    /**
     * Looks only at the newest session, because querySessionReports sorts by start_time
     * descending. The result is true when that session's end_time is 0 or less. For example, a
     * newest row with end_time 0 gives true, and an empty list gives false.
     */
    public boolean hasSessions() {
        List list = querySessionReports();
        if (list != null && list.size() > 0) {
            ZGSessionData zgSessionData = (ZGSessionData) list.get(0);
            return zgSessionData.getEnd_time() <= 0;
        }
        return false;
    }

    public List getSessions() {
        return querySessionReports();
    }

    /**
     * Filters sessions by the current user's id, newest first; getCurrentUser is dereferenced, so
     * a current user must be set.
     */
    public List querySessionReports() {
        List list = DatabaseManager
                .getInstance()
                .querySessionReport(
                        "user_id=? ",
                        new String[]{String.valueOf(GlobalState.getInstance().getCurrentUser().get__id())},
                        "start_time DESC ");
        return list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The home path is always shown first; if the newest session has no positive end time,
        // play history at position 0 replaces it straight away.
        showHomePath();
        if (hasSessions()) {
            showPlayHistory(0);
        }
        bindClickListeners();
        titleBar.setHomeTopListener(this);
    }

    /**
     * bind click listeners for view widget..
     */
    public void bindClickListeners() {
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static freezeEnabled flag chooses the menu: the right menu when it is false,
                // the center menu when it is true.
                if (!UserHistoryFragment.freezeEnabled) {
                    homeActivity.showRightMenu();
                } else {
                    homeActivity.showCenterMenu();
                }
            }
        });

        leftMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the dashboard is refreshing, the left button opens the center menu
                // instead.
                if (!DashboardFragment.isRefreshing) {
                    // For user id 1, the left button opens the account add screen instead of the
                    // side menu. updateBatteryView() treats the same id specially.
                    if (GlobalState.getInstance().getCurrentUser().get__id() == 1) {
                        Intent intent = new Intent(homeActivity, AccountAddActivity.class);
                        intent.putExtra("KEY_FROM_DUMMYSTART", true);
                        startActivity(intent);
                    } else {
                        homeActivity.showLeftMenu();
                    }
                } else {
                    homeActivity.showCenterMenu();
                }
            }
        });


    }

    public void showHomePath() {
        // Mode 0 comes before refreshProfileImage and the fragment swap, so callbacks fired during
        // the swap see the home mode.
        GlobalState.getInstance().setMode(0);
        refreshProfileImage();
        isHomeVisible = true;
        titleBar.setTitleWithListener(getString(R.string.str2_0_0_MENU_TXT_3), this);
        // A new instance is built on every call; showFragmentAt discards it when a home fragment
        // is already in the container.
        homePathFragment = new HomePathIntoFragment();
        showFragmentAt(homePathFragment, 0);
    }

    public void showPlayHistory(int clickPosition) {
        // Mode 2 and the PLAY_HISTORY tab are set before the swap, and the back icon replaces the
        // menu icon until onDismiss restores it.
        GlobalState.getInstance().setMode(2);
        GlobalState.getInstance().currentTab = MainTab.PLAY_HISTORY;
        isHomeVisible = false;
        showHistoryButton();
        leftMenuButton.setImageResource(R.drawable.common_back_normal);
        titleBar.setTitleWithListener(getString(R.string.strWireframe_59), this);
        playHistoryFragment = TrackPlayFragment.newInstance(clickPosition);
        // Position 0 makes showFragmentAt clear both swing ids; the fragment goes to the track
        // container with the slide-out animation.
        showFragmentAt(playHistoryFragment, 0);
    }

    /**
     * Shows the play session's swing detail in mode two. It is created once and kept, so the
     * sensor broadcasts can refresh it through getTrackFragment(). Each time it opens, it is
     * refreshed on the session of the current user's latest recorded shot (serves are the rows
     * with a service court).
     */
    public void showTrackFragment() {
        GlobalState.getInstance().setMode(2);
        isHomeVisible = false;
        if (trackFragment == null) {
            trackFragment = new HomeTrackFragment();
        }
        showFragmentAt(trackFragment, 0);
        // Takes the row with the highest l_id for the current user and service_court 0, and stores
        // its id as the last swing id for the refresh below.
        ZGSwingsBean lastShot = DatabaseManager.getInstance().querySwingOne("user_id = ? AND service_court = 0 ",
                new String[]{Integer.toString(GlobalState.getInstance().getCurrentUser().get__id())}, "l_id DESC");
        if (lastShot != null) {
            GlobalState.getInstance().setLastSwingId(lastShot.getL_id());
        }
        // Applies the replace that showFragmentAt committed, so the fragment is attached before
        // refreshSwingData runs on it.
        getChildFragmentManager().executePendingTransactions();
        trackFragment.refreshSwingData();
    }

    public void showServeHistory(int position) {
        // Service court 1 and mode 1 are set before the swap, because showFragmentAt checks
        // isModeOne to decide on the animation.
        GlobalState.getInstance().setServiceCourt(1);
        GlobalState.getInstance().setMode(1);
        GlobalState.getInstance().currentTab = MainTab.SERVE_HISTORY;
        titleBar.setUpdateCenterUI(this);
        showHistoryButton();
        isHomeVisible = false;
        leftMenuButton.setImageResource(R.drawable.common_back_normal);
        titleBar.setTitleWithListener("", this);
        // The position reaches the fragment only when it is first created; later calls pass it to
        // showFragmentAt alone.
        if (serveFragment == null) {
            serveFragment = HomeServeFragment.newInstance(position);
        }
        // A position above 0 keeps the current swing ids and skips the slide animation. For
        // example, onPageSelected with 5 dumped swings calls this with 5.
        showFragmentAt(serveFragment, position);
    }

    /**
     * Shows the compare fragment, creating a new one if none exists or the old one is destroyed.
     */
    public void showCompareFragment(int selected) {
        isHomeVisible = false;
        titleBar.setTitleWithListener("", this);
        // The selected index is used only when a new instance is built.
        if (secondaryFragment == null || (secondaryFragment != null && secondaryFragment.isDestroyed())) {
            secondaryFragment = TrainCenterFragment.newInstance(selected);
        }
        showContentFragment(secondaryFragment);
    }

    public void showRacketFragment() {
        isHomeVisible = false;
        titleBar.setTitleWithListener("", this);
        if (racketFragment == null) {
            racketFragment = new MyRacketFragment();
        }
        // The racket screen uses the racquet container, like settings, help and account.
        showContentFragment(racketFragment);
    }

    public void showSessionReport(final int mode, final int reportType) {
        // Set on every call whatever the mode; onSessionResume clears it again.
        AppConstants.isTrialMode = true;
        // Mode 1 shows the report at once; mode 2 slides it up, but only if the container is not
        // already shown; any other mode changes only the flag above.
        if (mode == 1) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_session_repoort, SessionReportFragment.newInstance(mode, reportType));
            transaction.commit();
            sessionReportContainer.setVisibility(View.VISIBLE);
        } else if (mode == 2 && !sessionReportContainer.isShown()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_session_repoort, SessionReportFragment.newInstance(mode, reportType));
            transaction.commit();
            final Animation slideUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_slide_in_from_bottom);
            slideUpAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The container becomes visible only when the slide starts, so the report does
                    // not appear before the animation.
                    sessionReportContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Handler() binds to the calling thread's looper, so this must run on a looper thread
            // such as the main thread; the slide starts after 300 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    sessionReportContainer.startAnimation(slideUpAnim);

                }
            }, 300L);
        }

    }

    public void showFragmentAt(Fragment fragment, int position) {
        // Every fragment switch clears the connected flag and the busy and locked states, even
        // when the same fragment is shown again.
        AppConstants.isConnected = false;
        GlobalState.getInstance().setBusy(false);
        GlobalState.getInstance().setLocked(false);
        // A position of 0 or less clears both the current and the history swing id to -1; a
        // positive position keeps them.
        if (position <= 0) {
            GlobalState.getInstance().setSwingId(-1L);
            GlobalState.getInstance().setHistorySwingId(-1L);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideAllContainers();
        // The branch depends on the fragment's type: serve goes to the 3D container, the home path
        // to the home container, anything else to the track container.
        if (fragment instanceof HomeServeFragment) {
            Fragment innerFragment = getChildFragmentManager().findFragmentById(R.id.fragment_3Dserve_container);
            serve3DContainer.setVisibility(View.VISIBLE);
            // play animation
            if (GlobalState.getInstance().isModeOne()) {
                // The serve slide-out runs only in mode one, when the view alignment is not RIGHT
                // and the position is below 1.
                if (GlobalState.getInstance().viewMode != Alignment.RIGHT && position < 1) {
                    serve3DContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.out_to_left));
                }
            }
            // An existing serve fragment is reused: it re-registers its listeners and refreshes,
            // and the method returns before the transaction is committed, so the passed fragment
            // is dropped.
            if (innerFragment != null) {
                serveFragment = (HomeServeFragment) innerFragment;
                serveFragment.registerCallbackListener();
                if (serveFragment != null) {
                    serveFragment.registerHomeListener();
                    serveFragment.refreshSwingData();
                    serveFragment.inflateAnalyzeLayout();
                    serveFragment.refreshStatus();
                }
                // When the sensor service is ready but not in serve mode, this asks the user to
                // switch the mode (dialog type 2).
                if (HomeActivity.getGolfSenseServiceHelper().isInitialized() && !HomeActivity.getGolfSenseServiceHelper().isServeMode()) {
                    onMatchSelected();
                }
                return;
            } else {
                transaction.replace(R.id.fragment_3Dserve_container, fragment);
            }
        } else if (fragment instanceof HomePathIntoFragment) {
            homeContainer.setVisibility(View.VISIBLE);
            Fragment innerFragment = getChildFragmentManager().findFragmentById(R.id.fragment_home_container);
            // The home fragment is added only once; later calls keep the attached one and update
            // homePathFragment to match it.
            if (innerFragment == null) {
                transaction.replace(R.id.fragment_home_container, fragment);
            } else {
                homePathFragment = (HomePathIntoFragment) innerFragment;
            }
        } else {
            trackContainer.setVisibility(View.VISIBLE);
            trackContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.out_to_left));
            // The track container is replaced on every call and animated each time.
            transaction.replace(R.id.fragment_track_container, fragment);
        }
        // commit() is asynchronous; callers that need the fragment attached at once call
        // executePendingTransactions, as showTrackFragment does.
        transaction.commit();
    }

    /**
     * Only TrainCenterFragment goes to the other container; settings, help, account and racket all
     * share the racquet container, so each one replaces the previous one.
     */
    public void showContentFragment(Fragment fragment) {
        hideAllContainers();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fragment instanceof TrainCenterFragment) {
            otherContainer.setVisibility(View.VISIBLE);
            transaction.replace(R.id.fragment_container_other, fragment);
        } else {
            racquetContainer.setVisibility(View.VISIBLE);
            transaction.replace(R.id.fragment_container_racquet, fragment);
        }
        transaction.commit();
    }

    public void onBluetoothConnected() {
        LogUtil.logInfo(TAG, "[home_connect_anim_start]");
        // Any running animation is stopped before the background is replaced, so two animations
        // never run at once.
        if (connectAnimation != null && connectAnimation.isRunning()) {
            connectAnimation.stop();
        }
        connectBatteryButton.setBackgroundResource(R.drawable.home_connect_action_anim_start);
        // The cast needs the new background resource to be an animation-list drawable.
        connectAnimation = (AnimationDrawable) connectBatteryButton.getBackground();
        // The animation starts from a posted runnable, so it begins only after the background
        // change has reached the view.
        connectBatteryButton.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.logInfo("anim_running", "anim_running");
                connectAnimation.start();
            }

        });
    }

    /**
     * The background changes only when the animation was running; if it was not, the call does
     * nothing, which includes the case of no earlier onBluetoothConnected.
     */
    public void stopConnectAnimation(boolean connected) {
        LogUtil.logInfo(TAG, "[home_connect_anim_stop]");
        if (connectAnimation != null && connectAnimation.isRunning()) {
            connectAnimation.stop();
            if (connected) {
                connectBatteryButton.setBackgroundResource(R.drawable.btn_5_sensor_status_mask1);
                LogUtil.logInfo(TAG, "connect_battery_btn setbackground btn_5_sensor_status_mask1");
            } else {
                connectBatteryButton.setBackgroundResource(R.drawable.ct_5_no_device);
                LogUtil.logInfo(TAG, "connect_battery_btn setbackground ct_5_no_device");
                LogUtil.logInfo(TAG, "[home_connect_anim_stop]" + "ct_5_no_device ");
            }

        }

    }

    public void setSensorConnected(boolean connected) {
        stopConnectAnimation(connected);
    }

    public void setNoDeviceBackground() {
        connectBatteryButton.setBackgroundResource(R.drawable.ct_5_no_device);
    }

    public void onSensorInitFailed() {
        setNoDeviceBackground();
    }

    public void onSensorInitSuccess() {
        connectBatteryButton.setClickable(true);
    }

    public void onDeviceButtonPressed() {
        // A busy state selects the history swing id; otherwise the current swing id is used.
        long swingId;
        if (GlobalState.getInstance().isBusy()) {
            swingId = GlobalState.getInstance().getHistorySwingId();
        } else {
            swingId = GlobalState.getInstance().getSwingId();
        }
        // Ids of 0 or below, such as the -1 written by showFragmentAt and onDismiss, leave the
        // star unchanged.
        if (swingId > 0) {
            ZGSwingsBean swingBean = DatabaseManager.getInstance().querySwingOne
                    ("l_id = ? ",
                            new String[]{Long.toString(swingId)}, null);
            if (swingBean != null) {
                // Any nonzero is_favorite shows the clicked star drawable.
                if (swingBean.getIs_favorite() != 0) {
                    titleBar.setStarViewbg(R.drawable.btn_5_star_click);
                } else {
                    titleBar.setStarViewbg(R.drawable.btn_5_star);
                }
            }
        }
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void updateBatteryView() {
        LogUtil.logInfo("refreshBattery", "refreshBattery_userID=  " + GlobalState.getInstance().getCurrentUser().get__id());
        // User id 1 always shows the no-device background and skips the sensor check, matching the
        // left button's special case.
        if (GlobalState.getInstance().getCurrentUser() != null && GlobalState.getInstance().getCurrentUser().get__id() == 1) {
            connectBatteryButton.setBackgroundResource(R.drawable.ct_5_no_device);
            return;
        }
        LogUtil.logInfo(TAG, "[refreshBattery] isinit=  " + HomeActivity.getGolfSenseServiceHelper().isInitialized());
        // When the service is not initialized, the background is left as it was.
        if (HomeActivity.getGolfSenseServiceHelper().isInitialized()) {
            connectBatteryButton.setBackgroundResource(R.drawable.btn_5_sensor_status_mask1);
        }
    }

    /**
     * A view opened with the sensor already connected shows its state at once.
     */
    public void onDeviceConnected() {
        updateBatteryView();
    }

    @Override
    public void onSave() {
        // Opens the left menu and then starts the sync service.
        homeActivity.showLeftMenu();
        homeActivity.startSyncService();
    }

    @Override
    public void onDelete() {
        homeActivity.showRightMenu();
    }

    @Override
    public void onBack() {
        homeActivity.showCenterMenu();
    }

    /**
     * Back from the serve view returns to the home screen.
     */
    public void refreshPage() {
        onDismiss();
    }

    @Override
    public void onDismiss() {
        // Restores the title bar and menu listener that other screens change, and clears the
        // locked state and the wrong-type sensor state.
        titleBar.enableLeftMenuButton();
        homeActivity.setSideMenuListener((StepListener) this);
        AppConstants.isLoggedIn = true;
        if (serveFragment != null) {
            serveFragment.hideBottomMenu();
        }
        GlobalState.getInstance().setLocked(false);
        GlobalState.getInstance().setSensorType(SensorType.RIGHT_TYPE);
        titleBar.showLeftMenuButton();
        hideWrongTypeIcon();
        // All containers are hidden first, then the home container slides in; getPathFragment must
        // not be null, which holds once onViewCreated has run showHomePath.
        hideAllContainers();
        Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.int_to_right);
        homeContainer.startAnimation(slideUp);
        homeContainer.setVisibility(View.VISIBLE);
        getPathFragment().refreshTrainingCard();
        isHomeVisible = true;
        // Unlike showHomePath, this path sets the home title in upper case.
        titleBar.setTitleWithListener(getString(R.string.str2_0_0_MENU_TXT_3).toUpperCase(), this);
        titleBar.home_compare_cancle.setVisibility(View.GONE);
        refreshProfileImage();
        titleBar.makeSwingStarInvisible();
        leftMenuButton.setImageResource(R.drawable.common_menu_normal);
        // Resets the same state as showFragmentAt with position 0: mode 0 and both swing ids at
        // -1.
        GlobalState.getInstance().setMode(0);
        GlobalState.getInstance().setHistorySwingId(-1L);
        GlobalState.getInstance().setSwingId(-1L);
        homeActivity.refreshSyncProgress();
    }

    public void refreshProfileImage() {
        // Hides the history button and shows contentContainer, the reverse of showHistoryButton.
        historyButton.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        // The portrait is loaded by the current user's id as a string; when that gives null, the
        // bundled default portrait is used.
        Bitmap bitmap = FileUtil.loadBitmap(String.valueOf(GlobalState.getInstance().getCurrentUser().get__id()));
        if (bitmap != null) {
            float scale = (float) ScreenUtil.getInstance().getScreenWidth(getActivity()) / (float) bitmap.getWidth();
            LogUtil.logInfo(TAG, "scale= " + scale + " =bitmap_windth= " + bitmap.getWidth() + " =bitmap_height= " + bitmap.getHeight());
            userProfileImage.setImageBitmap(bitmap);
        } else {
            userProfileImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ct_0_default_portrait_mid));
        }
        // The listener is replaced on each refresh; tapping opens the profile screen with a slide
        // transition and records an analytics event.
        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_to_left, R.anim.int_to_left);
                MixpanelTracker.trackEventIfAllowed("tapped.homescreen.profile");
            }
        });
    }

    public void setPlayHistoryMode(int mode) {
        // Does nothing until showPlayHistory has created the play history fragment.
        if (playHistoryFragment != null) {
            playHistoryFragment.onTrackAction(mode);
        }
    }

    public void showHistoryButton() {
        historyButton.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    public void hideNavButtons() {
        // INVISIBLE keeps the buttons' layout space, unlike the GONE used elsewhere for the
        // history button.
        historyButton.setVisibility(View.INVISIBLE);
        leftMenuButton.setVisibility(View.INVISIBLE);
    }

    public void showNavButtons() {
        historyButton.setVisibility(View.VISIBLE);
        leftMenuButton.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the date and time texts on to the top view, if it exists.
     */
    public void setTopText(String dateText, String timeText) {
        if (titleBar != null) {
            titleBar.setSwingDateTime(dateText, timeText);
        }
    }


    @Override
    public void onPrepareStep() {

    }

    @Override
    public void onCountdownStep() {

    }

    @Override
    public void onResultSuccess() {

    }

    @Override
    public void onResultFailure() {
        // A failed result only refreshes the portrait and restores the profile area.
        refreshProfileImage();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onConfirm() {
        // Clears the compare state on the serve fragment, if one exists.
        if (serveFragment != null) {
            serveFragment.resetCompareState();
        }
    }

    @Override
    public void onSaveState(boolean isTrainCenterOpen) {
        openCalibration(isTrainCenterOpen);
    }

    @Override
    public void onPracticeSelected() {
        // Toggles the favorite state of the serve fragment's current swing.
        if (serveFragment != null) {
            serveFragment.toggleFavorite();
        }
    }

    @Override
    public void onMatchSelected() {
        // Type 3 is passed when the service reports serve mode, type 2 otherwise; nothing happens
        // until the service is initialized.
        if (HomeActivity.getGolfSenseServiceHelper().isInitialized()) {
            showModeChangeDialog(HomeActivity.getGolfSenseServiceHelper().isServeMode() ? 3 : 2);
            titleBar.enableConnectButton();
        }
    }

    @Override
    public void onCancel() {
        if (GlobalState.getInstance().isModeOne()) {
            if (serveFragment != null) {
                serveFragment.hideBottomMenu();
            }
        }
    }

    public void onSessionResume() {
        // Hides the report and clears the trial flag that showSessionReport set.
        sessionReportContainer.setVisibility(View.GONE);
        AppConstants.isTrialMode = false;
        homeActivity.refreshSyncProgress();
        // Each mode re-registers the listeners of its own fragment; mode two also sets menu offset
        // 2 when the newest session has no positive end time.
        if (GlobalState.getInstance().isModeTwo()) {
            playHistoryFragment.registerSessionListener();
            playHistoryFragment.registerPageListener();
            if (hasSessions()) {
                homeActivity.setMenuOffset(2);
            }
        }
        if (GlobalState.getInstance().isModeOne()) {
            serveFragment.registerHomeListener();
            serveFragment.registerCallbackListener();
        }
        if (GlobalState.getInstance().isModeZero()) {
            refreshProfileImage();
        }
        // A pending reconnect is handled only in mode one; in other modes the flag stays set until
        // a later resume in mode one.
        if (homeActivity.pendingReconnect) {
            if (GlobalState.getInstance().isModeOne()) {
                homeActivity.pendingReconnect = false;
                onMatchSelected();
            }
        }
    }

    @Override
    public void onPageSelected(int actualDumpSwingCount) {
        // The deleting state is read before dismissSync is called, and the rest of the method uses
        // that earlier value.
        boolean isDeleting = DataSyncProgressDialog.getInstance(getActivity()).isDeleting();
        LogUtil.logDebug(TAG, "[homefragment] actualDumpSwingCount " + actualDumpSwingCount);
        DataSyncProgressDialog.getInstance(getActivity()).dismissSync();
        if (!isDeleting) {
            // With swings dumped: serve mode with no unfinished session shows serve history at
            // that count; mode two with tracking active updates the stats; otherwise the count
            // becomes the report type of a mode-1 session report. For example, 12 swings in serve
            // mode after an ended session calls showServeHistory(12).
            if (actualDumpSwingCount > 0) {
                if (HomeActivity.getGolfSenseServiceHelper().isServeMode() && !hasSessions()) {
                    showServeHistory(actualDumpSwingCount);
                } else if (GlobalState.getInstance().isModeTwo() && playHistoryFragment.isTracking()) {
                    playHistoryFragment.updateStats();
                } else {
                    showSessionReport(1, actualDumpSwingCount);
                }
            } else {
                // With no swings dumped outside serve mode, the service's current session row for
                // this user is deleted.
                if (!HomeActivity.getGolfSenseServiceHelper().isServeMode()) {
                    DatabaseManager.getInstance().deleteSessionReport(
                            "user_id=?  AND session_id=? ",
                            new String[]{
                                    String.valueOf(GlobalState.getInstance()
                                            .getCurrentUser().get__id()),
                                    String.valueOf(HomeActivity.getGolfSenseServiceHelper().getSessionId())});
                }
            }
        } else {
            // During a delete in mode one, a sensor that is not in serve mode triggers the mode
            // prompt.
            if (GlobalState.getInstance().isModeOne()) {
                if (!HomeActivity.getGolfSenseServiceHelper().isServeMode()) {
                    onMatchSelected();
                }
            }
        }
        // After either branch, an unfinished session in mode two with the sensor in serve mode
        // raises the mode prompt again.
        if (hasSessions()) {
            if (GlobalState.getInstance().isModeTwo() && HomeActivity
                    .getGolfSenseServiceHelper().isServeMode()) {
                onMatchSelected();
            }

        }
    }

    public void hideAllContainers() {
        // Covers all six fragment containers but not contentContainer, which the profile and
        // history-button methods control.
        otherContainer.setVisibility(View.GONE);
        homeContainer.setVisibility(View.GONE);
        trackContainer.setVisibility(View.GONE);
        serve3DContainer.setVisibility(View.GONE);
        sessionReportContainer.setVisibility(View.GONE);
        racquetContainer.setVisibility(View.GONE);
    }

    public void showWrongTypeIcon() {
        // The wrong-mode icon appears only while the sensor service is initialized.
        if (HomeActivity.getGolfSenseServiceHelper().isInitialized()) {
            wrongModeIcon.setVisibility(View.VISIBLE);
        }
    }

    public void hideWrongTypeIcon() {
        wrongModeIcon.setVisibility(View.INVISIBLE);
    }

    public void showModeChangeDialog(final int type) {
        // A dialog that is already showing blocks a new one, so repeated prompts are ignored until
        // it is dismissed.
        if (modeDialog == null || !modeDialog.isShowing()) {
            modeDialog = new AlertDialog.Builder(getActivity()).create();
            modeDialog.setCanceledOnTouchOutside(false);
            // Type 3 selects the first message string; every other type selects the second.
            int stringId = (type == 3) ?
                    R.string.str138_1_1 : R.string.str138_1_2;
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.change_mode_tennis, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleText = (TextView) v.findViewById(R.id.title);
            titleText.setTypeface(FontManager.getInstance().getForzaBoldItalic());
            titleText.setText(getString(R.string.strwireframe_63));
            Button yesBtn = (Button) v.findViewById(R.id.yes);
            Button noBtn = (Button) v.findViewById(R.id.no);
            yesBtn.setTypeface(FontManager.getInstance().getAvenirHeavy());
            noBtn.setTypeface(FontManager.getInstance().getAvenirHeavy());
            ((TextView) v.findViewById(R.id.textView_01)).setTypeface(FontManager.getInstance().getDefaultTypeface());
            TextView textView2= ((TextView) v.findViewById(R.id.textView_02));
            textView2.setText(stringId);
            textView2.setTypeface(FontManager.getInstance().getDefaultTypeface());
            ((TextView) v.findViewById(R.id.textView_03)).setTypeface(FontManager.getInstance().getDefaultTypeface());
            modeDialog.setCancelable(false);
            Window window = modeDialog.getWindow();
            // The custom view is set after show(), once the dialog's window exists, and it
            // replaces the default content.
            modeDialog.show();
            modeDialog.setContentView(v);
            // Button handlers are set only for types 3 and 2, the two values that onMatchSelected
            // passes.
            if (type == 3) {
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each button writes its own code (1 to 4) into the shared lock and calls
                        // notifyAll under its monitor, waking any thread waiting on that lock.
                        synchronized (BluetoothConnController.sportsTypeLock) {
                            LogUtil.logInfo(TAG, "sportsTypeLock notify all" + " CHANGE_TYPE_FROM_3D_YES");
                            BluetoothConnController.sportsTypeLock.code = 1;
                            BluetoothConnController.sportsTypeLock.notifyAll();
                            // The spinner stays up until onSensorTypeChanged calls
                            // dismissProgress.
                            showProgress(getString(R.string.str202_4));
                            HomeActivity.getGolfSenseServiceHelper().sendCommand(64);
                        }
                        hideWrongTypeIcon();
                        GlobalState.getInstance().setSensorType(SensorType.RIGHT_TYPE);
                        modeDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject();
                            json.put("mode", "session");
                            MixpanelTracker.trackEventWithProperties("tapped.change_mode", json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining leaves the sensor marked WRONG_TYPE and shows the wrong-mode
                        // icon.
                        synchronized (BluetoothConnController.sportsTypeLock) {
                            LogUtil.logInfo(TAG, "sportsTypeLock notify all" + " code=" + "CHANGE_TYPE_FROM_3D_NO");
                            BluetoothConnController.sportsTypeLock.code = 2;
                            BluetoothConnController.sportsTypeLock.notifyAll();
                        }
                        modeDialog.dismiss();
                        showWrongTypeIcon();
                        GlobalState.getInstance().setSensorType(SensorType.WRONG_TYPE);

                    }
                });
            } else if (type == 2) {
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        synchronized (BluetoothConnController.sportsTypeLock) {
                            LogUtil.logInfo(TAG, "sportsTypeLock notify all");
                            BluetoothConnController.sportsTypeLock.code = 3;
                            BluetoothConnController.sportsTypeLock.notifyAll();
                            showProgress(getString(R.string.str202_4));
                            HomeActivity.getGolfSenseServiceHelper().sendCommand(65);
                        }
                        GlobalState.getInstance().setSensorType(SensorType.RIGHT_TYPE);
                        hideWrongTypeIcon();
                        modeDialog.dismiss();
                        // A failure while building the analytics properties is only printed and
                        // does not stop the dialog flow.
                        try {
                            JSONObject json = new JSONObject();
                            json.put("mode", "3dserve");
                            MixpanelTracker.trackEventWithProperties("tapped.change_mode", json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        synchronized (BluetoothConnController.sportsTypeLock) {
                            LogUtil.logInfo(TAG, "sportsTypeLock notify all");
                            BluetoothConnController.sportsTypeLock.code = 4;
                            BluetoothConnController.sportsTypeLock.notifyAll();
                        }
                        showWrongTypeIcon();
                        modeDialog.dismiss();
                        GlobalState.getInstance().setSensorType(SensorType.WRONG_TYPE);
                    }
                });
            }
            WindowManager.LayoutParams layoutparams = window.getAttributes();
            // The dialog is made 1/1.2 of the screen width; a 1080 px screen gives 900 px.
            layoutparams.width = (int) (ScreenUtil.getInstance().getScreenWidth(getActivity()) / 1.2f);
            window.setAttributes(layoutparams);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * The sensor is still being read, so a session cannot start yet.
     */
    public void showBusyDialog() {
        // Shows a one-button prompt built from the busy title, message and confirm strings.
        DialogUtils.showPromptDialog(getActivity(), getString(R.string.str70_76),
                getString(R.string.sync_busy_message), getString(R.string.str1_1));
    }

    /**
     * Checks the sensor's mode again, as after a connection.
     */
    public void syncSessions() {
        onMatchSelected();
    }

    /**
     * Called once the sensor reports its new mode.
     */
    public void onSensorTypeChanged() {
        dismissProgress();
    }

    public void dismissModeDialog() {
        // Safe to call at any time; it dismisses only a dialog that is showing.
        if (modeDialog != null && modeDialog.isShowing()) {
            modeDialog.dismiss();
        }
    }


    public void openCalibration(boolean isTrainCenterOpen) {
        // The calibration screen opens only when the sensor service is initialized, but the
        // analytics event is recorded either way.
        if (HomeActivity.getGolfSenseServiceHelper().isInitialized()) {
            Intent intent = new Intent(getActivity(), CalibrationActivity.class);
            GlobalState.getInstance().extraText = CalibrationActivity.class.getSimpleName();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // It is started from the activity, so the result goes to HomeActivity, using the
            // static requestCode.
            homeActivity.startActivityForResult(intent, requestCode);
        }
        MixpanelTracker.trackEventIfAllowed("tapped.calibration");
    }

    protected void showProgress(String msg) {
        // The dialog is built once and cannot be cancelled by the user; later calls only change
        // its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(homeActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while the account tab is current and its fragment exists; the
        // requestCode parameter shadows the static field.
        if (GlobalState.getInstance().currentTab == MainTab.DASHBOARD_ACCOUNT && dashboardAccountFragment != null) {
            dashboardAccountFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
