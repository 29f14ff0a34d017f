/*
 * Drives the home 3D swing screen. It hosts the shared GLSceneView and loads one swing's motion,
 * or two of them in compare mode, from DatabaseManager on background tasks, then queues the load
 * on the GL thread. Around the 3D view it shows a dashboard of swing statistics, a pull-down list
 * of the day's swings, a gallery that also covers neighbouring days, a slide-up action menu and a
 * screen lock. GlobalState decides which swing is shown: the history swing id while isBusy() is
 * true, otherwise the live swing id, plus a comparison swing id while GlobalState.isLocked() marks
 * compare mode. Most user actions write GlobalState and then call refreshSwingData, which re-reads
 * the current swing and re-runs every refresh step in a fixed order.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.logic.MainTab;
import com.ixbetia.golfsense.data.models.MotionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.logic.GL2JNILogic;
import com.ixbetia.golfsense.ui.activities.AnalyzeChildInfoActivity;
import com.ixbetia.golfsense.ui.activities.HistoryActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.callbacks.BaseActivity;
import com.ixbetia.golfsense.ui.callbacks.StepListener;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.ScreenshotUtils;
import com.ixbetia.golfsense.util.UnitConverter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The fragment is its own listener for clicks, the adv/deu court group and the lock slide bar. It
 * registers itself with the activity as side-menu and back-press listener and receives sync steps
 * through StepListener. State is split between instance fields, a few static fields and the
 * GlobalState singleton, so every refresh reads both.
 */
public class HomeServeFragment extends Fragment implements View.OnClickListener, android.widget.RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, BaseActivity, StepListener {
    public static final String TAG = HomeServeFragment.class.getSimpleName();
    /**
     * Set in onAttach and overwritten by each attach. The static helpers createSlideAnimation and
     * measureListHeight read the screen height through it, so a fragment must have been attached
     * before either helper is called.
     */
    public static HomeActivity homeActivity;
    /**
     * One GL view shared by every instance. GLSceneView.getInstance returns it, and onCreateView
     * moves it into this fragment's container.
     */
    static GLSceneView glView;
    public static boolean isDumpMode = false;
    public static boolean isSwingSaved = false;
    /**
     * Maps v to 4.1613·(v−0.6)³ + 0.2999. The curve is flat around v = 0.6, where it equals
     * 0.2999. At v = 0, x = −0.6 and x³ = −0.216, giving about −0.599. At v = 1, x = 0.4 and x³ =
     * 0.064, giving about 0.566. The output is not confined to 0..1, so anything that uses it must
     * accept negative values.
     */
    static final Interpolator speedInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float v) {
            float x = v - 0.6f;
            return 4.1613f * x * x * x + 0.2999f;
        }
    };

    /**
     * Shared by every instance. createSlideAnimation overwrites it on each call with 300 or 200 ms
     * before it builds the animation, so the value here is only a starting value.
     */
    static long animDuration = 300L;
    ImageView historyButton;
    ListView homeListView;
    ImageView listPanelHandler;
    private ImageView connectBatteryButton;
    public RadioButton homeViewRadio;
    private android.widget.RadioGroup dashboardSwitchGroup;
    public RadioButton dashboardViewRadio;
    private FrameLayout listPanelHandlerView;
    private RelativeLayout homeCenterView;
    private FrameLayout glContainer;
    private LinearLayout centerTopView;
    private HomeSwitchSwingsGallery switchSwingsGallery;
    private TextView connectSwingTv01;
    private TextView connectSwingTv02;
    private RelativeLayout noConnectSwingView;
    private ImageView noConnectSwingImg;
    private TextView noConnectSwingTv;
    private LinearLayout compareNameView;
    FrameLayout swingUserImg;
    FrameLayout compareSwingUserImg;
    TextView swingNameText;
    TextView compareSwingNameText;
    TextView swingBarSpeedText;
    TextView swingBarSpeedUnit;
    TextView compareBarSpeedText;
    private RelativeLayout shareOverLayout;
    private RelativeLayout overlayContainer;
    private TextView topTipText;
    private ImageView devConnectImage;
    private ProgressBar dumpProgress;
    private FrameLayout rootView;
    private View fragmentRootView;
    private Panel homePanel;
    RelativeLayout topDateView;
    private TextView topDateText;
    ImageView leftMenuButton;
    private ImageView swingStarButton;
    private ImageView compareCancelButton;
    RelativeLayout topDataTimeView;
    RelativeLayout topCompareTvView;
    private TextView compareTopText;

    private TextView analyzeAccountName;
    private TextView analyzeCompareAccountName;

    private AnalyzeTextViewShape analyzeSwingImpactSpeed;
    private AnalyzeTextViewShape analyzeSwingImpactSpeedUnits;
    private AnalyzeTextViewShape analyzeCompareSwingImpactSpeed;
    private AnalyzeTextViewShape analyzeCompareImpactSpeedUnits;

    private AnalyzeTextViewShape analyzeSwingEstSpeed;
    private AnalyzeTextViewShape analyzeSwingEstSpeedUnits;
    private AnalyzeTextViewShape analyzeCompareSwingEstSpeed;
    private AnalyzeTextViewShape analyzeCompareEstSpeedUnits;

    private AnalyzeTextViewShape analyzeSwingSpin;
    private AnalyzeTextViewShape analyzeCompareSwingSpin;

    private AnalyzeTextViewShape analyzeSwingUpSwingTime;
    private AnalyzeTextViewShape analyzeCompareSwingUpSwingTime;

    private AnalyzeTextViewShape analyzeSwingImpactTime;
    private AnalyzeTextViewShape analyzeCompareSwingImpactTime;

    private AnalyzeTextViewShape analyzeCompareImpactSpeedTv;
    private AnalyzeTextViewShape analyzeCompareEstSpeedTv;
    private AnalyzeTextViewShape analyzeCompareSpinTv;
    private AnalyzeTextViewShape analyzeCompareUpSwingTimeTv;
    private AnalyzeTextViewShape analyzeCompareImpactTimeTv;


    AnalyzeTextViewShape childImpactSpeedValue;
    TextView childImpactSpeedUnits;
    private TextView childImpactSpeedInfTv;
    private ImageView childImpactSpeedInfo;
    AnalysisSpeedChartView impactSpeedChart;

    TextView compareBarSpeedUnit;
    private FrameLayout analyzeUserImg;
    private FrameLayout compareAnalyzeUserImg;

    private RelativeLayout homeBottomView;
    private RelativeLayout play3dControlView;
    /**
     * Alias of seekBarPlay, assigned in findTopViews. The many seekBar.setProgress(0) calls
     * therefore rewind the 3D playback bar. They are guarded with a null check because some of
     * them can run before the views are looked up.
     */
    SeekBar seekBar;
    private SeekBar seekBarPlay;
    /**
     * Cleared whenever playback is stopped by a court change or by opening the side menu.
     */
    Boolean isPlayingFlag = false;
    /**
     * Set to true by each view change that must stop a running playback: a new swing, a swing
     * pair, a court change or the side menu. playActorAnimByProgress flips it on each play press.
     */
    Boolean seekBarNeedInterrupt = false;
    Button play3dButton;
    private ImageView clubGalleryBg;
    private RadioButton advRadioButton;
    private RadioButton deuRadioButton;
    LockSeekBar lockSeekBar;

    private TextView compareButton;
    private TextView screenLockButton;
    private TextView deleteButton;
    private TextView shareButton;

    private FrameLayout analyzeView;
    private LinearLayout analyzeLayout;
    LinearLayout analyzeChildView;
    private FrameLayout analyzeChildView02;
    private LinearLayout analyzeChildTopView;
    private ImageView analyzeChildCancel;
    private LinearLayout analyzeChildLayout;

    private HomeDashBoardSwitchGallery dashBoardGallery;
    private SwingsGalleryAdapter dashBoardAdapter;
    /**
     * Swing row last read by refreshSwingData or refreshSwingButtons. onResume treats null as "no
     * swing shown" and then decides between the two connect prompts.
     */
    private ZGSwingsBean currentSwingBean;

    ZGSwingsBean swingBeanA;
    ZGSwingsBean swingBeanB;
    ZGSwingsBean swingBeanG;

    /**
     * Scale factor from ScreenUtil, set once in onViewCreated.
     */
    private float screenWidthFactor;
    ServeStateHolder swingSwitchHelper;

    /**
     * Only read in refreshConnectUI. While this animation is running, the no-device background is
     * not set over it.
     */
    private AnimationDrawable connectAnimation;
    /**
     * Wall-clock times of the last touch start and release on the seek bars, set by
     * onStartTrackingTouch and onStopTrackingTouch.
     */
    private long trackStartTime;
    private long trackStopTime;

    /**
     * Id of the shown primary swing as a decimal string, with empty meaning none. refreshSwingData
     * rebuilds it at its start, and the compare, delete, favourite and dashboard code read it, so
     * it must stay in step with GlobalState.
     */
    String currentSwingId = "";
    /**
     * Ids of swings shown from the day list. It is cleared together with todaySwings when no swing
     * is shown. Because it is a set, adding the same id again has no effect.
     */
    private Set<Long> selectedSwingIds = new HashSet<Long>();

    private Bitmap analyzeShot = null;

    /**
     * Date fields of the swing passed to the last loadDaySwings call that found a row.
     */
    int swingYear;
    int swingMonth;
    int swingDay;

    /**
     * Upper-case English month abbreviations, indexed from 0 = JAN to 11 = DEC.
     */
    private String[] monthNames = {"JAN", "FEB", "MAR", "APR", "MAY",
            "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    private int[] stepDrawableIds = new int[]{com.ixbetia.ztennis.R.drawable.ct_7_step_8, com.ixbetia.ztennis.R.drawable.ct_7_step_1, com.ixbetia.ztennis.R.drawable.ct_7_step_2, com.ixbetia.ztennis.R.drawable.ct_7_step_4, com.ixbetia.ztennis.R.drawable.ct_7_step_7, com.ixbetia.ztennis.R.drawable.ct_7_step_6, com.ixbetia.ztennis.R.drawable.ct_7_step_1};
    long swingTimeStamp;

    /**
     * Primary and comparison ids used by refreshCompareSwingInfo. That method resets both to null
     * before it chooses them, so values from an earlier call never carry over.
     */
    String currentSwingIdStr = "";
    private String compareSwingIdStr = "";

    /**
     * Rows for the primary swing (A) and the comparison swing (B) in the compare dashboard. Both
     * stay null unless both ids resolve to a row, so the two columns are filled together or not at
     * all.
     */
    private ZGSwingsBean compareBeanA = null;
    private ZGSwingsBean compareBeanB = null;
    private int pendingMode = 1;
    private int savedMode = 0;
    private final int idleState = 0;
    private final int activeState = 1;
    private int progressTicks = 0;
    boolean isAnimating = false;
    private boolean trackingEnabled = true;

    private android.widget.RadioGroup childSpeedRadioGroup;
    private RadioButton childSpeedImpactRadio;
    RadioButton childSpeedGraphicRadio;

    LinearLayout centerView;

    AnalyzeTextViewShape childEstSpeedValue;
    TextView childEstSpeedUnits;
    private TextView childEstSpeedInfTv;
    private ImageView childEstSpeedInfo;

    AnalyzeTextViewShape childSpinValue;
    private TextView childSpinInfTv;
    private ImageView childSpinInfo;

    AnalyzeTextViewShape childUpSwingTimeValue;
    private TextView childUpSwingTimeInfTv;
    private ImageView childUpSwingTimeInfo;

    AnalyzeTextViewShape childImpactTimeValue;
    private TextView childImpactTimeInfTv;
    private ImageView childImpactTimeInfo;

    LinearLayout speedChildContainer;
    int swingIndex = 0;
    AtomicInteger atomicCounter = new AtomicInteger();
    int seekProgress = 0;
    /**
     * Created on the first showProgressDialog call and reused afterwards, so a fragment has at
     * most one spinner. Dismissing it keeps the instance for the next call.
     */
    private ProgressDialog progressDialog = null;

    public RelativeLayout clubGalleryView;
    public ClubGallery clubGallery;
    public android.widget.RadioGroup advDeuGroup;

    /**
     * Swings of the shown swing's user and day, filled by loadDaySwings. It backs the pull-down
     * list, and the list's item positions index into it.
     */
    List todaySwings = new ArrayList();
    /**
     * Swings of the shown day plus the nearest earlier and later session days, filled by
     * loadSwitchSwings. It backs both the neighbour gallery and the dashboard gallery, so a
     * position from either gallery indexes into this list. setupDashBoardGallery may replace it
     * with a one-row placeholder list.
     */
    List switchSwings = new ArrayList();
    long lastBouncingTime = 0L;
    @InjectView(com.ixbetia.ztennis.R.id.home_connet_swing_view)
    LinearLayout home_connet_swing_view;
    @InjectView(com.ixbetia.ztennis.R.id.iv_compare)
    ImageView iv_compare;
    @InjectView(com.ixbetia.ztennis.R.id.iv_delete)
    ImageView iv_delete;
    @InjectView(com.ixbetia.ztennis.R.id.iv_lock)
    ImageView iv_lock;
    @InjectView(com.ixbetia.ztennis.R.id.iv_share)
    ImageView iv_share;
    @InjectView(com.ixbetia.ztennis.R.id.ll_bottom_menu)
    FrameLayout ll_bottom_menu;
    @InjectView(com.ixbetia.ztennis.R.id.lock_screen_view)
    RelativeLayout lock_screen_view;
    @InjectView(com.ixbetia.ztennis.R.id.rl_compare_swing)
    RelativeLayout rl_compare_swing;
    @InjectView(com.ixbetia.ztennis.R.id.rl_delete_swing)
    RelativeLayout rl_delete_swing;
    @InjectView(com.ixbetia.ztennis.R.id.rl_lock_screen)
    RelativeLayout rl_lock_screen;
    @InjectView(com.ixbetia.ztennis.R.id.rl_share_swing)
    RelativeLayout rl_share_swing;
    @InjectView(com.ixbetia.ztennis.R.id.switch_bottom_menu_btn)
    CheckBox switch_bottom_menu_btn;
    @InjectView(com.ixbetia.ztennis.R.id.tv_compare)
    TextView tv_compare;
    @InjectView(com.ixbetia.ztennis.R.id.tv_delete)
    TextView tv_delete;
    @InjectView(com.ixbetia.ztennis.R.id.tv_lock)
    TextView tv_lock;
    @InjectView(com.ixbetia.ztennis.R.id.tv_share)
    TextView tv_share;
    /**
     * Screen lock, set by lockScreen and cleared by unlockScreen. It is separate from
     * GlobalState.isLocked(), which means compare mode; many methods branch on both.
     */
    boolean isLocked = false;


    /**
     * onViewCreated reads the dump_count argument, and any value above 0 makes the fragment call
     * refreshForDump once its views exist. onViewCreated dereferences getArguments() directly, so
     * create the fragment through this method; one made without arguments gets null there.
     */
    public static HomeServeFragment newInstance(int dumpCount) {
        HomeServeFragment homeFragment = new HomeServeFragment();
        Bundle args = new Bundle();
        args.putInt("dump_count", dumpCount);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    /**
     * get gl view
     *
     * @return the shared GL view
     */
    public static GLSceneView getGlView() {
        return glView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a HomeActivity. Each attach
        // replaces the static reference, so the last attached fragment's activity is the one the
        // static helpers use.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup mContainer, Bundle savedInstanceState) {
        LogUtil.logInfo(TAG, "onCreateView");
        // Registers the back-press listener before any view exists, so the activity can reach this
        // fragment from creation onward.
        registerCallbackListener();
        glView = GLSceneView.getInstance(homeActivity);
        // Inflated with no parent, so the fragment manager attaches the returned root. ButterKnife
        // then fills every @InjectView field from this tree, so those fields are usable from here
        // on.
        rootView = (FrameLayout) LayoutInflater.from(homeActivity).inflate(com.ixbetia.ztennis.R.layout.activity_home_serve, null);
        ButterKnife.inject(this, rootView);
        homeActivity.getHomeFragment().setTopText("--", "--");
        glContainer = (FrameLayout) rootView.findViewById(com.ixbetia.ztennis.R.id.gl_container);
        // A View can have only one parent, and the shared GL view may still sit in the container
        // of an earlier instance. Without removing it first, addView would throw
        // IllegalStateException.
        ViewGroup p = (ViewGroup) glView.getParent();
        if (p != null) {
            p.removeView(glView);
        }
        // Index 0 puts the GL surface first in the container's child order, so the container's
        // other children draw over it.
        glContainer.addView(glView, 0);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logInfo(TAG, "onViewCreated");
        registerHomeListener();
        screenWidthFactor = ScreenUtil.getInstance().getScaleFactor(homeActivity);
        // When a sensor is already connected and not syncing, the parent HomeFragment runs its
        // connected handling before this fragment binds its own views.
        if (HomeActivity.getServiceHelper().isConnected() && !HomeActivity.getServiceHelper().isSyncing()) {
            homeActivity.getHomeFragment().onDeviceConnected();
        }
        // findTopViews reads getView(), which is only set after onCreateView has returned. View
        // lookup therefore cannot move earlier than this callback.
        initViews();
        // First full refresh. initViews must run before it because every refresh step touches the
        // looked-up views.
        refreshSwingData();
        // getArguments() is null unless the fragment was created by newInstance.
        if (getArguments().getInt("dump_count", 0) > 0) {
            refreshForDump();
        }

    }


    /**
     * Makes this fragment the side menu's listener. Called from onViewCreated on every view
     * creation.
     */
    public void registerHomeListener() {
        homeActivity.setSideMenuListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no swing shown, picks the prompt: the connect-swing view when a sensor is
        // connected, otherwise the no-connection view. User id 1 never gets the no-connection
        // view.
        if (currentSwingBean == null) {

            if (HomeActivity.getServiceHelper().isConnected()) {
                home_connet_swing_view.setVisibility(View.VISIBLE);
                noConnectSwingView.setVisibility(View.GONE);
            } else {
                home_connet_swing_view.setVisibility(View.GONE);
                if (GlobalState.getInstance().getCurrentUser().get__id() != 1) {
                    noConnectSwingView.setVisibility(View.VISIBLE);
                }
            }
        }

        LogUtil.logInfo(TAG, "onResume");
        LogUtil.logInfo(TAG + "jni", "gl view resumed");
        // Clears any mesh left over from before the pause. This method does not reload a swing
        // itself; the next show or refresh call does that.
        GL2JNILogic.clearMesh();
        // Resumes continuous rendering, which onPause switched to render-when-dirty.
        getGlView().setContinuousRender();
        // On first entry, for any user other than id 1, the court view is reset to 0.
        // setServiceCourtView has an empty body in this class.
        if (GlobalState.getInstance().isFirstInto() && GlobalState.getInstance().getCurrentUser().get__id() != 1) {
            setServiceCourtView(0);
        }
    }


    @Override
    public void onPause() {
        LogUtil.logInfo(TAG + "jni", "[onPause]gl view paused");
        // Stops continuous redraws while the fragment is not in front. The GL view itself stays
        // alive because other instances share it.
        getGlView().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews() {
        findTopViews();
        bindListeners();
    }

    /**
     * Does nothing unless both ids are above 0. Otherwise it switches the top bar into the compare
     * layout, loads both motions on a background thread and passes them to updateCompareMotion on
     * the UI thread, then fills the header with both swings' users and speeds.
     */
    private void showSwingPair(final long swingId1, final long swingId2) {
        if (swingId1 > 0 && swingId2 > 0) {
            // Stops any running playback and rewinds the bar before the header switches to the
            // compare layout, so the pair starts from frame 0.
            seekBarNeedInterrupt = true;
            LogUtil.logDebug(TAG, "[seekBarNeedInterrupt] showSwingPair");
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            compareNameView.setVisibility(View.VISIBLE);
            compareCancelButton.setVisibility(View.VISIBLE);
            topCompareTvView.setVisibility(View.VISIBLE);
            homeActivity.getHomeFragment().titleBar.hideStarButton();
            historyButton.setVisibility(View.GONE);
            centerTopView.setVisibility(View.INVISIBLE);
            topDataTimeView.setVisibility(View.GONE);
            topDateView.setVisibility(View.GONE);
            new HomeServeFragment$1(this, swingId1, swingId2).execute(swingId1, swingId2);
        }
    }

    /**
     * Switches the header to single-swing mode, then loads the motion off the UI thread and passes
     * it to updateMotion. updateMotion queues the load on the GL thread and then runs
     * refreshSwingData. An id of 0 or below only resets the header and loads nothing.
     */
    public void showSingleSwing(final long swingId) {
        switchSwingsGallery.setVisibility(View.VISIBLE);
        compareNameView.setVisibility(View.GONE);
        topCompareTvView.setVisibility(View.GONE);
        seekBarNeedInterrupt = true;
        LogUtil.logDebug(TAG, "[seekBarNeedInterrupt] showSwing");
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        // An expanded day list (height above 0) keeps the "SWINGS FOR" date header. A collapsed
        // list shows the date/time header instead, the same pairing the list handler toggles.
        if (homeListView.getLayoutParams().height > 0) {
            topDateView.setVisibility(View.VISIBLE);
            topDataTimeView.setVisibility(View.GONE);
        } else {
            topDateView.setVisibility(View.GONE);
            topDataTimeView.setVisibility(View.VISIBLE);
        }
        // Under screen lock the history button is INVISIBLE, not GONE, so it keeps its layout
        // space but cannot be tapped.
        if (!isLocked) {
            compareCancelButton.setVisibility(View.GONE);
            historyButton.setVisibility(View.VISIBLE);
        } else {
            compareCancelButton.setVisibility(View.GONE);
            historyButton.setVisibility(View.INVISIBLE);
        }
        // This method only tells the GL view to unlock. Locking goes through lockScreen or through
        // the locked branch of refreshSwingData.
        if (!isLocked) {
            glView.onScreenUnlocked();
        }
        if (swingId > 0) {
            new AsyncTask<Long, Void, MotionData>() {
                @Override
                protected MotionData doInBackground(Long... ids) {
                    // Runs on the AsyncTask worker thread. loadClubMotion may return null, and
                    // updateMotion then does nothing.
                    return loadClubMotion(ids[0]);
                }

                @Override
                protected void onPostExecute(MotionData motion) {
                    updateMotion(swingId, motion);
                }
            }.execute(swingId);
        }
    }

    /**
     * Queues a mesh clear on the GL thread. It is skipped while the GL view does not exist or is
     * not ready, so an early call clears nothing.
     */
    private void clearSwingView() {
        LogUtil.logInfo("earseSwing", "earseSwing");
        if (glView != null && glView.isReady) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    GL2JNILogic.clearMesh();
                }
            });
        }
    }

    /**
     * Loads the 3D view for the swing GlobalState now points at, after a pick from history: the
     * swing pair in compare mode, otherwise the history swing while busy or else the live swing.
     */
    public void resetSwingView() {
        if (GlobalState.getInstance().isLocked()) {
            refreshCompareTitle();
        } else {
            showSingleSwing(GlobalState.getInstance().isBusy() ? GlobalState.getInstance().getHistorySwingId() : GlobalState.getInstance().getSwingId());
        }
    }

    /**
     * Refreshes the day list, its adapter and the neighbour gallery around the history swing after
     * a pick from history. It then reopens the dashboard overview or the detail page that was
     * open. User id 1 gets the close-style menu icon.
     */
    public void refreshSwingView() {
        if (GlobalState.getInstance().getCurrentUser().get__id() == 1) {
            setMenuIcon(com.ixbetia.ztennis.R.drawable.btn_0_x_black);
        }
        loadDaySwings(GlobalState.getInstance().getHistorySwingId());
        refreshSwingListAdapter();
        refreshSwitchGallery();
        // AppConstants.lastIndex below 0 means the dashboard overview was open; 0..4 means the
        // detail page with that index was open.
        if (dashboardViewRadio.isChecked() && AppConstants.lastIndex < 0) {
            showAnalyzeView();
        } else if (dashboardViewRadio.isChecked() && AppConstants.lastIndex >= 0) {
            showAnalyzeChild(AppConstants.lastIndex);
        }
        // Records the history swing id among the shown ids.
        selectedSwingIds.add(GlobalState.getInstance().getHistorySwingId());
    }

    /**
     * Sets the compare title, then shows the pair. In busy mode the history swing is the primary
     * swing; otherwise the live swing is. Outside compare mode only the title changes and nothing
     * is loaded.
     */
    public void refreshCompareTitle() {
        homeActivity.getHomeFragment().titleBar.setCompareTitle(getString(com.ixbetia.ztennis.R.string.str21_10));
        if (GlobalState.getInstance().isBusy()) {
            if (GlobalState.getInstance().isLocked()) {
                showSwingPair(GlobalState.getInstance().getHistorySwingId(),
                        GlobalState.getInstance().getComparisonSwingId());
            }
        } else {
            if (GlobalState.getInstance().isLocked()) {
                showSwingPair(GlobalState.getInstance().getSwingId(),
                        GlobalState.getInstance().getComparisonSwingId());
            }
        }
    }

    /**
     * Shows a non-cancellable spinner and refreshes on the UI thread, including its database
     * reads. It then dismisses the spinner after a fixed 3 s, however long the refresh took.
     */
    public void refreshAfterDelay() {
        showProgressDialog(getResources().getString(com.ixbetia.ztennis.R.string.str21_9));
        refreshSwingData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 3000L);
    }

    /**
     * Compare-mode counterpart of refreshAfterDelay: loads the live swing (or the history swing
     * while busy) with its comparison swing and refreshes the view under a 3 s progress dialog.
     */
    public void showLatestSwing() {
        showProgressDialog(getResources().getString(com.ixbetia.ztennis.R.string.str21_9));
        refreshCompareTitle();
        refreshSwingData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 3000L);
    }

    /**
     * Central refresh. It picks the primary id: the history id while busy and above 0, else the
     * live id if above 0. It loads that swing's row, then re-runs each refresh step in order. An
     * id whose row is missing is treated as no swing: currentSwingId becomes empty and the mesh is
     * cleared. Example: busy with history id 0 and live id 42 selects "42".
     */
    public void refreshSwingData() {
        currentSwingId = "";
        if (GlobalState.getInstance().isBusy() && Long.toString(GlobalState.getInstance().getHistorySwingId()) != null
                && GlobalState.getInstance().getHistorySwingId() > 0) {
            currentSwingId = Long.toString(GlobalState.getInstance().getHistorySwingId());
        } else if (Long.toString(GlobalState.getInstance().getSwingId()) != null
                && GlobalState.getInstance().getSwingId() > 0) {
            currentSwingId = Long.toString(GlobalState.getInstance().getSwingId());
        }
        if (!TextUtils.isEmpty(currentSwingId)) {
            currentSwingBean = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[]{currentSwingId}, null);
        } else {
            clearSwingView();
        }
        // A deleted or unknown id leaves currentSwingBean null here. The id is then blanked so
        // that every step below takes its no-swing branch.
        if (currentSwingBean == null) {
            currentSwingId = "";
            clearSwingView();
        }
        // Each step takes the same id string, and an empty string selects its no-swing branch.
        // Order matters: the list and gallery data loaded by refreshSwingList are used by later
        // visibility decisions.
        refreshTopView(currentSwingId);
        refreshSwingList(currentSwingId);
        refreshSwingButtons(currentSwingId);
        refreshConnectView(currentSwingId);
        refreshHandButtons(currentSwingId);
        refreshBottomMenu(currentSwingId);
        refreshConnectUI();
        refreshBattery();
        // Under screen lock, this block hides again the controls the steps above may have shown,
        // and it tells the GL view to lock.
        if (isLocked) {
            seekBar.setProgress(0);
            homeActivity.getHomeFragment().titleBar.actionView.setVisibility(View.INVISIBLE);
            homeActivity.getHomeFragment().titleBar.hideStarButton();
            homeActivity.getHomeFragment().titleBar.historyView.setVisibility(View.GONE);
            // Compare mode under screen lock reloads both motions. The task receives the live id
            // and the comparison id.
            if (GlobalState.getInstance().isLocked()) {
                homeActivity.getHomeFragment().titleBar.historyView.setVisibility(View.GONE);
                homeActivity.getHomeFragment().titleBar.home_compare_cancle.setVisibility(View.INVISIBLE);
                topDataTimeView.setVisibility(View.GONE);
                compareNameView.setVisibility(View.INVISIBLE);
                topCompareTvView.setVisibility(View.INVISIBLE);
                // Both motions load off the UI thread.
                new HomeServeFragment$42(this).execute(new Long[]{GlobalState.getInstance().getSwingId(), GlobalState.getInstance().getComparisonSwingId()});
            } else {
                topDataTimeView.setVisibility(View.INVISIBLE);
                homeActivity.getHomeFragment().titleBar.historyView.setVisibility(View.INVISIBLE);
                homeActivity.getHomeFragment().titleBar.home_compare_cancle.setVisibility(View.GONE);
                // Single mode under screen lock reloads only the live swing, straight onto the GL
                // thread. Going through updateMotion here would call refreshSwingData again, which
                // would land in this block and start another load.
                if (GlobalState.getInstance().getSwingId() > 0) {
                    new AsyncTask<Long, Void, MotionData>() {
                        // The task keeps the id in a field so that onPostExecute can pass it to
                        // the GL load.
                        private long swingId;

                        @Override
                        protected MotionData doInBackground(Long... ids) {
                            swingId = ids[0];
                            return loadClubMotion(swingId);
                        }

                        @Override
                        protected void onPostExecute(final MotionData motion) {
                            if (motion != null) {
                                glView.queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        GL2JNILogic.loadSwing(swingId, motion);
                                    }
                                });
                            }
                        }
                    }.execute(GlobalState.getInstance().getSwingId());
                }
            }
            play3dControlView.setVisibility(View.GONE);
            centerTopView.setVisibility(View.GONE);
            glView.onScreenLocked();
        }
    }

    /**
     * Sets up the title bar and date header for a swing. The star shows only for a swing owned by
     * the current user when that user is not id 1, and its drawable follows is_favorite. Compare
     * mode swaps in the compare header and cancel button. The date reads month/day, or "--" when
     * client_created is 0 or below.
     */
    public void refreshTopView(String swingId) {
        if (!TextUtils.isEmpty(swingId)) {
            ZGSwingsBean swingsBean = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[]{swingId}, null);
            if (swingsBean != null) {
                if (!GlobalState.getInstance().isLocked()) {
                    // Ids are compared as decimal strings, so a swing with user_id 7 matches
                    // current user 7.
                    if (!Integer.toString(GlobalState.getInstance().getCurrentUser().get__id()).equals("1")
                            && Long.toString(swingsBean.getUser_id()).equals(Integer.toString(GlobalState.getInstance().getCurrentUser().get__id()))) {
                        homeActivity.getHomeFragment().titleBar.showStarButton();
                        homeActivity.getHomeFragment().titleBar.historyView.setVisibility(View.VISIBLE);
                        homeActivity.getHomeFragment().titleBar.home_compare_cancle.setVisibility(View.GONE);
                        topCompareTvView.setVisibility(View.GONE);
                        if (swingsBean.getIs_favorite() == 0) {
                            homeActivity.getHomeFragment().titleBar.setStarViewbg(com.ixbetia.ztennis.R.drawable.btn_5_star);
                        } else {
                            homeActivity.getHomeFragment().titleBar.setStarViewbg(com.ixbetia.ztennis.R.drawable.btn_5_star_click);
                        }
                    } else {
                        homeActivity.getHomeFragment().titleBar.hideStarButton();
                        homeActivity.getHomeFragment().titleBar.historyView.setVisibility(View.VISIBLE);
                        homeActivity.getHomeFragment().titleBar.home_compare_cancle.setVisibility(View.GONE);
                        topCompareTvView.setVisibility(View.GONE);
                    }
                } else {
                    homeActivity.getHomeFragment().titleBar.hideStarButton();
                    homeActivity.getHomeFragment().titleBar.historyView.setVisibility(View.GONE);
                    homeActivity.getHomeFragment().titleBar.home_compare_cancle.setVisibility(View.VISIBLE);
                    topCompareTvView.setVisibility(View.VISIBLE);
                    topDataTimeView.setVisibility(View.GONE);
                    topDateView.setVisibility(View.GONE);

                }
                long time = swingsBean.getClient_created();
                if (time > 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    String mDateText = DateUtils.formatMonthDay(time);
                    String mTimeText = DateUtils.formatTime(time);
                    LogUtil.logInfo(TAG, "[refreshHomeTopView] swingdate=" + mDateText + ", swing time=" + mTimeText);
                    // Only the date half of the parent header is set here. loadDaySwings supplies
                    // the "#n" half through the same call.
                    setTopText(mDateText, null);
                    topDateText.setText("SWINGS FOR " + mDateText);
                } else {
                    setTopText("--", "--");
                }
            }
        } else {
            ((HomeFragment) getParentFragment()).titleBar.hideStarButton();
            // No swing: the header shows "--" placeholders, the history button stays available,
            // and the star and compare controls are hidden.
            historyButton.setVisibility(View.VISIBLE);
            ((HomeFragment) getParentFragment()).titleBar.home_compare_cancle.setVisibility(View.GONE);
            topCompareTvView.setVisibility(View.GONE);
            topDataTimeView.setVisibility(View.VISIBLE);
            topDateView.setVisibility(View.GONE);
            setTopText("--", "--");
        }
    }

    /**
     * Forwards both header texts to the parent HomeFragment. The callers in this class pass null
     * for the half they leave alone.
     */
    private void setTopText(String string1, String string2) {
        homeActivity.getHomeFragment().setTopText(string1, string2);
    }

    /**
     * With a swing, reloads the day list and neighbour gallery. Without one, it empties
     * todaySwings, selectedSwingIds and switchSwings, hides the list and gallery, and reopens
     * whichever dashboard page was open.
     */
    public void refreshSwingList(String swingId) {
        if (!TextUtils.isEmpty(swingId)) {
            // parseLong throws NumberFormatException for a non-numeric id. The callers in this
            // class pass strings built with Long.toString.
            loadDaySwings(Long.parseLong(swingId));
            refreshSwingListAdapter();
            // Adds the live swing id, even when the shown swing came from history.
            selectedSwingIds.add(GlobalState.getInstance().getSwingId());
        } else {
            if (todaySwings != null) {
                todaySwings.clear();
                selectedSwingIds.clear();
            }
            if (switchSwings != null) {
                switchSwings.clear();
            }
            homeListView.setVisibility(View.GONE);
            switchSwingsGallery.setVisibility(View.INVISIBLE);
            if (dashboardViewRadio.isChecked() && AppConstants.lastIndex < 0) {
                showAnalyzeView();
            } else if (dashboardViewRadio.isChecked() && AppConstants.lastIndex >= 0) {
                showAnalyzeChild(AppConstants.lastIndex);
            }
        }
    }

    public void hideConnectView() {
        LogUtil.logInfo(TAG, "blue_connect= home_connect_swing_view_gone");
        home_connet_swing_view.setVisibility(View.GONE);
        noConnectSwingView.setVisibility(View.GONE);
    }

    /**
     * A shown swing hides both connect prompts. Without one, user id 1 sees neither prompt, a
     * connected sensor shows the connect-swing prompt, and otherwise the no-connection view
     * appears.
     */
    public void refreshConnectView(String swingId) {
        if (!TextUtils.isEmpty(swingId)) {
            home_connet_swing_view.setVisibility(View.GONE);
            noConnectSwingView.setVisibility(View.GONE);
        } else {
            LogUtil.logInfo(TAG, "blue_connect= " + HomeActivity.getServiceHelper().isConnected());
            if (GlobalState.getInstance().getCurrentUser().get__id() == 1) {
                home_connet_swing_view.setVisibility(View.GONE);
                noConnectSwingView.setVisibility(View.GONE);
            } else if (HomeActivity.getServiceHelper().isConnected()) {
                home_connet_swing_view.setVisibility(View.VISIBLE);
                noConnectSwingView.setVisibility(View.GONE);
            } else {
                home_connet_swing_view.setVisibility(View.GONE);
                if (GlobalState.getInstance().getCurrentUser().get__id() != 1) {
                    noConnectSwingView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Re-reads the swing row into currentSwingBean and sets the header for the mode. Single mode
     * shows the neighbour gallery and the centre header. Compare mode shows both names and hides
     * the centre header. A missing row or an empty id hides the gallery.
     */
    public void refreshSwingButtons(String string1) {
        if (!TextUtils.isEmpty(string1)) {
            currentSwingBean = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[]{string1}, null);
            if (currentSwingBean == null) {
                switchSwingsGallery.setVisibility(View.INVISIBLE);
            } else {
                DateUtils.formatShortTime(currentSwingBean.getClient_created());
                Date date = new Date();
                date.setYear(currentSwingBean.getYear());
                date.setMonth(currentSwingBean.getMonth());
                date.setDate(currentSwingBean.getDay());
                if (!GlobalState.getInstance().isLocked()) {
                    centerTopView.setVisibility(View.VISIBLE);
                    switchSwingsGallery.setVisibility(View.VISIBLE);
                    compareNameView.setVisibility(View.GONE);
                } else {
                    compareNameView.setVisibility(View.VISIBLE);
                    centerTopView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            switchSwingsGallery.setVisibility(View.INVISIBLE);
            compareNameView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the court selector from the swing's service_court: 1 checks deu, 2 checks adv, and a
     * missing row defaults to deu. It shows the playback controls only while the 3D view tab is
     * checked and the screen is not locked.
     */
    public void refreshHandButtons(String string1) {
        if (!TextUtils.isEmpty(string1) && homeViewRadio.isChecked()) {
            if (!isLocked) {
                play3dControlView.setVisibility(View.VISIBLE);
            }
            ZGSwingsBean zgSwingsBean = DatabaseManager.getInstance().querySwingOne("l_id=? ", new String[]{string1}, null);
            // Detaching the listener keeps these programmatic checks from reaching
            // onCheckedChanged. That handler would store the court in GlobalState and reset the GL
            // actor. The listener is attached again at the end of the method on every path.
            advDeuGroup.setOnCheckedChangeListener(null);
            if (zgSwingsBean != null) {
                // Any other service_court value leaves the previous check in place.
                if (zgSwingsBean.getService_court() == 1) {
                    deuRadioButton.setChecked(true);
                } else if (zgSwingsBean.getService_court() == 2) {
                    advRadioButton.setChecked(true);
                }
            } else {
                deuRadioButton.setChecked(true);
            }
        } else {
            // Empty id or the dashboard tab: the playback controls are hidden.
            play3dControlView.setVisibility(View.INVISIBLE);
        }
        if (homeViewRadio.isChecked()) {
            if (!isLocked) {
                advDeuGroup.setVisibility(View.VISIBLE);
            }
        } else {
            advDeuGroup.setVisibility(View.INVISIBLE);
        }
        advDeuGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Enables or greys out compare, delete and share in the slide-up menu, and labels the lock
     * entry as lock or unlock. A greyed item gets its _off background and translucent white text,
     * and is neither enabled nor clickable. The menu items' click handlers are bound in
     * showBottomMenu.
     */
    public void refreshBottomMenu(String string1) {
        switch_bottom_menu_btn.setEnabled(true);
        if (isLocked) {
            iv_lock.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_men_bg_7_unlock_screen);
            tv_lock.setText(getString(com.ixbetia.ztennis.R.string.stra2_34_5));
        } else {
            iv_lock.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_lock_screen);
            tv_lock.setText(getString(com.ixbetia.ztennis.R.string.stra2_34_4));
        }
        // Single-swing mode: the rules depend only on the one swing's row.
        if (!GlobalState.getInstance().isLocked()) {
            if (!TextUtils.isEmpty(string1)) {
                ZGSwingsBean currentSwingBean = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[]{string1}, null);
                if (currentSwingBean != null && !isLocked) {

                    // A negative user_id turns off both share and delete. Otherwise delete is on,
                    // and share is off only for swing_type 2. Compare stays available for any
                    // existing swing while the screen is unlocked.
                    if (currentSwingBean.getUser_id() < 0) {
                        iv_share.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_share_off);
                        iv_delete.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_delete_off);
                        tv_delete.setTextColor(Color.parseColor("#4DFFFFFF"));
                        rl_delete_swing.setEnabled(false);
                        rl_delete_swing.setClickable(false);
                        rl_share_swing.setClickable(false);
                        rl_share_swing.setEnabled(false);
                        tv_share.setTextColor(Color.parseColor("#4DFFFFFF"));
                    } else {
                        iv_delete.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_delete);
                        tv_delete.setTextColor(Color.WHITE);
                        rl_delete_swing.setClickable(true);
                        rl_delete_swing.setEnabled(true);
                        if (currentSwingBean.getSwing_type() == 2) {
                            iv_share.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_share_off);
                            rl_share_swing.setClickable(false);
                            rl_share_swing.setEnabled(false);
                            tv_share.setTextColor(Color.parseColor("#4DFFFFFF"));
                        } else {
                            iv_share.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_share);
                            rl_share_swing.setClickable(true);
                            rl_share_swing.setEnabled(true);
                            tv_share.setTextColor(Color.WHITE);
                        }
                    }
                    iv_compare.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_compare);
                    tv_compare.setTextColor(Color.WHITE);
                    rl_compare_swing.setClickable(true);
                    rl_compare_swing.setEnabled(true);
                } else {
                    // Missing row or screen locked: all three items off.
                    iv_compare.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_compare_off);
                    iv_delete.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_delete_off);
                    iv_share.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_share_off);
                    rl_compare_swing.setEnabled(false);
                    rl_compare_swing.setClickable(false);
                    rl_delete_swing.setEnabled(false);
                    rl_delete_swing.setClickable(false);
                    rl_share_swing.setEnabled(false);
                    rl_share_swing.setClickable(false);
                    tv_compare.setTextColor(Color.parseColor("#4DFFFFFF"));
                    tv_delete.setTextColor(Color.parseColor("#4DFFFFFF"));
                    tv_share.setTextColor(Color.parseColor("#4DFFFFFF"));
                }
            } else {
                // No swing id: all three items off.
                iv_compare.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_compare_off);
                iv_delete.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_delete_off);
                iv_share.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_share_off);
                tv_compare.setTextColor(Color.parseColor("#4DFFFFFF"));
                tv_delete.setTextColor(Color.parseColor("#4DFFFFFF"));
                tv_share.setTextColor(Color.parseColor("#4DFFFFFF"));
                rl_compare_swing.setEnabled(false);
                rl_delete_swing.setEnabled(false);
                rl_compare_swing.setClickable(false);
                rl_delete_swing.setClickable(false);
                rl_share_swing.setClickable(false);
                rl_share_swing.setEnabled(false);
            }
        } else if (isLocked) {
            // Compare mode under screen lock: all three items off.
            iv_compare.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_compare_off);
            iv_delete.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_delete_off);
            iv_share.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_share_off);
            rl_compare_swing.setEnabled(false);
            rl_compare_swing.setClickable(false);
            rl_delete_swing.setEnabled(false);
            rl_delete_swing.setClickable(false);
            rl_share_swing.setEnabled(false);
            rl_share_swing.setClickable(false);
            tv_compare.setTextColor(Color.parseColor("#4DFFFFFF"));
            tv_delete.setTextColor(Color.parseColor("#4DFFFFFF"));
            tv_share.setTextColor(Color.parseColor("#4DFFFFFF"));
        } else {
            // Compare mode with the screen unlocked: compare stays on, and share and delete follow
            // the two rows below.
            iv_compare.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_compare);
            rl_compare_swing.setEnabled(true);
            rl_compare_swing.setClickable(true);
            tv_compare.setTextColor(Color.WHITE);

            // The primary swing is the history swing while busy, otherwise the live swing, the
            // same choice refreshSwingData makes.
            long historyId = GlobalState.getInstance().isBusy() ? GlobalState.getInstance().getHistorySwingId() : GlobalState.getInstance().getSwingId();
            ZGSwingsBean bean1 = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[]{String.valueOf(historyId)}, null);
            long comparionId = GlobalState.getInstance().getComparisonSwingId();
            ZGSwingsBean bean2 = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[]{String.valueOf(comparionId)}, null);
            if (bean1 != null && bean2 != null) {
                // Share is off when either swing has a negative user_id, or when both have
                // swing_type 2. A single type-2 swing keeps share on.
                if (bean1.getUser_id() < 0 || bean2.getUser_id() < 0) {
                    iv_share.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_share_off);
                    tv_share.setTextColor(Color.parseColor("#4DFFFFFF"));
                    rl_share_swing.setClickable(false);
                    rl_share_swing.setEnabled(false);
                } else if (bean1.getSwing_type() == 2 && bean2.getSwing_type() == 2) {
                    iv_share.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_share_off);
                    tv_share.setTextColor(Color.parseColor("#4DFFFFFF"));
                    rl_share_swing.setClickable(false);
                    rl_share_swing.setEnabled(false);
                } else {
                    iv_share.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_share);
                    tv_share.setTextColor(Color.WHITE);
                    rl_share_swing.setClickable(true);
                    rl_share_swing.setEnabled(true);
                }
                // Delete depends on the primary swing only; the comparison swing's owner does not
                // matter here.
                if (bean1.getUser_id() < 0) {
                    iv_delete.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_delete_off);
                    rl_delete_swing.setEnabled(false);
                    rl_delete_swing.setClickable(false);
                    tv_delete.setTextColor(Color.parseColor("#4DFFFFFF"));
                } else {
                    iv_delete.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_delete);
                    rl_delete_swing.setEnabled(true);
                    rl_delete_swing.setClickable(true);
                    tv_delete.setTextColor(Color.WHITE);
                }
                // If a user row exists for the primary swing's owner, share and delete are both
                // switched off again, overriding the choices made above.
                ZGUsersBean resultUser = DatabaseManager.getInstance().queryUserOne("_id=?", new String[]{String.valueOf(bean1.getUser_id())}, null);
                if (resultUser != null) {
                    iv_share.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_share_off);
                    rl_share_swing.setClickable(false);
                    rl_share_swing.setEnabled(false);
                    tv_share.setTextColor(Color.parseColor("#4DFFFFFF"));
                    iv_delete.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bottom_menu_bg_7_delete_off);
                    tv_delete.setTextColor(Color.parseColor("#4DFFFFFF"));
                    rl_delete_swing.setEnabled(false);
                    rl_delete_swing.setClickable(false);
                }
            }
        }
    }

    /**
     * Sensor status (battery button) refresh, under the name HomeFragment calls.
     */
    public void refreshStatus() {
        refreshConnectUI();
    }

    public void refreshConnectUI() {
        // User id 1 hides the battery button. A connected sensor makes it clickable unless the
        // screen is locked. When disconnected, the no-device drawable is set unless an animation
        // is running.
        if (GlobalState.getInstance().getCurrentUser() != null && GlobalState.getInstance().getCurrentUser().get__id() == 1) {
            connectBatteryButton.setVisibility(View.GONE);
        } else {
            connectBatteryButton.setVisibility(View.VISIBLE);
            if (HomeActivity.getServiceHelper().isConnected()) {
                if (!isLocked) {
                    connectBatteryButton.setClickable(true);
                }
                refreshBattery();
            } else {
                if (connectAnimation == null || !connectAnimation.isRunning()) {
                    connectBatteryButton.setBackgroundResource(com.ixbetia.ztennis.R.drawable.ct_5_no_device);
                }
                connectBatteryButton.setClickable(false);
                LogUtil.logInfo(TAG, "[refreshConnectUI]ct_5_no_device ");
            }
        }
    }


    /**
     * User id 1 always gets the no-device drawable, and a connected sensor gets the sensor-status
     * drawable. A disconnected sensor leaves the background as it is; refreshConnectUI sets the
     * no-device drawable for that case.
     */
    public void refreshBattery() {
        LogUtil.logInfo(TAG, "connect refreshBattery_userID=  " + GlobalState.getInstance().getCurrentUser().get__id());
        if (GlobalState.getInstance().getCurrentUser() != null && GlobalState.getInstance().getCurrentUser().get__id() == 1) {
            connectBatteryButton.setBackgroundResource(com.ixbetia.ztennis.R.drawable.ct_5_no_device);
            LogUtil.logInfo(TAG, "[refreshBattery]connect_battery_btn setbackground ct_5_no_device ");
        } else {
            LogUtil.logInfo(TAG, "[refreshBattery] isinit=  " + HomeActivity.getServiceHelper().isConnected());
            if (HomeActivity.getServiceHelper().isConnected()) {
                connectBatteryButton.setBackgroundResource(com.ixbetia.ztennis.R.drawable.btn_5_sensor_status_mask1);
                LogUtil.logInfo(TAG, "[refreshBattery]connect_battery_btn setbackground btn_5_sensor_status_mask1 ");
            }

        }
    }

    /**
     * Looks up every view through getView(), sets fonts and puts the screen into its starting
     * state. The share overlay is hidden, the day list is collapsed to height 0 and GONE, and the
     * playback controls and neighbour gallery are INVISIBLE. It must run after onCreateView
     * because getView() is null before that.
     */
    private void findTopViews() {
        fragmentRootView = getView();
        shareOverLayout = (RelativeLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.share_over_layout);
        shareOverLayout.setVisibility(View.GONE);
        overlayContainer = (RelativeLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.overLayView_container);
        homePanel = (Panel) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_view);
        leftMenuButton = (ImageView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.left_menu_btn);
        swingStarButton = (ImageView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_swing_star);
        compareCancelButton = (ImageView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_compare_cancle);
        topDataTimeView = (RelativeLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_top_data_time_view);
        topDateView = (RelativeLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_top_date_tv_view);
        topDateText = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_top_date_tv);
        topDateText.setTypeface(FontManager.getInstance().getAvenirMedium());
        topCompareTvView = (RelativeLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_top_compare_tv_view);
        compareTopText = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_top_compare_tv);
        compareTopText.setTypeface(FontManager.getInstance().getAvenirMedium());
        dashboardSwitchGroup = (android.widget.RadioGroup) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_dashboard_switch_view);
        homeViewRadio = (RadioButton) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.switch_home_view_btn);
        dashboardViewRadio = (RadioButton) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.switch_dashboard_view_btn);
        connectBatteryButton = (ImageView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.connect_battery_btn);
        devConnectImage = (ImageView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.dev_connect_img);
        historyButton = (ImageView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.history_btn);
        homeListView = (ListView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_list_view);
        listPanelHandler = (ImageView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.homeListPanel_handler);
        listPanelHandlerView = (FrameLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.homeListPanel_handler_view);
        // Height 0 is the collapsed marker that createSlideAnimation and refreshSwingListAdapter
        // test. Changing the initial height changes which way the first slide goes.
        homeListView.getLayoutParams().height = 0;
        homeListView.setVisibility(View.GONE);
        homeCenterView = (RelativeLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_center_view);
        glContainer = (FrameLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.gl_container);
        compareNameView = (LinearLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_compare_name_view);
        swingUserImg = (FrameLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_swing_user_img);
        compareSwingUserImg = (FrameLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_compare_swing_user_img);
        swingNameText = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.history_swing_name);
        swingNameText.setTypeface(FontManager.getInstance().getForzaBlack());
        compareSwingNameText = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.history_compare_swing_name);
        compareSwingNameText.setTypeface(FontManager.getInstance().getForzaBlack());

        swingBarSpeedText = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.history_swing_barSpeed);
        swingBarSpeedText.setTypeface(FontManager.getInstance().getForzaBlack());
        swingBarSpeedUnit = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.history_swing_barSpeed_unit);
        swingBarSpeedUnit.setTypeface(FontManager.getInstance().getAvenirBook());
        compareBarSpeedText = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.history_compare_swing_barSpeed);
        compareBarSpeedText.setTypeface(FontManager.getInstance().getForzaBlack());
        compareBarSpeedUnit = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.history_compare_swing_barSpeed_unit);
        compareBarSpeedUnit.setTypeface(FontManager.getInstance().getAvenirBook());


        centerTopView = (LinearLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_centerView_top_view);
        switchSwingsGallery = (HomeSwitchSwingsGallery) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.homeSwitchSwingsGallery);
        home_connet_swing_view = (LinearLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_connet_swing_view);
        connectSwingTv01 = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_connect_swing_tv_01);

        connectSwingTv01.setTypeface(FontManager.getInstance().getDefaultTypeface());
        connectSwingTv02 = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_connect_swing_tv_02);
        connectSwingTv02.setTypeface(FontManager.getInstance().getForzaHeadlineTypeface());
        noConnectSwingView = (RelativeLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_no_connet_swing_view);
        noConnectSwingImg = (ImageView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_no_connect_swing_img);
        noConnectSwingTv = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_no_connect_swing_tv_01);
        noConnectSwingTv.setTypeface(FontManager.getInstance().getBoldItalicAltTypeface());
        homeBottomView = (RelativeLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_bottom_view);
        play3dControlView = (RelativeLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.play_3d_control_view);
        topTipText = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.top_tip);
        topTipText.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        dumpProgress = (ProgressBar) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.dump_progress);

        // Slide-to-unlock bar of the lock view; this fragment's SeekBar callbacks drive it.
        lockSeekBar = (LockSeekBar) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.lock_seek_bar);
        seekBarPlay = (SeekBar) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.play_3d_seekBar1);
        // Both fields name the same bar, so a reset through seekBar rewinds the playback bar.
        seekBar = seekBarPlay;

        play3dButton = (Button) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.play_3d_btn);
        advDeuGroup = (android.widget.RadioGroup) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_adv_deu_switch_view);
        advRadioButton = (RadioButton) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.adv_radioBtn);
        advRadioButton.setTypeface(FontManager.getInstance().getForzaBold());
        deuRadioButton = (RadioButton) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.deu_radioBtn);
        deuRadioButton.setTypeface(FontManager.getInstance().getForzaBold());
        clubGalleryView = (RelativeLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.clubGallery_View);
        clubGalleryBg = (ImageView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.clubGallery_bg);
        clubGallery = (ClubGallery) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.clubGallery);
        // Gap between club gallery items, in pixels.
        clubGallery.setSpacing(10);

        compareButton = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_swing_compare);
        compareButton.setTypeface(FontManager.getInstance().getAvenirBook());
        screenLockButton = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.screen_lock);
        screenLockButton.setTypeface(FontManager.getInstance().getAvenirBook());
        deleteButton = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.delete_swing);
        deleteButton.setTypeface(FontManager.getInstance().getAvenirBook());
        shareButton = (TextView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.share_swing);
        shareButton.setTypeface(FontManager.getInstance().getAvenirBook());

        analyzeView = (FrameLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.analyze_view);
        analyzeChildView = (LinearLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.analyze_child_view);
        analyzeChildView02 = (FrameLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.analyze_child_view_02);
        analyzeChildTopView = (LinearLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.analyze_child_top_view);
        analyzeChildCancel = (ImageView) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.analyze_child_cancle);
        analyzeChildLayout = (LinearLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.analyze_child_layout);
        screenLockButton.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bg_7_unlock_screen);

        // The listener returns false, so every touch goes on to the view's normal handling.
        homeCenterView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // User id 1 gets a cancel-style icon in place of the side-menu icon.
        if (GlobalState.getInstance().getCurrentUser() != null && Integer.toString(GlobalState.getInstance().getCurrentUser().get__id()).equals("1")) {
            leftMenuButton.setImageResource(com.ixbetia.ztennis.R.drawable.pga_cancle_btn);
        }

        play3dControlView.setVisibility(View.INVISIBLE);
        switchSwingsGallery.setVisibility(View.INVISIBLE);

        // With either id set, compare, delete and share start clickable. Otherwise only delete is
        // switched off here.
        if ((GlobalState.getInstance().getSwingId() > 0 || GlobalState.getInstance().getHistorySwingId() > 0)) { // current swing or history swing
            compareButton.setClickable(true);
            deleteButton.setClickable(true);
            shareButton.setClickable(true);
        } else {
            deleteButton.setClickable(false);
        }


    }

    /**
     * Has an empty body. onResume still calls it with court 0 on first entry.
     */
    public void setServiceCourtView(int court) {
    }

    @Override
    public void refreshContent() {
        // Refresh request from the host. It reaches the parent page only in the mode
        // GlobalState.isModeOne() reports, and never while the screen is locked.
        if (GlobalState.getInstance().isModeOne() && !isLocked) {
            ((HomeFragment) getParentFragment()).refreshPage();
        }
    }

    @Override
    public void onPrepareStep() {

    }

    @Override
    public void onCountdownStep() {

    }

    @Override
    public void onResultFailure() {
        // Sync ended with an error: the title bar shows the failure and the normal history icon.
        homeActivity.getHomeFragment().titleBar.onSyncFailed();
        homeActivity.getHomeFragment().titleBar.setHistoryBtnbg(com.ixbetia.ztennis.R.drawable.common_history_normal);
    }

    @Override
    public void onCancelled() {
        // A cancelled sync puts the back-right icon on the history button.
        homeActivity.getHomeFragment().titleBar.setHistoryBtnbg(com.ixbetia.ztennis.R.drawable.common_back_right);
    }

    @Override
    public void onResultSuccess() {
        // After a successful sync the swing data is reloaded only when the home tab is in front;
        // other tabs skip the database work.
        homeActivity.getHomeFragment().titleBar.onSyncFinished();
        if (GlobalState.getInstance().currentTab == MainTab.HOME) {
            refreshSwingData();
        }
    }


    /**
     * Stores the chosen court in GlobalState, 2 for adv and 1 for deu. It then stops playback by
     * flagging an interrupt and resetting the seek bar. The GL step runs for any checked change:
     * on the GL thread it places the actor on that court and returns it to draw type 0 at
     * fraction 0.
     */
    @Override
    public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
        if (checkedId == com.ixbetia.ztennis.R.id.adv_radioBtn) {
            GlobalState.getInstance().setServiceCourt(2);
            isPlayingFlag = false;
            seekBarNeedInterrupt = true;
            LogUtil.logDebug(TAG, "[seekBarNeedInterrupt] onCheckedChanged");
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
        } else if (checkedId == com.ixbetia.ztennis.R.id.deu_radioBtn) {
            GlobalState.getInstance().setServiceCourt(1);
            isPlayingFlag = false;
            seekBarNeedInterrupt = true;
            LogUtil.logDebug(TAG, "[seekBarNeedInterrupt] onCheckedChanged");
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
        }
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // The actor moves to the chosen court, placed as SceneRenderer places it at start.
                GL2JNILogic.setActor(GlobalState.getInstance().getCurrentUser().getIs_left_handed(), 0,
                        GlobalState.getInstance().getCurrentUser().getHeight() / 100.0, 0, GlobalState.getInstance().getServiceCourt());
                GL2JNILogic.setDrawType(0);
                GL2JNILogic.slideActorAnim(0.0f);
                glView.setContinuousRender();
            }
        });
    }


    /**
     * Wires every listener once per view creation. Most pickers follow one pattern: write the
     * chosen id into GlobalState (the history id while busy, the live id otherwise), then call
     * refreshSwingData. The switch gallery also treats compare mode like busy mode.
     */
    private void bindListeners() {
        switch_bottom_menu_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The checkbox state mirrors the menu. hideBottomMenu unchecks it when the menu is
                // closed from elsewhere, which calls back in here with false.
                if (isChecked) {
                    showBottomMenu();
                } else {
                    hideBottomMenu();
                }
            }
        });
        connectBatteryButton.setOnClickListener(this);
        // Starts unclickable; refreshConnectUI makes it clickable once a sensor is connected.
        connectBatteryButton.setClickable(false);
        /** home log list updown click * */
        listPanelHandlerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom menu is closed first so it does not overlap the list as it slides.
                hideBottomMenu();
                // createSlideAnimation picks the direction from the list's current height and
                // resizes it on every frame.
                homeListView.startAnimation(createSlideAnimation(homeListView));
                // The date header follows the list: "SWINGS FOR" while the list is expanded,
                // date/time while it is collapsed.
                if (topDateView.isShown()) {
                    topDateView.setVisibility(View.GONE);
                    topDataTimeView.setVisibility(View.VISIBLE);
                } else {
                    topDateView.setVisibility(View.VISIBLE);
                    topDataTimeView.setVisibility(View.GONE);
                }
            }
        });

        /** home listview item click * */
        homeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index todaySwings, the list the adapter was built from.
                ZGSwingsBean swingsBean = (ZGSwingsBean) todaySwings.get(position);
                // Busy mode writes the history id and otherwise the live id, the same split
                // refreshSwingData reads.
                if (GlobalState.getInstance().isBusy()) {
                    GlobalState.getInstance().setHistorySwingId(swingsBean.getL_id());
                } else {
                    GlobalState.getInstance().setSwingId(swingsBean.getL_id());
                }
                refreshSwingData();
                // resetSwingView then loads the 3D motion, or the pair in compare mode, after the
                // header and lists have been refreshed.
                resetSwingView();
            }
        });


        /** 3d playback seekbar listener * */
        seekBarPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Scrubs the 3D animation straight from the bar position, for user drags and
                // programmatic resets alike.
                showProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Touch start and end go to the same handlers as the lock slide bar.
                HomeServeFragment.this.onStartTrackingTouch(bar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                HomeServeFragment.this.onStopTrackingTouch(bar);
            }
        });

        /** 3d playback button listener * */
        play3dButton.setOnClickListener(this);
        // The fragment's own SeekBar callbacks serve the lock slide bar; its onProgressChanged
        // does nothing.
        lockSeekBar.setOnSeekBarChangeListener(this);

        /** history button click * */
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(homeActivity, HistoryActivity.class);
                // Started from the fragment, so the pick comes back to onActivityResult here.
                startActivityForResult(intent1, HistoryActivity.REQUEST_CODE);
            }
        });

        /** left menu button click * */
        leftMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the playback controls are visible, playback is stopped and the bar rewound
                // before the side menu opens.
                if (play3dControlView.isShown()) {
                    isPlayingFlag = false;
                    seekBarNeedInterrupt = true;
                    LogUtil.logDebug(TAG, "[seekBarNeedInterrupt] leftMenuButton");
                    if (seekBar != null) {
                        seekBar.setProgress(0);
                    }
                }
                homeActivity.toggleSideMenu();
            }
        });

        /** club gallery item click * */
        clubGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection closes the club gallery.
                clubGalleryView.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A separate listener class handles switching between the 3D view tab and the dashboard
        // tab.
        dashboardSwitchGroup.setOnCheckedChangeListener(new HomeServeFragment$10(this));

        // Court switch. refreshHandButtons detaches this listener around its programmatic checks.
        advDeuGroup.setOnCheckedChangeListener(this);
        swingStarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
        compareCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCompareState();
            }
        });


        switchSwingsGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the swing already shown does nothing, so a setSelection that lands on
                // the current swing does not start another refresh.
                long clickedSwingId = ((ZGSwingsBean) switchSwings.get(position)).getL_id();
                // Compare mode is treated like busy mode here, so a pick replaces the history id.
                if (!GlobalState.getInstance().isBusy() && !GlobalState.getInstance().isLocked()) {
                    if (clickedSwingId != GlobalState.getInstance().getSwingId()) {
                        GlobalState.getInstance().setSwingId(clickedSwingId);
                        refreshSwingData();
                    }
                } else {
                    if (clickedSwingId != GlobalState.getInstance().getHistorySwingId()) {
                        GlobalState.getInstance().setHistorySwingId(clickedSwingId);
                        refreshSwingData();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // These views share the onClick switch further down.
        compareButton.setOnClickListener(this);
        screenLockButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        analyzeChildView.setOnClickListener(this);
        analyzeChildCancel.setOnClickListener(this);
        analyzeChildLayout.setOnClickListener(this);
        analyzeView.setOnClickListener(this);
    }


    /**
     * Returns to the 3D tab. It rebuilds the neighbour gallery, hides the dashboard and detail
     * views, sets the court selector from the shown swing and checks the 3D radio. Unlike
     * refreshHandButtons, it leaves the court listener attached, so a check that changes the
     * selection also runs onCheckedChanged and resets the GL actor.
     */
    public void showHomeView() {
        refreshSwitchGallery();
        if (analyzeView != null) {
            analyzeView.setVisibility(View.GONE);
        }
        if (analyzeChildView != null) {
            analyzeChildView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(currentSwingId)) {
            if (!isLocked) {
                play3dControlView.setVisibility(View.VISIBLE);
            }
            ZGSwingsBean swingsBean = DatabaseManager.getInstance().querySwingOne("l_id=? ", new String[]{currentSwingId}, null);
            if (swingsBean != null) {
                if (swingsBean.getService_court() == 1) {
                    deuRadioButton.setChecked(true);
                } else if (swingsBean.getService_court() == 2) {
                    advRadioButton.setChecked(true);
                }
            }
        } else {
            play3dControlView.setVisibility(View.INVISIBLE);
        }
        if (!isLocked) {
            advDeuGroup.setVisibility(View.VISIBLE);
        }
        homeCenterView.setVisibility(View.VISIBLE);

        homeViewRadio.setChecked(true);
        // Compare mode reloads the pair of motions.
        if (GlobalState.getInstance().isLocked()) {
            refreshCompareTitle();
        }
    }

    /**
     * Opens the dashboard overview. lastIndex -1 records that no detail page is open, the 3D
     * controls are hidden, and the dashboard is rebuilt from scratch.
     */
    public void showAnalyzeView() {
        AppConstants.lastIndex = -1;
        homeCenterView.setVisibility(View.GONE);
        play3dControlView.setVisibility(View.GONE);
        analyzeView.setVisibility(View.VISIBLE);
        advDeuGroup.setVisibility(View.GONE);
        inflateAnalyzeLayout();

        Logger.logPageView("pageview.swing.data", "home");
    }

    /**
     * The portraits on this screen are the dashboard's (both swings' users in compare mode), so
     * they are reloaded by rebuilding the dashboard.
     */
    public void refreshProfileImage() {
        inflateAnalyzeLayout();
    }

    /**
     * Rebuilds the dashboard content each time and discards the previous views. Compare mode
     * inflates the two-column layout and fills it through refreshCompareSwingInfo. Single mode
     * inflates the gallery layout and fills it through setupDashBoardGallery. The analyze fields
     * always point at the latest inflation, so views kept from an earlier call are detached.
     */
    public void inflateAnalyzeLayout() {
        if (GlobalState.getInstance().isLocked()) {
            analyzeLayout = (LinearLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.analyze_layout);
            analyzeLayout.removeAllViews();
            View view1 = LayoutInflater.from(homeActivity).inflate(com.ixbetia.ztennis.R.layout.home_compare_analyze, null);
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            analyzeLayout.addView(view1);
            analyzeAccountName = (TextView) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_account_name);
            analyzeAccountName.setTypeface(FontManager.getInstance().getAvenirBlack());
            analyzeCompareAccountName = (TextView) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_account_name);
            analyzeCompareAccountName.setTypeface(FontManager.getInstance().getAvenirBlack());
            analyzeUserImg = (FrameLayout) view1.findViewById(com.ixbetia.ztennis.R.id.home_analyze_swing_user_img);
            compareAnalyzeUserImg = (FrameLayout) view1.findViewById(com.ixbetia.ztennis.R.id.home_compare_analyze_swing_user_img);
            analyzeSwingImpactSpeed = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_swing_impactSpeed);
            analyzeSwingImpactSpeed.setTypeface(FontManager.getInstance().getForzaBlack());
            analyzeSwingImpactSpeedUnits = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_swing_impactSpeed_units);
            analyzeSwingImpactSpeedUnits.setTypeface(FontManager.getInstance().getAvenirBook());
            analyzeCompareSwingImpactSpeed = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_swing_impactSpeed);
            analyzeCompareSwingImpactSpeed.setTypeface(FontManager.getInstance().getForzaBlack());
            analyzeCompareImpactSpeedUnits = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_impactSpeed_units);

            analyzeSwingEstSpeed = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_swing_estSpeed);
            analyzeSwingEstSpeed.setTypeface(FontManager.getInstance().getForzaBlack());
            analyzeSwingEstSpeedUnits = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_swing_estSpeed_units);
            analyzeSwingEstSpeedUnits.setTypeface(FontManager.getInstance().getAvenirBook());
            analyzeCompareSwingEstSpeed = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_swing_estSpeed);
            analyzeCompareSwingEstSpeed.setTypeface(FontManager.getInstance().getForzaBlack());
            analyzeCompareEstSpeedUnits = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_estSpeed_units);
            analyzeCompareEstSpeedUnits.setTypeface(FontManager.getInstance().getAvenirBook());

            analyzeSwingSpin = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_swing_spin);
            analyzeSwingSpin.setTypeface(FontManager.getInstance().getForzaBlack());
            analyzeCompareSwingSpin = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_swing_spin);
            analyzeCompareSwingSpin.setTypeface(FontManager.getInstance().getForzaBlack());

            analyzeSwingUpSwingTime = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_swing_upSwing_time_value);
            analyzeSwingUpSwingTime.setTypeface(FontManager.getInstance().getForzaBlack());
            analyzeCompareSwingUpSwingTime = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_swing_upSwing_time_value);
            analyzeCompareSwingUpSwingTime.setTypeface(FontManager.getInstance().getForzaBlack());

            analyzeSwingImpactTime = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_swing_impact_time_value);
            analyzeSwingImpactTime.setTypeface(FontManager.getInstance().getForzaBlack());
            analyzeCompareSwingImpactTime = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_swing_impact_time_value);
            analyzeCompareSwingImpactTime.setTypeface(FontManager.getInstance().getForzaBlack());

            analyzeCompareImpactSpeedTv = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_impactSpeed_tv);
            analyzeCompareImpactSpeedTv.setTypeface(FontManager.getInstance().getAvenirBook());

            analyzeCompareEstSpeedTv = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_estSpeed_tv);
            analyzeCompareEstSpeedTv.setTypeface(FontManager.getInstance().getAvenirBook());

            analyzeCompareSpinTv = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_spin_tv);
            analyzeCompareSpinTv.setTypeface(FontManager.getInstance().getAvenirBook());

            analyzeCompareUpSwingTimeTv = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_upSwing_time_tv);
            analyzeCompareUpSwingTimeTv.setTypeface(FontManager.getInstance().getAvenirBook());

            analyzeCompareImpactTimeTv = (AnalyzeTextViewShape) view1.findViewById(com.ixbetia.ztennis.R.id.analyze_compare_impact_time_tv);
            analyzeCompareImpactTimeTv.setTypeface(FontManager.getInstance().getAvenirBook());

            refreshCompareSwingInfo();
        } else {

            analyzeLayout = (LinearLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.analyze_layout);
            analyzeLayout.removeAllViews();
            View view1 = LayoutInflater.from(homeActivity).inflate(com.ixbetia.ztennis.R.layout.home_analyze, null);
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            analyzeLayout.addView(view1);
            // This gallery shares switchSwings with the neighbour gallery, so the same position
            // means the same swing in both.
            dashBoardGallery = (HomeDashBoardSwitchGallery) view1.findViewById(com.ixbetia.ztennis.R.id.homeDashBoardSwitchGallery);
            dashBoardGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // An empty list gives id -1. setupDashBoardGallery's placeholder row also has
                    // l_id -1, so both cases write -1.
                    long selectedSwingId = switchSwings.size() == 0 ? -1 : ((ZGSwingsBean) switchSwings.get(position)).getL_id();
                    if (!GlobalState.getInstance().isBusy() && !GlobalState.getInstance().isLocked()) {
                        if (selectedSwingId != GlobalState.getInstance().getSwingId()) {
                            GlobalState.getInstance().setSwingId(selectedSwingId);
                            refreshSwingData();
                        }
                    } else {
                        if (selectedSwingId != GlobalState.getInstance().getHistorySwingId()) {
                            GlobalState.getInstance().setHistorySwingId(selectedSwingId);
                            refreshSwingData();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Gap between dashboard gallery items, in pixels.
            dashBoardGallery.setSpacing(20);
            setupDashBoardGallery();
        }

    }

    /**
     * Fills the dashboard gallery. With a swing, it binds switchSwings and selects the shown
     * swing's position. With none, it replaces switchSwings with one placeholder row whose l_id is
     * -1, so the gallery shows a single item. It then decodes the portrait of the swing's owner,
     * or of the current user when no swing is shown.
     */
    public void setupDashBoardGallery() {
        ZGUsersBean resultUser;
        if (!TextUtils.isEmpty(currentSwingId)) {
            ZGSwingsBean resultSwings = DatabaseManager.getInstance().querySwingOne("l_id=? ", new String[]{currentSwingId}, null);
            // resultSwings is dereferenced directly. refreshSwingData only leaves currentSwingId
            // non-empty when its row was found.
            resultUser = DatabaseManager.getInstance().queryUserOne("_id=? ", new String[]{String.valueOf(resultSwings.getUser_id())}, null);
            if (switchSwings != null && switchSwings.size() > 0) {
                dashBoardAdapter = new SwingsGalleryAdapter(homeActivity, switchSwings, this);
                dashBoardGallery.setAdapter(dashBoardAdapter);
                // Defaults to 0, so the first item is selected when the shown swing is not in the
                // list.
                int currentSwing_position = 0;
                for (int i = 0; i < switchSwings.size(); i++) {
                    ZGSwingsBean swingsBean = (ZGSwingsBean) switchSwings.get(i);
                    // Busy or compare mode matches the history id; otherwise the live id.
                    if (!GlobalState.getInstance().isBusy() && !GlobalState.getInstance().isLocked()) {
                        if (swingsBean.getL_id() == GlobalState.getInstance().getSwingId()) {
                            currentSwing_position = i;
                            LogUtil.logInfo(TAG, "currentSwing_position= " + currentSwing_position);
                            break;
                        }
                    } else {
                        if (swingsBean.getL_id() == GlobalState.getInstance().getHistorySwingId()) {
                            currentSwing_position = i;
                            LogUtil.logInfo(TAG, "currentSwing_position= " + currentSwing_position);
                            break;
                        }
                    }
                }
                dashBoardGallery.setSelection(currentSwing_position);
            }
        } else {
            switchSwings = new ArrayList();
            ZGSwingsBean swingsBean = new ZGSwingsBean();
            swingsBean.setL_id(-1L);
            switchSwings.add(swingsBean);
            dashBoardAdapter = new SwingsGalleryAdapter(homeActivity, switchSwings, this);
            dashBoardGallery.setAdapter(dashBoardAdapter);
            resultUser = GlobalState.getInstance().getCurrentUser();
        }
        // User id 1 decodes the bundled default portrait; other users load the saved bitmap keyed
        // by their id.
        if (resultUser.get__id() == 1) {
            BitmapFactory.decodeResource(homeActivity.getResources(), com.ixbetia.ztennis.R.drawable.ct_0_default_portrait_mid);
        } else {
            FileUtil.loadBitmap(String.valueOf(resultUser.get__id()));
        }
    }

    /**
     * Loads the current swing and fills the opened detail page.
     */
    public void loadAnalyzeChild(final int index) {
        new AsyncTask<String, Void, ZGSwingsBean>() {
            @Override
            protected ZGSwingsBean doInBackground(String... params) {
                // currentSwingId is read on the worker thread. Without an id there is no row, and
                // the page keeps its layout defaults.
                if (TextUtils.isEmpty(currentSwingId)) {
                    return null;
                }
                return DatabaseManager.getInstance().querySwingOne("l_id=? ", new String[]{currentSwingId}, null);
            }

            @Override
            protected void onPostExecute(ZGSwingsBean swingsBean) {
                if (swingsBean == null) {
                    return;
                }
                // Unit 1 converts speeds with UnitConverter and uses the str1_36 label. Any other
                // unit shows the stored value with str1_35.
                boolean mile = GlobalState.getInstance().getCurrentUser().getUnit() == 1;
                int unitRes = mile ? com.ixbetia.ztennis.R.string.str1_36 : com.ixbetia.ztennis.R.string.str1_35;
                switch (index) {
                    case 0:
                        // "%.0f" rounds to a whole number, so 123.6 shows as "124".
                        childImpactSpeedValue.setText(String.format("%.0f", Double.valueOf(mile
                                ? UnitConverter.convertSpeed(swingsBean.getImpact_vel()) : swingsBean.getImpact_vel())));
                        childImpactSpeedUnits.setText(homeActivity.getResources().getString(unitRes));
                        // The chart behind the graphic button: the racquet speed curve of the swing.
                        SpeedCurveData curve = new SpeedCurveData();
                        // load fills the curve fields from the swing row before the chart reads
                        // them.
                        curve.load(swingsBean);
                        impactSpeedChart.setChartData(curve.maxImpactSpeed, curve.impactSpeeds, curve.featureTypeIndex, curve.oldBeginIndex,
                                curve.maxIndex, ScreenUtil.getInstance().getScale(homeActivity), AppConstants.colorLime, curve.impactTime);
                        break;
                    case 1:
                        childEstSpeedValue.setText(String.format("%.0f", Double.valueOf(mile
                                ? UnitConverter.convertSpeed(swingsBean.getBall_vel()) : swingsBean.getBall_vel())));
                        childEstSpeedUnits.setText(homeActivity.getResources().getString(unitRes));
                        break;
                    case 2:
                        // Spin shows as a score out of ten, so 6.7 gives "7/10".
                        childSpinValue.setText(String.format("%.0f", Double.valueOf(swingsBean.getSpin())) + "/10");
                        break;
                    case 3:
                        // Times keep two decimals, so 0.456 gives "0.46".
                        childUpSwingTimeValue.setText(String.format("%.2f", Double.valueOf(swingsBean.getUpswing_time())));
                        break;
                    case 4:
                        childImpactTimeValue.setText(String.format("%.2f", Double.valueOf(swingsBean.getImpact_time())));
                        break;
                    default:
                        break;
                }
            }
        }.execute(new String[0]);
    }

    /**
     * Opens detail page index: 0 impact speed, 1 est speed, 2 spin, 3 upswing time, 4 impact time.
     * The index is kept in AppConstants.lastIndex so that refreshes reopen the same page. The page
     * is inflated fresh, the child fields are reassigned, and loadAnalyzeChild fills in the values
     * afterwards. Any other index shows an empty white child view.
     */
    public void showAnalyzeChild(int index) {
        View view = null;
        AppConstants.lastIndex = index;
        analyzeView.setVisibility(View.GONE);
        play3dControlView.setVisibility(View.GONE);
        analyzeChildView.setVisibility(View.VISIBLE);
        // Removes the previous page's views before the new page is inflated.
        analyzeChildLayout.removeAllViews();
        analyzeChildView.setBackgroundColor(Color.WHITE);
        switch (index) {
            case 0:
                view = LayoutInflater.from(homeActivity).inflate(com.ixbetia.ztennis.R.layout.home_serve_analyze_impact_speed, null);
                childImpactSpeedValue = (AnalyzeTextViewShape) view.findViewById(com.ixbetia.ztennis.R.id.child_impactSpeed_value);
                childImpactSpeedValue.setTypeface(FontManager.getInstance().getForzaBlack());
                childImpactSpeedUnits = (TextView) view.findViewById(com.ixbetia.ztennis.R.id.child_impactSpeed_units);
                childImpactSpeedUnits.setTypeface(FontManager.getInstance().getAvenirBook());

                childImpactSpeedInfTv = (TextView) view.findViewById(com.ixbetia.ztennis.R.id.child_impact_speed_inf_tv);
                childImpactSpeedInfTv.setText(com.ixbetia.ztennis.R.string.str139_1);
                childImpactSpeedInfTv.setTypeface(FontManager.getInstance().getAvenirBook());

                childImpactSpeedInfo = (ImageView) view.findViewById(com.ixbetia.ztennis.R.id.child_impact_speed_info);
                centerView = (LinearLayout) view.findViewById(com.ixbetia.ztennis.R.id.center_view);
                speedChildContainer = (LinearLayout) view.findViewById(com.ixbetia.ztennis.R.id.child_impact_speed_info_view);
                impactSpeedChart = (AnalysisSpeedChartView) view.findViewById(com.ixbetia.ztennis.R.id.impactSpeed_chart);
                childSpeedRadioGroup = (android.widget.RadioGroup) view.findViewById(com.ixbetia.ztennis.R.id.speed_impact_graphic);
                childSpeedImpactRadio = (RadioButton) view.findViewById(com.ixbetia.ztennis.R.id.speed_impact_RadioButton);
                childSpeedGraphicRadio = (RadioButton) view.findViewById(com.ixbetia.ztennis.R.id.speed_graphic_RadioButton);
                childImpactSpeedInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAnalyzeInfo(0);
                    }
                });

                // The impact tab shows the number block and hides the chart; the graphic tab does
                // the reverse. Both views come from the inflation just above.
                childSpeedRadioGroup.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(android.widget.RadioGroup radioGroup, int checkedId) {
                        if (checkedId == com.ixbetia.ztennis.R.id.speed_impact_RadioButton) {
                            if (speedChildContainer != null) {
                                speedChildContainer.setVisibility(View.VISIBLE);
                            }
                            if (impactSpeedChart != null) {
                                impactSpeedChart.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            speedChildContainer.setVisibility(View.INVISIBLE);
                            impactSpeedChart.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case 1:
                view = LayoutInflater.from(homeActivity).inflate(com.ixbetia.ztennis.R.layout.home_serve_analyze_est_speed, null);
                childEstSpeedValue = (AnalyzeTextViewShape) view.findViewById(com.ixbetia.ztennis.R.id.child_estSpeed_value);
                childEstSpeedValue.setTypeface(FontManager.getInstance().getForzaBlack());
                childEstSpeedUnits = (TextView) view.findViewById(com.ixbetia.ztennis.R.id.child_estSpeed_units);
                childEstSpeedUnits.setTypeface(FontManager.getInstance().getAvenirBook());
                childEstSpeedInfo = (ImageView) view.findViewById(com.ixbetia.ztennis.R.id.child_est_speed_info);
                childEstSpeedInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAnalyzeInfo(1);
                    }
                });
                childEstSpeedInfTv = (TextView) view.findViewById(com.ixbetia.ztennis.R.id.child_est_speed_inf_tv);
                childEstSpeedInfTv.setText(com.ixbetia.ztennis.R.string.str139_2);
                childEstSpeedInfTv.setTypeface(FontManager.getInstance().getAvenirBook());
                break;
            case 2:
                view = LayoutInflater.from(homeActivity).inflate(com.ixbetia.ztennis.R.layout.home_serve_analyze_spin, null);
                childSpinValue = (AnalyzeTextViewShape) view.findViewById(com.ixbetia.ztennis.R.id.child_spin_value);
                childSpinValue.setTypeface(FontManager.getInstance().getForzaBlack());
                childSpinInfo = (ImageView) view.findViewById(com.ixbetia.ztennis.R.id.child_spin_info);
                childSpinInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAnalyzeInfo(2);
                    }
                });
                childSpinInfTv = (TextView) view.findViewById(com.ixbetia.ztennis.R.id.child_spin_inf_tv);
                childSpinInfTv.setTypeface(FontManager.getInstance().getAvenirBook());
                break;
            case 3:
                view = LayoutInflater.from(homeActivity).inflate(com.ixbetia.ztennis.R.layout.home_serve_analyze_upswing_time, null);
                childUpSwingTimeValue = (AnalyzeTextViewShape) view.findViewById(com.ixbetia.ztennis.R.id.child_upSwing_time_value);
                childUpSwingTimeValue.setTypeface(FontManager.getInstance().getForzaBlack());
                childUpSwingTimeInfo = (ImageView) view.findViewById(com.ixbetia.ztennis.R.id.child_upSwing_time_info);
                childUpSwingTimeInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAnalyzeInfo(3);
                    }
                });
                childUpSwingTimeInfTv = (TextView) view.findViewById(com.ixbetia.ztennis.R.id.child_upSwing_time_inf_tv);
                childUpSwingTimeInfTv.setTypeface(FontManager.getInstance().getAvenirBook());
                // Upper-cases the text that comes from the layout.
                childUpSwingTimeInfTv.setText(childUpSwingTimeInfTv.getText().toString().toUpperCase());
                break;
            case 4:
                view = LayoutInflater.from(homeActivity).inflate(com.ixbetia.ztennis.R.layout.home_serve_analyze_impact_time, null);
                childImpactTimeValue = (AnalyzeTextViewShape) view.findViewById(com.ixbetia.ztennis.R.id.child_impact_time_value);
                childImpactTimeValue.setTypeface(FontManager.getInstance().getForzaBlack());
                childImpactTimeInfo = (ImageView) view.findViewById(com.ixbetia.ztennis.R.id.child_impact_time_info);
                childImpactTimeInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAnalyzeInfo(4);
                    }
                });
                childImpactTimeInfTv = (TextView) view.findViewById(com.ixbetia.ztennis.R.id.child_impact_time_inf_tv);
                childImpactTimeInfTv.setTypeface(FontManager.getInstance().getAvenirBook());
                break;
            default:
                break;
        }

        if (view != null) {
            analyzeChildLayout.addView(view);
        }
        // The values are filled in asynchronously, so the page first shows its layout defaults.
        loadAnalyzeChild(index);
    }

    /**
     * Opens the info page for detail index 0..4, passed as the ANALYZE_CHILD_INFO_CODE extra.
     */
    public void openAnalyzeInfo(int index) {
        Intent infoIntent = new Intent(homeActivity, AnalyzeChildInfoActivity.class);
        infoIntent.putExtra("ANALYZE_CHILD_INFO_CODE", index);
        homeActivity.startActivity(infoIntent);
    }

    /**
     * Goes back from a detail page to the dashboard overview. lastIndex -1 stops later refreshes
     * from reopening the page.
     */
    public void closeAnalyzeChild() {
        AppConstants.lastIndex = -1;
        inflateAnalyzeLayout();
        analyzeChildView.setVisibility(View.GONE);
        homeCenterView.setVisibility(View.GONE);
        play3dControlView.setVisibility(View.GONE);
        analyzeView.setVisibility(View.VISIBLE);
        MixpanelTracker.trackEventIfAllowed("tapped.swing_stats.close_popup_page");
    }

    /**
     * Fills the compare dashboard. Column A comes from the primary swing (history id while busy,
     * else live id) and column B from the comparison swing, which is used only in compare mode.
     * Neither column changes unless both ids are above 0 and both rows exist.
     */
    public void refreshCompareSwingInfo() {
        currentSwingIdStr = null;
        compareSwingIdStr = null;
        compareBeanA = null;
        compareBeanB = null;
        if (GlobalState.getInstance().isBusy() && Long.toString(GlobalState.getInstance().getHistorySwingId()) != null
                && GlobalState.getInstance().getHistorySwingId() > 0) {
            currentSwingIdStr = Long.toString(GlobalState.getInstance().getHistorySwingId());
        } else if (Long.toString(GlobalState.getInstance().getSwingId()) != null
                && GlobalState.getInstance().getSwingId() > 0) {
            currentSwingIdStr = Long.toString(GlobalState.getInstance().getSwingId());
        }
        if (GlobalState.getInstance().isLocked() && Long.toString(GlobalState.getInstance().getComparisonSwingId()) != null
                && GlobalState.getInstance().getComparisonSwingId() > 0) {
            compareSwingIdStr = Long.toString(GlobalState.getInstance().getComparisonSwingId());
        }
        if (!TextUtils.isEmpty(compareSwingIdStr) && !TextUtils.isEmpty(currentSwingIdStr)) {
            List swingsBeans = DatabaseManager.getInstance().querySwings("l_id =? ", new String[]{currentSwingIdStr}, null);
            List swingsBeans2 = DatabaseManager.getInstance().querySwings("l_id =? ", new String[]{compareSwingIdStr}, null);
            if (swingsBeans != null && swingsBeans2 != null && swingsBeans.size() > 0 && swingsBeans2.size() > 0) {
                compareBeanA = (ZGSwingsBean) swingsBeans.get(0);
                compareBeanB = (ZGSwingsBean) swingsBeans2.get(0);
            }
        }
        if (compareBeanA != null) {
            DateUtils.formatShortTime(compareBeanA.getClient_created());

            Date date = new Date();
            date.setYear(compareBeanA.getYear());
            date.setMonth(compareBeanA.getMonth() - 1);
            date.setDate(compareBeanA.getDay());

            // Expects at least one matching user row; an empty result makes get(0) throw
            // IndexOutOfBoundsException.
            ZGUsersBean userBean = (ZGUsersBean) DatabaseManager.getInstance().queryUsers("_id =? ", new String[]{Long.toString(compareBeanA.getUser_id())}, null).get(0);

            // The name reads "LAST,  FIRST", with two spaces, when both parts are set. Otherwise
            // the parts that exist are joined by one space, so a last name "Lee" alone gives "LEE
            // ".
            if (!TextUtils.isEmpty(userBean.getLname()) && !TextUtils.isEmpty(userBean.getFname())) {
                analyzeAccountName.setText(userBean.getLname().toUpperCase() + ",  " + userBean.getFname().toUpperCase());
            } else {
                analyzeAccountName.setText((TextUtils.isEmpty(userBean.getLname()) ? "" : userBean.getLname().toUpperCase()) + " " + (TextUtils.isEmpty(userBean.getFname()) ? "" : userBean.getFname().toUpperCase()));
            }
            Bitmap bitmap1;
            // User id 1 always shows the bundled default portrait, and a saved bitmap that cannot
            // be loaded falls back to the same image.
            if (userBean.get__id() == 1) {
                bitmap1 = BitmapFactory.decodeResource(homeActivity.getResources(), com.ixbetia.ztennis.R.drawable.ct_0_default_portrait_mid);
            } else {
                bitmap1 = FileUtil.loadBitmap(String.valueOf(userBean.get__id()));
            }
            if (bitmap1 != null) {
                analyzeUserImg.setBackgroundDrawable(new BitmapDrawable(bitmap1));
            } else {
                analyzeUserImg.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(homeActivity.getResources(), com.ixbetia.ztennis.R.drawable.ct_0_default_portrait_mid)));
            }
            // Same unit rule as the detail pages: unit 1 converts speeds and uses str1_36, any
            // other unit shows raw values with str1_35.
            if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
                analyzeSwingImpactSpeed.setText(String.format("%.0f", Double.valueOf(UnitConverter.convertSpeed(compareBeanA.getImpact_vel()))));
                analyzeSwingEstSpeed.setText(String.format("%.0f", Double.valueOf(UnitConverter.convertSpeed(compareBeanA.getBall_vel()))));
                analyzeSwingImpactSpeedUnits.setText(homeActivity.getResources().getString(com.ixbetia.ztennis.R.string.str1_36));
                analyzeSwingEstSpeedUnits.setText(homeActivity.getResources().getString(com.ixbetia.ztennis.R.string.str1_36));
            } else {
                analyzeSwingImpactSpeed.setText(String.format("%.0f", Double.valueOf(compareBeanA.getImpact_vel())));
                analyzeSwingEstSpeed.setText(String.format("%.0f", Double.valueOf(compareBeanA.getBall_vel())));
                analyzeSwingImpactSpeedUnits.setText(homeActivity.getResources().getString(com.ixbetia.ztennis.R.string.str1_35));
                analyzeSwingEstSpeedUnits.setText(homeActivity.getResources().getString(com.ixbetia.ztennis.R.string.str1_35));
            }

            analyzeSwingSpin.setText(String.format("%.0f", Double.valueOf(compareBeanA.getSpin())) + "/10");
            analyzeSwingUpSwingTime.setText(String.format("%.2f", Double.valueOf(compareBeanA.getUpswing_time())));
            analyzeSwingImpactTime.setText(String.format("%.2f", Double.valueOf(compareBeanA.getImpact_time())));
        }
        if (compareBeanB != null) {
            DateUtils.formatShortTime(compareBeanB.getClient_created());

            Date date = new Date();
            date.setYear(compareBeanB.getYear());
            date.setMonth(compareBeanB.getMonth() - 1);
            date.setDate(compareBeanB.getDay());

            ZGUsersBean userBean = (ZGUsersBean) DatabaseManager.getInstance().queryUsers("_id =? ", new String[]{Long.toString(compareBeanB.getUser_id())}, null).get(0);

            // Looked up again from the fragment root, which finds the view by id in the compare
            // layout just inflated.
            compareAnalyzeUserImg = (FrameLayout) fragmentRootView.findViewById(com.ixbetia.ztennis.R.id.home_compare_analyze_swing_user_img);
            Bitmap bitmap2;
            if (userBean.get__id() == 1) {
                bitmap2 = BitmapFactory.decodeResource(homeActivity.getResources(), com.ixbetia.ztennis.R.drawable.ct_0_default_portrait_mid);
            } else {
                bitmap2 = FileUtil.loadBitmap(String.valueOf(userBean.get__id()));
            }
            if (bitmap2 != null) {
                compareAnalyzeUserImg.setBackgroundDrawable(new BitmapDrawable(bitmap2));
            } else {
                compareAnalyzeUserImg.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(homeActivity.getResources(), com.ixbetia.ztennis.R.drawable.ct_0_default_portrait_mid)));
            }

            if (!TextUtils.isEmpty(userBean.getLname()) && !TextUtils.isEmpty(userBean.getFname())) {
                analyzeCompareAccountName.setText(userBean.getLname().toUpperCase() + ",  " + userBean.getFname().toUpperCase());
            } else {
                analyzeCompareAccountName.setText((TextUtils.isEmpty(userBean.getLname()) ? "" : userBean.getLname().toUpperCase()) + " " + (TextUtils.isEmpty(userBean.getFname()) ? "" : userBean.getFname().toUpperCase()));
            }

            if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
                analyzeCompareSwingImpactSpeed.setText(String.format("%.0f", Double.valueOf(UnitConverter.convertSpeed(compareBeanB.getImpact_vel()))));
                analyzeCompareSwingEstSpeed.setText(String.format("%.0f", Double.valueOf(UnitConverter.convertSpeed(compareBeanB.getBall_vel()))));
                analyzeCompareImpactSpeedUnits.setText(homeActivity.getResources().getString(com.ixbetia.ztennis.R.string.str1_36));
                analyzeCompareEstSpeedUnits.setText(homeActivity.getResources().getString(com.ixbetia.ztennis.R.string.str1_36));
            } else {
                analyzeCompareSwingImpactSpeed.setText(String.format("%.0f", Double.valueOf(compareBeanB.getImpact_vel())));
                analyzeCompareSwingEstSpeed.setText(String.format("%.0f", Double.valueOf(compareBeanB.getBall_vel())));
                analyzeCompareImpactSpeedUnits.setText(homeActivity.getResources().getString(com.ixbetia.ztennis.R.string.str1_35));
                analyzeCompareEstSpeedUnits.setText(homeActivity.getResources().getString(com.ixbetia.ztennis.R.string.str1_35));
            }

            analyzeCompareSwingSpin.setText(String.format("%.0f", Double.valueOf(compareBeanB.getSpin())) + "/10");
            analyzeCompareSwingUpSwingTime.setText(String.format("%.2f", Double.valueOf(compareBeanB.getUpswing_time())));
            analyzeCompareSwingImpactTime.setText(String.format("%.2f", Double.valueOf(compareBeanB.getImpact_time())));
        }

    }

    /**
     * Handles every view bound with setOnClickListener(this). Compare, delete and share each
     * return to the 3D view through showHomeView. Compare and delete act only when a swing is
     * shown.
     */
    @Override
    public void onClick(View button) {
        switch (button.getId()) {
            case com.ixbetia.ztennis.R.id.connect_battery_btn:
                // The battery button only logs analytics here.
                MixpanelTracker.trackEventIfAllowed("tapped.calibration");
                Logger.logTagged("page.tapped.swing_view", "calibration");
                break;
            case com.ixbetia.ztennis.R.id.home_swing_compare: {
                if (!TextUtils.isEmpty(currentSwingId)) {
                    compareButton.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bg_7_compare);
                    // The dialog opens first, and showHomeView then switches the screen behind it.
                    showCompareDialog();
                }
                showHomeView();
                Logger.logTagged("page.tapped.swing_view", "compare");
                MixpanelTracker.trackEventIfAllowed("tapped.swing.compare");
            }
            break;
            case com.ixbetia.ztennis.R.id.share_swing: {
                showShareOverlay();
                showProgressDialog(getResources().getString(com.ixbetia.ztennis.R.string.str21_9));
                showHomeView();
                // Saves the dashboard image and asks the GL view for its frame; shareScreenshot
                // joins both files.
                takeAnalyzeScreenshot();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        shareScreenshot();
                        dismissProgressDialog();
                    }
                }, 3000L);
                Logger.logTagged("page.tapped.swing_view", "share");
                MixpanelTracker.trackEventIfAllowed("tapped.swing.share");
            }
            break;
            case com.ixbetia.ztennis.R.id.screen_lock:
                // Toggles the screen lock in either direction.
                if (isLocked) {
                    unlockScreen();
                } else {
                    lockScreen();
                }
                MixpanelTracker.trackEventIfAllowed("tapped.swing.screen_lock");
                Logger.logTagged("page.tapped.swing_view", "screen_lock");
                break;
            case com.ixbetia.ztennis.R.id.delete_swing: {
                if (!TextUtils.isEmpty(currentSwingId)) {
                    showDeleteDialog();
                }
                showHomeView();
                Logger.logTagged("page.tapped.swing_view", "delete");
                MixpanelTracker.trackEventIfAllowed("tapped.swing.delete");
            }
            break;
            case com.ixbetia.ztennis.R.id.analyze_child_cancle:
                closeAnalyzeChild();
                break;
            case com.ixbetia.ztennis.R.id.play_3d_btn:
                playAnimation();
                break;
            default:
                break;
        }
    }


    /**
     * Produces the dashboard half of a shared image and saves it as "click_analyze". If the
     * dashboard is on screen, the activity is captured directly. Otherwise the dashboard is
     * rebuilt and laid out off screen at the fragment root's size, then captured stacked with the
     * title bar and bottom bar. Finally it asks the GL view to capture its own frame.
     */
    public void takeAnalyzeScreenshot() {
        if (analyzeView.isShown()) {
            analyzeShot = ScreenshotUtils.takeScreenshot(homeActivity);
        } else {
            inflateAnalyzeLayout();
            // EXACTLY specs force the hidden dashboard to the root's size. Without measure and
            // layout, a view that is not shown has no size to draw.
            int viewSpec = View.MeasureSpec.makeMeasureSpec(fragmentRootView.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(fragmentRootView.getHeight(), View.MeasureSpec.EXACTLY);
            LogUtil.logInfo(TAG, "click spec w=" + viewSpec + ", h=" + heightSpec);
            analyzeView.measure(viewSpec, heightSpec);
            analyzeView.layout(0, 0, fragmentRootView.getWidth(), fragmentRootView.getHeight());
            LogUtil.logInfo(TAG, "click analyze w=" + fragmentRootView.getWidth()
                    + ", h=" + fragmentRootView.getHeight()
                    + ", measure w=" + analyzeView.getMeasuredWidth()
                    + ",measure h =" + analyzeView.getMeasuredHeight());
            analyzeShot = ScreenshotUtils.captureStackedViews(homeActivity.getHomeFragment().titleBar, homeBottomView, analyzeView);
        }
        LogUtil.logInfo(TAG, "analyzeViewShot created, recycled?" + analyzeShot.isRecycled());
        FileUtil.saveBitmap(analyzeShot, "click_analyze");
        // The bitmap is recycled right after saving and the field is cleared; shareScreenshot
        // reads the saved file instead.
        analyzeShot.recycle();
        LogUtil.logInfo(TAG, "analyzeViewShot save to file, recycled?" + analyzeShot.isRecycled());
        analyzeShot = null;
        // The GL frame is requested last. captureDecorView reads it from
        // GLSceneView.screenshotPath when sharing runs.
        glView.requestCapture();
    }


    /**
     * Custom delete confirmation. The delete button removes the swing named by currentSwingId at
     * the moment it is tapped.
     */
    public void showDeleteDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(homeActivity).create();
        View view = LayoutInflater.from(homeActivity).inflate(com.ixbetia.ztennis.R.layout.history_delete_dialog, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final ImageView cancle = (ImageView) view.findViewById(com.ixbetia.ztennis.R.id.cancle);
        final Button delete = (Button) view.findViewById(com.ixbetia.ztennis.R.id.delete);
        delete.setText(com.ixbetia.ztennis.R.string.str1_8);
        TextView textView2 = (TextView) view.findViewById(com.ixbetia.ztennis.R.id.textView2);
        textView2.setText(com.ixbetia.ztennis.R.string.str22_12);
        TextView dialogTextView = (TextView) view.findViewById(com.ixbetia.ztennis.R.id.textView1);
        dialogTextView.setText(com.ixbetia.ztennis.R.string.str1_8);
        Window window = dialog.getWindow();
        // show() comes before setContentView because AlertDialog installs its own content when it
        // is shown. Setting the view afterwards replaces that content with the custom layout.
        dialog.show();
        dialog.setContentView(view);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteSwing refreshes the screen itself, so the dialog only needs to close.
                deleteSwing(currentSwingId);
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lParams = window.getAttributes();
        // The dialog is the screen width divided by 1.2, so 1080 px gives 900 px.
        int width = (int) (ScreenUtil.getInstance().getScreenWidth(homeActivity) / 1.2f);
        lParams.width = width;
        window.setAttributes(lParams);
        window.setGravity(Gravity.CENTER);
    }


    /**
     * Screen lock. It shows the lock overlay, hides the menu, star, tabs, court selector and
     * playback controls, and makes the battery and action buttons unclickable. It also tells the
     * title bar and GL view to lock. unlockScreen reverses each of these steps.
     */
    final void lockScreen() {
        lock_screen_view.setVisibility(View.VISIBLE);
        AppConstants.isDebugBuild = true;
        ((HomeFragment) getParentFragment()).titleBar.lock();
        isLocked = true;
        leftMenuButton.setVisibility(View.INVISIBLE);
        homeActivity.getHomeFragment().titleBar.hideStarButton();

        // Compare headers are made INVISIBLE rather than GONE, so the layout keeps their space.
        if (GlobalState.getInstance().isLocked()) {
            historyButton.setVisibility(View.GONE);
            compareCancelButton.setVisibility(View.INVISIBLE);
            topDataTimeView.setVisibility(View.GONE);
            compareNameView.setVisibility(View.INVISIBLE);
            topCompareTvView.setVisibility(View.INVISIBLE);
        } else {
            topDataTimeView.setVisibility(View.INVISIBLE);
            historyButton.setVisibility(View.INVISIBLE);
            compareCancelButton.setVisibility(View.GONE);
        }
        dashboardSwitchGroup.setVisibility(View.INVISIBLE);
        play3dControlView.setVisibility(View.GONE);
        advDeuGroup.setVisibility(View.GONE);
        centerTopView.setVisibility(View.GONE);
        connectBatteryButton.setClickable(false);
        glView.onScreenLocked();
        screenLockButton.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bg_7_lock_screen);
        dashboardSwitchGroup.setVisibility(View.INVISIBLE);
        compareButton.setClickable(false);
        compareButton.setEnabled(false);
        shareButton.setClickable(false);
        shareButton.setEnabled(false);
        deleteButton.setClickable(false);
        deleteButton.setEnabled(false);

    }


    /**
     * Deletes the swing row unless its user_id is 1, updates the feeds, and resets both the live
     * and history ids to -1. In compare mode it also leaves compare mode, clears the comparison id
     * and sets the cached user to the current user. It then clears the mesh, and refreshSwingData
     * finds no swing to show.
     */
    private void deleteSwing(String swingIdStr) {
        List swingsBeans = DatabaseManager.getInstance().querySwings("l_id = ? ", new String[]{swingIdStr}, null);
        ZGSwingsBean currentSwingBean = null;
        if (swingsBeans != null && swingsBeans.size() > 0) {
            currentSwingBean = (ZGSwingsBean) swingsBeans.get(0);
        }
        // A missing row, or a swing owned by user id 1, leaves everything unchanged.
        if (currentSwingBean != null && currentSwingBean.getUser_id() != 1) {
            DatabaseManager.getInstance().deleteSwings("l_id = ? ", new String[]{swingIdStr});
            if (GlobalState.getInstance().getCurrentUser().get__id() == GlobalState.getInstance().getCurrentUser().get__id()) {
                DatabaseManager.getInstance().modifyFeedsForDeleteSwing(currentSwingBean);
            }
            // Resetting both ids makes refreshSwingData take its no-swing path whichever mode is
            // active.
            GlobalState.getInstance().setSwingId(-1L);
            GlobalState.getInstance().setHistorySwingId(-1L);
            if (GlobalState.getInstance().isLocked()) {
                GlobalState.getInstance().setLocked(false);
                GlobalState.getInstance().setComparisonSwingId(-1L);
                GlobalState.getInstance().setCachedUser(GlobalState.getInstance().getCurrentUser());
            }
            clearSwingView();
            refreshSwingData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Static so that the background tasks can call it. The database read runs on the caller's
     * thread.
     */
    public static MotionData loadClubMotion(long swingId) {
        return DatabaseManager.getInstance().loadClubMotion(swingId);
    }


    /**
     * Queues the GL load of a motion and then refreshes the screen. A null motion changes nothing,
     * so a missing motion leaves the previous mesh and header in place.
     */
    public void updateMotion(final long swingId, final MotionData motion) {
        if (motion != null) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Runs on the GL thread through queueEvent, where the renderer's GL context is
                    // current.
                    GL2JNILogic.loadSwing(swingId, motion);
                }
            });
            refreshSwingData();
        }
    }


    /**
     * Queues both motions as one compare load. Nothing is loaded when motionA is null, while a
     * null motionB is passed on as it is. Unlike updateMotion, no refresh follows.
     */
    public void updateCompareMotion(final long swingIdA,
                                    final long swingIdB,
                                    final MotionData motionA,
                                    final MotionData motionB) {
        if (motionA != null) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    GL2JNILogic.loadCompareSwings(swingIdA, motionA, motionB);
                }
            });
        }

    }


    /**
     * Play button. It sets draw type 1, then plays the primary swing (history while busy, else
     * live) alone, or together with the comparison swing in compare mode. 0 stands for "no second
     * swing".
     */
    final void playAnimation() {
        GL2JNILogic.setDrawType(1);
        if (GlobalState.getInstance().isLocked()) {
            if (GlobalState.getInstance().isBusy()) {
                playActorAnimByProgress(GlobalState.getInstance().getHistorySwingId(),
                        GlobalState.getInstance().getComparisonSwingId());
            } else {
                playActorAnimByProgress(GlobalState.getInstance().getSwingId(),
                        GlobalState.getInstance().getComparisonSwingId());
            }
        } else {
            if (GlobalState.getInstance().isBusy()) {
                playActorAnimByProgress(GlobalState.getInstance().getHistorySwingId(), 0L);
            } else {
                playActorAnimByProgress(GlobalState.getInstance().getSwingId(), 0L);
            }
        }
    }


    /**
     * Starts a PlaybackRunnable on a new thread for one or two swings and keeps the GL view
     * rendering continuously. Each call flips seekBarNeedInterrupt, so successive presses
     * alternate between the two flag values. Other methods set the flag to true to stop playback.
     */
    private void playActorAnimByProgress(long swingId1, long swingId2) {
        synchronized (seekBarNeedInterrupt) {
            LogUtil.logInfo(TAG, "play  playActorAnimByProgress  set seekBarNeedInterrupt = true");
            seekBarNeedInterrupt = seekBarNeedInterrupt ? false : true;
            LogUtil.logDebug(TAG, "[seekBarNeedInterrupt] playActorAnimByProgress " + seekBarNeedInterrupt);
            LogUtil.logInfo("seekBarNeedInterrupt", "seekBarNeedInterrupt= " + seekBarNeedInterrupt);
        }
        // This method can be reached off the UI thread, so the bar is rewound on the UI thread.
        homeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (seekBar != null) {
                    seekBar.setProgress(0);
                }
            }
        });

        // The second id reaches the playback thread only in compare mode; otherwise 0 is passed.
        if (GlobalState.getInstance().isLocked()) {
            new Thread(new PlaybackRunnable(this, swingId1, swingId2)).start();
        } else {
            new Thread(new PlaybackRunnable(this, swingId1, 0L)).start();
        }
        getGlView().setContinuousRender();
    }


    /**
     * Maps bar progress 0..100 to an animation fraction clamped to 0..1 and slides the GL actor to
     * it. For example, 37 gives 0.37 and 120 gives 1.0. Synchronized so that calls from the UI and
     * playback threads do not overlap.
     */
    synchronized void showProgress(int i) {
        float p = i / 100f;
        if ((p < 0)) {
            p = 0;
        } else if (p >= 1.0f) {
            p = 1.0f;
        }
        LogUtil.logDebug(TAG, "showProgress p " + p);
        GL2JNILogic.slideActorAnim(p);
        glView.setContinuousRender();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    /**
     * Called for touches on the lock slide bar and, through the playback bar's listener, for that
     * bar too.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        trackingEnabled = false;
        trackStartTime = System.currentTimeMillis();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        trackStopTime = System.currentTimeMillis();
        seekProgress = 0;
        // A release at 50 or more starts a ProgressUpTimer and one below 50 a ProgressDownTimer,
        // both with 300 ms. Releasing at 62 takes the up path.
        if (seekBar.getProgress() >= 50) {
            new ProgressUpTimer(this, 300L).startAnimation();
        } else if (seekBar.getProgress() < 50) {
            new ProgressDownTimer(this, 300L).startAnimation();
        }

    }


    /**
     * Reverses lockScreen, then runs refreshSwingData with isLocked already false, so the normal
     * visibility rules apply. Compare mode then restores the compare header over what the refresh
     * set.
     */
    final void unlockScreen() {
        lock_screen_view.setVisibility(View.GONE);
        AppConstants.isDebugBuild = false;
        ((HomeFragment) getParentFragment()).titleBar.unlock();

        isLocked = false;
        leftMenuButton.setVisibility(View.VISIBLE);
        homeActivity.getHomeFragment().titleBar.showStarButton();
        dashboardSwitchGroup.setVisibility(View.VISIBLE);
        historyButton.setVisibility(View.VISIBLE);
        centerTopView.setVisibility(View.VISIBLE);
        homeBottomView.setVisibility(View.VISIBLE);
        connectBatteryButton.setEnabled(true);
        connectBatteryButton.setClickable(true);
        listPanelHandlerView.setEnabled(true);
        listPanelHandlerView.setClickable(true);
        // Must follow "isLocked = false"; otherwise refreshSwingData would apply the locked layout
        // again.
        refreshSwingData();
        if (GlobalState.getInstance().isLocked()) {
            compareNameView.setVisibility(View.VISIBLE);
            centerTopView.setVisibility(View.INVISIBLE);
            topCompareTvView.setVisibility(View.VISIBLE);
        }
        glView.onScreenUnlocked();
        screenLockButton.setBackgroundResource(com.ixbetia.ztennis.R.drawable.bg_7_unlock_screen);
        dashboardSwitchGroup.setVisibility(View.VISIBLE);
        shareButton.setClickable(true);
        shareButton.setEnabled(true);
        compareButton.setClickable(true);
        compareButton.setEnabled(true);
        deleteButton.setClickable(true);
        deleteButton.setEnabled(true);

    }

    /**
     * Shown when sharing starts.
     */
    public void showShareOverlay() {
        shareOverLayout.setVisibility(View.VISIBLE);
    }

    public void hideShareOverlay() {
        shareOverLayout.setVisibility(View.GONE);
    }

    /**
     * Joins the window capture from captureDecorView with the saved dashboard image side by side,
     * saves the result as Tennis-Analyze.png in the data directory and opens the share flow. Both
     * images must already exist, which the 3 s delay in the share handlers is there to cover.
     */
    public void shareScreenshot() {

        String screenshotPath = AppConstants.dataDirectory + "/" + "Tennis-Analyze.png";
        Bitmap screenshot = captureDecorView(homeActivity);
        Bitmap analyze = FileUtil.loadBitmapWithLog("click_analyze");
        Bitmap joinedBitmap = ScreenshotUtils.joinBitmapsHorizontally(screenshot, analyze);
        ScreenshotUtils.saveBitmap(joinedBitmap, screenshotPath);
        ScreenshotUtils.shareImage(screenshotPath, homeActivity);
    }


    /**
     * Builds one bitmap of the whole window. The GL frame file is drawn first and the window's
     * drawing cache on top, since a SurfaceView's content is not part of the view drawing cache.
     * Windows 719 px or wider are halved, so 1080×1920 becomes 540×960, and the GL file is decoded
     * with inSampleSize 2 to match.
     */
    public Bitmap captureDecorView(Activity c) {
        View decorView = c.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bm = decorView.getDrawingCache();
        LogUtil.logInfo(TAG, "b0 config " + bm.getConfig());
        Bitmap scaled;
        if (bm.getWidth() >= 719) {
            scaled = Bitmap.createScaledBitmap(bm, bm.getWidth() / 2, bm.getHeight() / 2, false);
        } else {
            scaled = Bitmap.createScaledBitmap(bm, bm.getWidth(), bm.getHeight(), false);
        }
        Rect frame = new Rect();
        c.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int width = scaled.getWidth();
        int height = scaled.getHeight();

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (bm.getWidth() >= 719) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }
        // Needs the capture file requested by takeAnalyzeScreenshot to exist; decodeFile returns
        // null when it cannot read it.
        Bitmap bkBmp = BitmapFactory.decodeFile(GLSceneView.screenshotPath, options);
        canvas.drawBitmap(bkBmp, new Rect(0, 0, width, height),
                new Rect(0, 0, width, height), null);
        bkBmp.recycle();
        // The scaled UI layer is copied into an ARGB_8888 bitmap and then drawn over the GL frame
        // at the same rectangle.
        Bitmap bmp1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bmp1).drawBitmap(scaled, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        canvas.drawBitmap(bmp1, new Rect(0, 0, width, height),
                new Rect(0, 0, width, height), null);
        // The intermediate bitmaps are recycled; only result reaches the caller.
        scaled.recycle();
        bm.recycle();

        // Turns the drawing cache off again so the decor view does not keep the cache after the
        // capture.
        decorView.destroyDrawingCache();
        decorView.setDrawingCacheEnabled(false);

        return result;
    }


    public void setMenuIcon(int resId) {
        leftMenuButton.setImageResource(resId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // HistoryActivity has already written its pick to GlobalState. As for a pick from the
        // history menu, a compare pick only reloads the view; a history pick also reloads its day.
        if (requestCode == HistoryActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            resetSwingView();
            if (!GlobalState.getInstance().isLocked()) {
                refreshSwingView();
            }
        }
    }


    /**
     * Bottom sheet of compare choices. The history choice picks the comparison swing from history.
     * The self choice compares the shown swing with itself by entering compare mode with
     * comparison id set to currentSwingId. The first choice only closes the dialog.
     */
    public void showCompareDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(homeActivity).create();
        View view = LayoutInflater.from(homeActivity).inflate(com.ixbetia.ztennis.R.layout.fragment_home_compare_swing_dialog, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Button compare_vgl = (Button) view.findViewById(com.ixbetia.ztennis.R.id.show_pga_compare);
        final Button compare_history = (Button) view.findViewById(com.ixbetia.ztennis.R.id.show_history_compare);
        final Button opposite = (Button) view.findViewById(com.ixbetia.ztennis.R.id.show_self_compare);
        final Button cancle_compare = (Button) view.findViewById(com.ixbetia.ztennis.R.id.cancle_compare);
        final Button cancle = (Button) view.findViewById(com.ixbetia.ztennis.R.id.cancle);
        compare_vgl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        compare_history.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, then history opens through the history button's
                // own click handler. The one-shot flag makes the pick a comparison swing.
                AppConstants.isConnected = true;
                historyButton.performClick();
            }
        });
        opposite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GlobalState.getInstance().setLocked(true);
                // parseLong needs a non-empty currentSwingId. The callers open this dialog only
                // when it is set.
                GlobalState.getInstance().setComparisonSwingId(Long.parseLong(currentSwingId));
                dialog.dismiss();
                refreshSwingData();
                resetSwingView();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        dialog.show();
        dialog.setContentView(view);
        WindowManager.LayoutParams lParams = window.getAttributes();
        // Full screen width, anchored to the bottom of the window.
        lParams.width = ScreenUtil.getInstance().getScreenWidth(homeActivity);
        window.setAttributes(lParams);
        window.setGravity(Gravity.BOTTOM);
    }


    /**
     * Non-cancellable spinner, also closed to outside touches. Later calls reuse it and only
     * replace the message, so the message always reflects the latest caller.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(homeActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    /**
     * Safe to call before any spinner exists: with no dialog it does nothing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Loads every swing of the given swing's user and day that has service_court above 0 into
     * todaySwings, newest first. It then numbers the shown swing in the header and builds the
     * neighbour gallery list. An unknown id leaves every list as it was.
     */
    void loadDaySwings(long swingId) {
        ZGSwingsBean swingBean = DatabaseManager.getInstance().querySwingOne(
                "l_id = ? ", new String[]{Long.toString(swingId)}, null);
        if (swingBean != null) {
            swingYear = swingBean.getYear();
            swingMonth = swingBean.getMonth();
            swingDay = swingBean.getDay();
            StringBuilder sql = new StringBuilder();
            // Builds "user_id = ? and year = ? and month = ? and day = ? and service_court > 0",
            // with the values bound as arguments.
            sql.append("user_id").append(" = ? and ")
                    .append("year").append(" = ? and ")
                    .append("month").append(" = ? and ")
                    .append("day").append(" = ? ")
                    .append(" and ").append("service_court > 0 ");
            String[] selectionArgs;
            // For user_id 1 the list is also limited to the current user's handedness and ordered
            // by the two club types.
            if (swingBean.getUser_id() == 1L) {
                sql.append(" AND ").append("hand").append(" = ? ");
                selectionArgs = new String[]{String.valueOf(swingBean.getUser_id()), String.valueOf(swingBean.getYear()),
                        String.valueOf(swingBean.getMonth()), String.valueOf(swingBean.getDay()),
                        String.valueOf(GlobalState.getInstance().getCurrentUser().getIs_left_handed())
                };
                todaySwings = DatabaseManager.getInstance().querySwings(sql.toString(), selectionArgs, "club_type_1 ASC , club_type_2 ASC ");
            } else {
                selectionArgs = new String[]{String.valueOf(swingBean.getUser_id()), String.valueOf(swingBean.getYear()),
                        String.valueOf(swingBean.getMonth()), String.valueOf(swingBean.getDay())
                };
                todaySwings = DatabaseManager.getInstance().querySwings(sql.toString(), selectionArgs, "client_created DESC ");
            }
            for (int i = 0; i < todaySwings.size(); i++) {
                ZGSwingsBean swingsBean = (ZGSwingsBean) todaySwings.get(i);
                if (!GlobalState.getInstance().isBusy() && !GlobalState.getInstance().isLocked()) {
                    if (swingsBean.getL_id() == GlobalState.getInstance().getSwingId()) {
                        // The counter runs from the end of the list. With 5 swings newest first,
                        // index 0 shows "#5" and index 4 shows "#1".
                        setTopText(null, "#" + Integer.toString(todaySwings.size() - i));
                        LogUtil.logInfo(TAG, "currentSwing_position= " + i);
                        break;
                    }
                } else {
                    if (swingsBean.getL_id() == GlobalState.getInstance().getHistorySwingId()) {
                        setTopText(null, "#" + Integer.toString(todaySwings.size() - i));
                        LogUtil.logInfo(TAG, "currentSwing_position= " + i);
                        break;
                    }
                }
            }
            // The neighbour gallery list is built from the day list just loaded.
            loadSwitchSwings(swingId, todaySwings);
            LogUtil.logInfo(TAG, "queryTodaySwing size=" + todaySwings.size());
        }
    }


    /**
     * Rebinds the day list only while it is collapsed (height 0 or less) and non-empty, so an
     * expanded list keeps its adapter. Afterwards the height is held at 0.
     */
    public void refreshSwingListAdapter() {
        if ((homeListView.getLayoutParams().height <= 0) && (todaySwings != null) && todaySwings.size() > 0) {
            ScoreListAdapter adapter = new ScoreListAdapter(homeActivity, todaySwings);
            homeListView.setAdapter(adapter);
            homeListView.getLayoutParams().height = 0;
        }
    }



    /**
     * Builds switchSwings from up to three days: the shown swing's day, the day of the latest
     * swing before the day list's last entry, and the day of the earliest swing after its first
     * entry. When no earlier or later swing exists, the shown swing takes its place, so that day
     * clause repeats. It returns without changing switchSwings when the swing's owner is not the
     * active user (busy) or the current user (otherwise).
     */
    void loadSwitchSwings(long swingId, List todaySwings) {
        ZGSwingsBean swingBean = DatabaseManager.getInstance().querySwingOne("l_id = ? ", new String[]{Long.toString(swingId)}, null);
        if (swingBean != null) {
            // Only continue when the swing belongs to the user being shown
            LogUtil.logInfo("currentSwingUser_id", "todaySwingsSize= " + todaySwings.size());
            LogUtil.logInfo("currentSwingUser_id", "currentSwingUser_id= " + String.valueOf(swingBean.getUser_id()) + " =history_userId= " + String.valueOf(GlobalState.getInstance().getActiveUser().get__id()));
            LogUtil.logInfo("currentSwingUser_id", "isHistory_mode= " + GlobalState.getInstance().isBusy());
            LogUtil.logInfo("currentSwingUser_id", "isHistoryBoolen= " + Long.toString(swingBean.getUser_id()).equals(Integer.toString(GlobalState.getInstance().getActiveUser().get__id())));
            LogUtil.logInfo("currentSwingUser_id", "isCurrentBoolen= " + Long.toString(swingBean.getUser_id()).equals(Integer.toString(GlobalState.getInstance().getCurrentUser().get__id())));

            // Busy mode compares against the active user and otherwise against the current user,
            // both as decimal strings.
            if ((GlobalState.getInstance().isBusy() && Long.toString(swingBean.getUser_id()).equals(Integer.toString(GlobalState.getInstance().getActiveUser().get__id())))
                    || (!GlobalState.getInstance().isBusy() && Long.toString(swingBean.getUser_id()).equals(Integer.toString(GlobalState.getInstance().getCurrentUser().get__id())))) {
                LogUtil.logInfo("currentSwingUser_id", "continue");
            } else {
                return;
            }
            // For a day list sorted newest first, the last entry is the oldest. With times from
            // 10:00 to 15:00, this finds the latest swing before 10:00. An empty list uses the
            // swing's own time.
            long orderTime = todaySwings.size() > 0 ? ((ZGSwingsBean) todaySwings.get(todaySwings.size() - 1)).getClient_created() : swingBean.getClient_created();
            String[] whereSelectedArgs1 = new String[]{Long.toString(swingBean.getUser_id()), String.valueOf(orderTime)};
            ZGSwingsBean preSwingsBean = DatabaseManager.getInstance().querySwingOne("user_id = ?  AND client_created < ? AND service_court >0 ",
                    whereSelectedArgs1, "client_created DESC ");
            // Likewise the first entry is the newest, so this finds the earliest swing after 15:00
            // in that example.
            orderTime = todaySwings.size() > 0 ? ((ZGSwingsBean) todaySwings.get(0)).getClient_created() : swingBean.getClient_created();
            String[] whereSelectedArgs2 = new String[]{Long.toString(swingBean.getUser_id()), String.valueOf(orderTime)};
            ZGSwingsBean nexSwingsBean = DatabaseManager.getInstance().querySwingOne("user_id = ?  AND client_created > ? AND service_court >0 ",
                    whereSelectedArgs2, "client_created ASC ");
            String sql;
            // User id 1 adds a handedness clause, bound as an eleventh argument.
            if (swingBean.getUser_id() == 1L) {
                sql = new StringBuilder()
                        .append("user_id = ?  AND ( (year =?  and month =?  and day =?   ) or ( year =?  and month =?  and day =?   ) or ( year =?  and month =?  and day =?   )  )   AND service_court >0 ")
                        .append(" AND ").append("hand").append(" =? ").toString();
            } else {
                sql = "user_id = ?  AND ( (year =?  and month =?  and day =?   ) or ( year =?  and month =?  and day =?   ) or ( year =?  and month =?  and day =?   )  )   AND service_court >0 ";
            }
            // The fallbacks let the query keep its fixed three-day form with all ten date
            // arguments bound.
            if (nexSwingsBean == null) {
                nexSwingsBean = swingBean;
            }
            if (preSwingsBean == null) {
                preSwingsBean = swingBean;
            }
            LogUtil.logInfo("currentSwingUser_id", "current_Swing_date: YEAR= " + swingBean.getYear()
                    + " =MONTH= " + swingBean.getMonth() + " =day= " + String.valueOf(swingBean.getDay()));

            LogUtil.logInfo("currentSwingUser_id", "pre_Swing_date: YEAR= " + preSwingsBean.getYear()
                    + " =MONTH= " + preSwingsBean.getMonth() + " =day= " + String.valueOf(preSwingsBean.getDay()));

            LogUtil.logInfo("currentSwingUser_id", "next_Swing_date: YEAR= " + nexSwingsBean.getYear()
                    + " =MONTH= " + nexSwingsBean.getMonth() + " =day= " + String.valueOf(nexSwingsBean.getDay()));
            String[] whereSelectedArgs3;
            if (swingBean.getUser_id() != 1L) {
                whereSelectedArgs3 = new String[]{
                        Long.toString(swingBean.getUser_id()),
                        String.valueOf(swingBean.getYear()),
                        String.valueOf(swingBean.getMonth()),
                        String.valueOf(swingBean.getDay()),
                        String.valueOf(preSwingsBean.getYear()),
                        String.valueOf(preSwingsBean.getMonth()),
                        String.valueOf(preSwingsBean.getDay()),
                        String.valueOf(nexSwingsBean.getYear()),
                        String.valueOf(nexSwingsBean.getMonth()),
                        String.valueOf(nexSwingsBean.getDay())
                };
                // Ordered oldest first, so gallery positions run forward in time.
                switchSwings = DatabaseManager.getInstance().querySwings(sql, whereSelectedArgs3, "client_created ASC ");
            } else {
                whereSelectedArgs3 = new String[]{
                        Long.toString(1L),
                        String.valueOf(swingBean.getYear()),
                        String.valueOf(swingBean.getMonth()),
                        String.valueOf(swingBean.getDay()),
                        String.valueOf(preSwingsBean.getYear()),
                        String.valueOf(preSwingsBean.getMonth()),
                        String.valueOf(preSwingsBean.getDay()),
                        String.valueOf(nexSwingsBean.getYear()),
                        String.valueOf(nexSwingsBean.getMonth()),
                        String.valueOf(nexSwingsBean.getDay()),
                        String.valueOf(GlobalState.getInstance().getCurrentUser().getIs_left_handed())
                };
                // User id 1 is ordered by the two club types instead, descending.
                switchSwings = DatabaseManager.getInstance().querySwings(sql, whereSelectedArgs3, "club_type_1 desc , club_type_2 desc ");
            }
            LogUtil.logInfo("currentSwingUser_id", "switchSwingsBeans= " + switchSwings.size());
        }
    }


    /**
     * Rebinds the neighbour gallery to switchSwings and selects the shown swing: the history id in
     * busy or compare mode, else the live id. If that swing is not in the list, no selection is
     * set. An empty list leaves the gallery unchanged.
     */
    public void refreshSwitchGallery() {
        long swingId;
        if ((switchSwings != null) && switchSwings.size() > 0) {
            SwingSwitchAdapter adapter = new SwingSwitchAdapter(homeActivity, switchSwings);
            switchSwingsGallery.setAdapter(adapter);
            int currentSwingPos = -1;
            for (int i = 0; i < switchSwings.size(); i++) {
                ZGSwingsBean swingsBean = (ZGSwingsBean) switchSwings.get(i);
                if (!GlobalState.getInstance().isBusy() && !GlobalState.getInstance().isLocked()) {
                    swingId = GlobalState.getInstance().getSwingId();
                } else {
                    swingId = GlobalState.getInstance().getHistorySwingId();
                }
                if (swingsBean.getL_id() == swingId) {
                    currentSwingPos = i;
                    break;
                }
            }
            if (currentSwingPos >= 0) {
                switchSwingsGallery.setSelection(currentSwingPos);
            }
        }
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Expands a collapsed view (height 0 or GONE) from 0 to its full height, or shrinks an open
     * one to 0, by setting its layout height on each frame. With a full height of 400 px, an
     * expand halfway through sets 200.
     */
    public static Animation createSlideAnimation(final View v) {
        // The direction is fixed when the animation is built, from the height at that moment.
        final boolean down = v.getLayoutParams().height == 0 || v.getVisibility() == View.GONE;

        try {
            final Method m = v.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(v, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                    ((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final int height;
        if (v.getClass() == ListView.class) {
            height = measureListHeight((ListView) v);
        } else {
            height = v.getMeasuredHeight();
        }

        // The starting height equals the first frame's height, so the view does not jump when the
        // animation begins.
        if (down) {
            v.getLayoutParams().height = 0;
        } else {
            v.getLayoutParams().height = height;
        }
        // VISIBLE is needed for an expand. After a collapse the view stays visible at height 0,
        // which the next call reads as collapsed.
        v.setVisibility(View.VISIBLE);
        ((View) v.getParent()).invalidate();

        // Taller lists get a longer animation
        if (height >= ScreenUtil.getInstance().getScreenHeight(homeActivity) / 2) {
            animDuration = 300L;
        } else {
            animDuration = 200L;
        }

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height is truncated to whole pixels, and requestLayout makes the parent lay out
                // the new size on each frame.
                v.getLayoutParams().height = down ? (int) (height * interpolatedTime) : (int) (height * (1 - interpolatedTime));
                v.requestLayout();
            }
        };
        a.setDuration(animDuration);

        return a;
    }

    /**
     * Sums the measured heights of the adapter's rows, stopping once the sum passes the screen
     * height. It then adds one divider for each gap between rows. Three 100 px rows with 2 px
     * dividers give 304. Without an adapter it returns 0.
     */
    public static int measureListHeight(ListView view) {
        ListAdapter adapter = view.getAdapter();
        int totalHeight = 0;
        if (adapter != null) {
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.AT_MOST);
            int sumHeight = 0;
            for (int index = 0; index < adapter.getCount(); index++) {
                View item = adapter.getView(index, null, view);
                item.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                sumHeight += item.getMeasuredHeight();
                if (sumHeight > ScreenUtil.getInstance().getScreenHeight(homeActivity)) {
                    break;
                }
            }
            // The divider term uses the adapter's full count.
            int dividerHeight = view.getDividerHeight() * (adapter.getCount() - 1);
            totalHeight = sumHeight + dividerHeight;
        }
        return totalHeight;
    }


    /**
     * Called from onViewCreated when dump_count is above 0. It rebinds the gallery and loads the
     * live swing.
     */
    public void refreshForDump() {
        refreshSwitchGallery();
        showSingleSwing(GlobalState.getInstance().getSwingId());
    }

    /**
     * Refreshes the item states, slides the menu in, and binds its four item listeners again each
     * time the menu opens.
     */
    protected void showBottomMenu() {
        // The item states here are decided from GlobalState's session id text.
        refreshBottomMenu(String.valueOf(GlobalState.getInstance().getSessionIdText()));
        Animation anim = AnimationUtils.loadAnimation(getActivity(), com.ixbetia.ztennis.R.anim.slide_in_bottom);
        ll_bottom_menu.startAnimation(anim);
        ll_bottom_menu.setVisibility(View.VISIBLE);
        // Same compare flow as the compare button in onClick.
        rl_compare_swing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(currentSwingId)) {
                    showCompareDialog();
                }
                showHomeView();
            }
        });
        rl_delete_swing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(currentSwingId)) {
                    showDeleteDialog();
                }
                showHomeView();
            }
        });
        // Same share sequence as the share button. The 3 s delay separates the GL capture request
        // from the read of its file in captureDecorView.
        rl_share_swing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareOverlay();
                showProgressDialog(getResources().getString(com.ixbetia.ztennis.R.string.str21_9));
                showHomeView();
                takeAnalyzeScreenshot();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        shareScreenshot();
                        dismissProgressDialog();
                    }
                }, 3000L);
            }
        });
        rl_lock_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked) {
                    unlockScreen();
                } else {
                    lockScreen();
                }
            }
        });
    }

    /**
     * Called by the history list just before it opens a swing here; the bottom menu is closed.
     */
    public void onSwingSelected() {
        hideBottomMenu();
    }

    /**
     * Called by the GL view on every touch of the 3D scene; the bottom menu over it is closed.
     */
    public void onSceneTouched() {
        hideBottomMenu();
    }

    /**
     * Slides the menu out only while it is showing.
     */
    public void hideBottomMenu() {
        if (ll_bottom_menu != null && ll_bottom_menu.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), com.ixbetia.ztennis.R.anim.slide_in_bottom_reverse);
            ll_bottom_menu.startAnimation(anim);
            ll_bottom_menu.setVisibility(View.GONE);
            // Unchecking the toggle fires its listener, which calls this method again. The menu is
            // already GONE by then, so the second call does nothing.
            switch_bottom_menu_btn.setChecked(false);
        }
    }

    /**
     * Leaves compare mode, then shows the single primary swing: the history id if busy and above
     * 0, else the live id if above 0. It rebuilds the dashboard if that tab is checked, and resets
     * the title bar.
     */
    public void resetCompareState() {
        GlobalState.getInstance().setLocked(false);
        GlobalState.getInstance().setComparisonSwingId(-1L);

        if (GlobalState.getInstance().isBusy() && Long.toString(GlobalState.getInstance().getHistorySwingId()) != null
                && GlobalState.getInstance().getHistorySwingId() > 0) {
            showSingleSwing(GlobalState.getInstance().getHistorySwingId());

        } else if (Long.toString(GlobalState.getInstance().getSwingId()) != null
                && GlobalState.getInstance().getSwingId() > 0) {
            showSingleSwing(GlobalState.getInstance().getSwingId());
        }
        if (dashboardViewRadio.isChecked()) {
            showAnalyzeView();
        }
        homeActivity.getHomeFragment().titleBar.resetCompare();
    }


    /**
     * Flips is_favorite between 0 and 1 for the shown swing and updates the star. It then writes
     * the row and its feeds, refreshes the screen and starts a sync. Swings of user_id 1, and
     * calls with no swing shown, are ignored.
     */
    public void toggleFavorite() {
        ZGSwingsBean swingsBean = null;
        List swingsBeans;
        if (!TextUtils.isEmpty(currentSwingId)) {
            swingsBeans = DatabaseManager.getInstance().querySwings("l_id =? ", new String[]{currentSwingId}, null);
        } else {
            swingsBeans = null;
        }
        if (swingsBeans != null && swingsBeans.size() > 0) {
            swingsBean = (ZGSwingsBean) swingsBeans.get(0);
        }
        if (swingsBean != null && swingsBean.getUser_id() != 1) {
            if (swingsBean.getIs_favorite() == 0) {
                swingsBean.setIs_favorite(1);
                homeActivity.getHomeFragment().titleBar.setStarViewbg(com.ixbetia.ztennis.R.drawable.btn_5_star_click);
            } else {
                swingsBean.setIs_favorite(0);
                homeActivity.getHomeFragment().titleBar.setStarViewbg(com.ixbetia.ztennis.R.drawable.btn_5_star);
            }
            // The row is updated by the same l_id the swing was read with.
            DatabaseManager.getInstance().updateSwings(swingsBean, "l_id =? ", new String[]{currentSwingId});
            DatabaseManager.getInstance().modifyFeedsForUpdateSwing(swingsBean);
            refreshSwingData();
            // A sync starts after every toggle, so a double tap writes and syncs twice.
            homeActivity.startSyncService();
        }
    }

    /**
     * Makes this fragment the activity's back-press listener. Called from onCreateView.
     */
    public void registerCallbackListener() {
        homeActivity.setBackPressListener(this);
    }


}
