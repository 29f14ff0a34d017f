/*
 * Shows one recorded swing on the home page: its date and time, a pie of stroke types with
 * drill-down child pies and sweet-spot views, and a gallery of power pages, plus lock, share,
 * delete, compare and calibration actions. refreshSwingData is the hub: it picks the swing id from
 * GlobalState, confirms it in the database, then refreshes the top, centre, club and button areas,
 * and most actions end by calling it. Fields such as selectedPieIndex, sweetSpotType, the stage
 * and percent fields and the has flags carry state between the pie builders, so loadPieChildChart
 * must run before initSweetSpotView reads the flags.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.PieChartData;
import com.ixbetia.golfsense.data.models.PowerData;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.CalibrationActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.activities.StatsClickBarChartActivity;
import com.ixbetia.golfsense.util.ClubModelManager;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.ScreenshotUtils;
import com.ixbetia.golfsense.util.SoundPlayer;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives clicks from the bottom buttons and the battery button, and page changes from the power
 * gallery. Every other view gets its own listener in setListeners.
 */
public class HomeTrackFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Set in onAttach. Because it is static, every instance and any outside reader sees the
     * activity attached most recently. All inflation, dialogs and resource lookups here go through
     * it.
     */
    public static HomeActivity homeActivity;
    public static final String TAG = HomeTrackFragment.class.getSimpleName();
    /**
     * Static, so it outlives this fragment. onActivityResult sets it to true after a successful
     * calibration result.
     */
    public static boolean calibrationDone = false;
    /**
     * Static label toggles shared by all instances. pieShowLabels goes to the main pie's setData;
     * barShowLabels goes to the child pie's setData and is flipped by the child units button.
     */
    public static boolean pieShowLabels = true;
    public static boolean barShowLabels = true;
    /**
     * Static; onDestroy sets it back to false.
     */
    public static boolean overlayVisible = false;
    private static long animDuration = 500L;
    /**
     * Cubic ease-in: the output is the input cubed. An input of 0.5 gives 0.125, so the curve
     * starts slowly and reaches 1 only at an input of 1.
     */
    private static final Interpolator animInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            return input * input * input;
        }
    };
    private int selectedPosition = 0;
    /**
     * While this is true, refreshSwingData returns at once, so the locked page keeps the data it
     * had. lockScreen sets it and unlockScreen clears it.
     */
    private boolean screenLocked = false;
    private RelativeLayout shareOverlayLayout;
    private Panel homePanel;
    private LinearLayout homeTopView;
    private TextView swingDateView;
    private TextView swingTimeView;
    private ImageView leftMenuButton;
    private RadioGroup dashboardSwitchGroup;
    public RadioButton homeViewButton;
    private RadioButton dashboardViewButton;
    private ImageView devConnectImage;
    private ImageView connectBatteryButton;
    private ImageView historyButton;
    private RelativeLayout homeCenterView;
    private RelativeLayout homeBottomView;
    private FrameLayout selectClubLeftView;
    private ImageView selectClubImage;
    private TextView selectClubNameView;
    private FrameLayout powerLayout;
    private Gallery powerGallery;
    private PowerListAdapter powerAdapter;
    /**
     * One dot per power page, taken in order from the five ids in indicatorIds. loadPowerView
     * rebuilds both.
     */
    private ImageView[] indicatorImages;
    private int[] indicatorIds;
    /**
     * Layout ids of the power gallery pages, in display order. Its size bounds the dot loops in
     * loadPowerView and onItemSelected.
     */
    List powerLayoutIds;
    private FrameLayout pieChildContainer;
    FrameLayout sweetSpotFrame;
    FrameLayout pieChildFrame;
    private LinearLayout sweetSpotLayout;
    private LinearLayout sweetSpotTopView;
    private ImageView sweetSpotBackButton;
    private LinearLayout pieChildLayout;
    private LinearLayout pieChildTopView;
    private ImageView pieChildCancelButton;
    private LinearLayout intoSweetView;
    private LinearLayout lockScreenBottomView;
    private ImageView intoSweetImage;
    private TextView shotTypeView;
    TextView totalSwingsTimeView;
    TextView totalSwingsValueView;
    TextView activeTimeView;
    private TextView totalSwingsLabel;
    private TextView totalSwingsTimeLabel;
    private TextView activeTimeLabel;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult. Nothing here
     * assigns it, so it holds the int default, 0.
     */
    private int calibrationRequestCode;
    private SwingGaugeView lockScreenPanel;
    private View lockedScreenView;
    private View rootView;
    private FrameLayout rootLayout;
    RelativeLayout overlayContainer;
    OverlayFrameLayout overlayView;
    /**
     * Set by FlipClickListener when the overlay reaches its second-to-last page; the tap after the
     * last page then hides the overlay. A new overlay starts with it cleared.
     */
    boolean unusedFlag = false;
    private ProgressBar dumpProgress;
    private TextView topTipView;
    private TextView compareButton;
    private TextView screenLockButton;
    private TextView shareButton;
    private TextView deleteButton;
    /**
     * Screen density from ScreenUtil, read once in onViewCreated.
     */
    private float layoutScale;
    boolean pieChildShown;

    /* Piechart 相关view */
    PieChart pieChart;
    PieChartChild pieChildChart;
    Button pieUnitsButton;
    Button pieChildUnitsButton;
    private String[] monthNames = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    /**
     * Id of the swing on screen as a decimal string, or empty when there is none. The loaders
     * treat an empty id as no swing.
     */
    String currentSwingId = "";
    boolean initialized = false;
    private Bitmap shareBitmap = null;
    /**
     * The database row for currentSwingId, or null. initPieChildView and its units button read its
     * id, so a child pie may be opened only while a swing is loaded.
     */
    ZGSwingsBean currentSwing;

    /* 本地计算的击球数据 */
    int swingIndex = 0;
    int swingOffset = 0;
    /**
     * Counts and percentages are reset by loadPieChart and loadPieChildChart, and fillMainPieList
     * and fillChildPieList read them to size the slices.
     */
    int topSpinCount;
    int sliceCount;
    int flatCount;
    float backHandPercent;  //（Backhand）
    float foreHandPercent;  //（Forehand）
    float servePercent;  //（Serve）
    float smashPercent;  //（Smash）
    float topSpinPercent;
    float slicePercent;
    float flatPercent;

    int selectedPieIndex = -1;  //选中的piechart index (backhand,forehand,serve,smash...)
    /**
     * Cleared at the end of sharePieChartImage.
     */
    boolean sharing = false;
    /**
     * Set by the child pie's cancel button. The next refreshCenterView then keeps the main pie
     * showing and drops the selection, and that same refresh clears this flag again.
     */
    private boolean skipRefresh = false;
    int[] stepDrawableIds = new int[]{
            R.drawable.ct_7_step_8,
            R.drawable.ct_7_step_1,
            R.drawable.ct_7_step_2,
            R.drawable.ct_7_step_4,
            R.drawable.ct_7_step_6
    };
    /**
     * Colour and index of the child pie last built by initPieChildView. The child units button
     * redraws the pie with these values.
     */
    int pieChildColor = 0;
    int pieChildType = -1;
    int sweetSpotType = -2;  //初始状态:  -2      -1:all   0:topspin  1:slice 2:flat
    /**
     * Which spin kinds the last loadPieChildChart found. initSweetSpotView greys out and disables
     * the filter buttons for any kind that is false.
     */
    boolean hasTopspin = false;
    boolean hasSlice = false;
    boolean hasFlat = false;
    int backHandStage = -1;  //初始状态:  -1,0:backhand 只有1种球路     1    2    3
    int foreHandStage = -1;  //初始状态:  -1,0:只有 topspin   1:topspin+slice   2:topspin+slice+flat
    /**
     * Blocks a second calibration start while one is in progress. startCalibration clears it 100
     * ms later.
     */
    boolean calibrationStarted = false;
    /**
     * Created on first use by showProgress and then reused for later calls.
     */
    private ProgressDialog progressDialog = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Later lifecycle steps and every view builder use this cast activity. The cast throws if
        // the host is not a HomeActivity.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own params are not applied here. The
        // fragment framework attaches the returned view to its container.
        rootLayout = (FrameLayout) LayoutInflater.from(homeActivity).inflate(R.layout.activity_home_track, null);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView returns the inflated root only after onCreateView has returned, which is why
        // bindViews, reached through setupViews, runs here and not earlier.
        layoutScale = ScreenUtil.getInstance().getDensity(homeActivity);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the overlay from showOverlay appears again whenever GlobalState asks for
        // it, except for the user whose id is 1.
        if (GlobalState.getInstance().shouldShowOverlay()) {
            if (GlobalState.getInstance().getCurrentUser().get__id() != 1) showOverlay(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupViews() {
        // Binding must come first, because setListeners attaches listeners to the fields that
        // bindViews fills.
        bindViews();
        setListeners();
    }

    void refreshTimes(long startTime, long endTime) {
    }

    void refreshTime(long startTime) {
    }

    /**
     * Picks the swing to show and redraws the page for it. A swing viewed from history wins over
     * the last recorded one, and each id must be above 0. For example, viewing history with a
     * viewing id of 42 gives "42". When history is not being viewed and the last id is 0, the
     * result is "" and the page shows its empty state. Does nothing while the screen is locked.
     */
    public void refreshSwingData() {
        if (!screenLocked) {
            currentSwingId = "";
            currentSwing = null;
            /* 判断 GlobalState 中 l_id */
            if (GlobalState.getInstance().isViewingHistory() && Long.toString(GlobalState.getInstance().getViewingSwingId()) != null && GlobalState.getInstance().getViewingSwingId() > 0) {
                this.currentSwingId = Long.toString(GlobalState.getInstance().getViewingSwingId());
            } else if (Long.toString(GlobalState.getInstance().getLastSwingId()) != null && GlobalState.getInstance().getLastSwingId() > 0) {
                this.currentSwingId = Long.toString(GlobalState.getInstance().getLastSwingId());
            }
            // The id is checked against the database. If the row no longer exists the id is
            // cleared, so the four refreshers below get an empty id rather than a stale one.
            if (!TextUtils.isEmpty(this.currentSwingId)) {
                this.currentSwing = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[]{this.currentSwingId}, null);
            }
            if (this.currentSwing == null) {
                this.currentSwingId = "";
            }
            // Each refresher receives the id, not currentSwing, and several of them query the row
            // again by that id.
            refreshTopView(this.currentSwingId);
            refreshCenterView(this.currentSwingId);
            refreshClubView(this.currentSwingId);
            refreshButtons(this.currentSwingId);
            notifyLoaded();
        }
    }

    /** 顶部view数据刷新 */
    public void refreshTopView(String swingId) {
        // Splits the swing's client creation time into a date and a time. If the id is empty or
        // the time is 0 or less, both show "--". If no row matches the id, the text already shown
        // is left as it was.
        if (!TextUtils.isEmpty(swingId)) {
            ZGSwingsBean swing = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[]{swingId}, null);
            if (swing != null) {
                if (Long.toString(swing.getUser_id()).equals(Integer.toString(GlobalState.getInstance().getCurrentUser().get__id())) && !Integer.toString(GlobalState.getInstance().getCurrentUser().get__id()).equals("1")) {

                }
                long startTime = swing.getClient_created();
                if (startTime > 0) {
                    String swingDate = DateUtils.formatDate(startTime);
                    String swingTime = DateUtils.formatTime(startTime);
                    LogUtil.debug(TAG, "[refreshHomeTopView] swingdate=" + swingDate + ", swing time=" + swingTime);
                    swingDateView.setText(swingDate);
                    swingTimeView.setText(swingTime);
                } else {
                    swingDateView.setText("--");
                    swingTimeView.setText("--");
                }
            }
        } else {
            swingDateView.setText("--");
            swingTimeView.setText("--");
        }
        if (dashboardViewButton.isChecked() && AppConstants.swingViewIndex < 0 || !dashboardViewButton.isChecked() || AppConstants.swingViewIndex < 0) {
        }
    }

    /** 首页中间部分view数据刷新 */
    public void refreshCenterView(String swingId) {
        // The main pie is always reloaded first, with or without a swing. With a swing, an active
        // dashboard tab loads the power gallery. Otherwise, unless skipRefresh is set, a
        // remembered selection is restored: a sweet-spot type other than -2 reopens the sweet-spot
        // view, and -2 reopens the child pie. With no selection the visibility is left alone.
        loadPieChart(swingId);
        if (!TextUtils.isEmpty(swingId)) {
            if (dashboardViewButton.isChecked()) {
                loadPowerView(swingId);
            } else if (!this.skipRefresh) {
                if (this.selectedPieIndex != -1 && this.sweetSpotType != -2) {
                    initSweetSpotView(this.selectedPieIndex, this.sweetSpotType);
                    homeCenterView.setVisibility(View.GONE);
                    pieChildContainer.setVisibility(View.VISIBLE);
                    pieChildFrame.setVisibility(View.GONE);
                    powerLayout.setVisibility(View.GONE);
                    sweetSpotFrame.setVisibility(View.VISIBLE);
                } else if (this.selectedPieIndex != -1 && this.sweetSpotType == -2) {
                    initPieChildView(this.selectedPieIndex);
                    homeCenterView.setVisibility(View.GONE);
                    pieChildContainer.setVisibility(View.VISIBLE);
                    pieChildFrame.setVisibility(View.VISIBLE);
                    powerLayout.setVisibility(View.GONE);
                    sweetSpotFrame.setVisibility(View.GONE);
                }
            } else {
                // skipRefresh is set, so the main pie stays and the selection is dropped; the next
                // refresh therefore does not reopen a child view.
                homeCenterView.setVisibility(View.VISIBLE);
                pieChildContainer.setVisibility(View.GONE);
                powerLayout.setVisibility(View.GONE);
                this.selectedPieIndex = -1;
                this.sweetSpotType = -2;
            }
        } else {
            // No swing: return to the main pie and the home tab, dropping any selection.
            homeCenterView.setVisibility(View.VISIBLE);
            pieChildContainer.setVisibility(View.GONE);
            powerLayout.setVisibility(View.GONE);
            homeViewButton.setChecked(true);
            this.selectedPieIndex = -1;
            this.sweetSpotType = -2;
        }
        // Cleared here so that the cancel button's skip lasts for exactly one refresh.
        this.skipRefresh = false;
    }

    /**
     * Takes the club image from the current club in GlobalState, asking ClubModelManager for the
     * "144_144" size. The dashboard tab is clickable only while a swing id is set, because the
     * power gallery is built from a swing.
     */
    public void refreshClubView(String swingId) {
        ZGClubsBean club = GlobalState.getInstance().getCurrentClub();
        if (club != null) {
            ClubModelManager modelManager = ClubModelManager.getInstance();
            int resId = modelManager.getImageResId(club.getType1(), club.getType2(), club.getMaker_id(), club.getModel_id(), "144_144");
            selectClubImage.setImageResource(resId);
        }
        selectClubLeftView.setVisibility(View.VISIBLE);
        selectClubLeftView.setClickable(true);
        if (TextUtils.isEmpty(swingId)) {
            dashboardViewButton.setClickable(false);
        } else {
            dashboardViewButton.setClickable(true);
        }
    }

    /** Home track 底部三个 btn 的显示 */
    public void refreshButtons(String swingId) {
        // With a swing, compare is enabled, and delete is enabled too unless the swing's user id
        // is 1. With no swing, compare and delete are both disabled and their backgrounds reset,
        // and the share button is left as it was.
        if (!TextUtils.isEmpty(swingId)) {
            List<ZGSwingsBean> currentSwings = DatabaseManager.getInstance().querySwings("l_id =? ", new String[]{swingId}, null);
            // The row taken here is the one refreshSwingData has just confirmed exists for this
            // id.
            ZGSwingsBean currentSwing = (ZGSwingsBean) currentSwings.get(0);
            if (currentSwing.getUser_id() == 1L) {
                deleteButton.setBackgroundResource(R.drawable.bg_7_delete);
                deleteButton.setEnabled(false);
                deleteButton.setClickable(false);
            } else {
                deleteButton.setBackgroundResource(R.drawable.bg_7_delete);
                deleteButton.setClickable(true);
                deleteButton.setEnabled(true);
            }
            compareButton.setBackgroundResource(R.drawable.bg_7_compare);
            compareButton.setClickable(true);
            shareButton.setClickable(true);
            compareButton.setEnabled(true);
            shareButton.setEnabled(true);
        } else {
            compareButton.setBackgroundResource(R.drawable.bg_7_compare);
            deleteButton.setBackgroundResource(R.drawable.bg_7_delete);
            compareButton.setEnabled(false);
            deleteButton.setEnabled(false);
            compareButton.setClickable(false);
            deleteButton.setClickable(false);
        }
    }

    public void notifyLoaded() {
    }

    public void onCalibrationDone() {
        if (calibrationDone) {
        }
    }

    private void bindViews() {
        // Every lookup below reads from this root, which is also kept as rootView so the share
        // capture can measure against its size.
        View view = this.getView();
        rootView = view;
        shareOverlayLayout = (RelativeLayout) view.findViewById(R.id.share_over_layout);
        // The share overlay starts hidden; showShareOverlay shows it when share is tapped.
        shareOverlayLayout.setVisibility(View.GONE);
        overlayContainer = (RelativeLayout) view.findViewById(R.id.overLayView_container);
        homePanel = (Panel) view.findViewById(R.id.home_view);
        homeTopView = (LinearLayout) view.findViewById(R.id.home_top_view);
        swingDateView = (TextView) view.findViewById(R.id.swingDate);
        swingTimeView = (TextView) view.findViewById(R.id.swingTime);
        swingDateView.setTypeface(FontManager.getInstance().getNunitoLight());
        swingTimeView.setTypeface(FontManager.getInstance().getNunitoLight());
        leftMenuButton = (ImageView) view.findViewById(R.id.left_menu_btn);
        dashboardSwitchGroup = (RadioGroup) view.findViewById(R.id.home_dashboard_switch_view);  //首页结构 包含 HOME  DASHBOARD  按钮
        homeViewButton = (RadioButton) view.findViewById(R.id.switch_home_view_btn);  //首页左右切换
        homeViewButton.setTypeface(FontManager.getInstance().getForzaBold());
        dashboardViewButton = (RadioButton) view.findViewById(R.id.switch_dashboard_view_btn);
        dashboardViewButton.setTypeface(FontManager.getInstance().getForzaBold());
        connectBatteryButton = (ImageView) view.findViewById(R.id.connect_battery_btn);
        devConnectImage = (ImageView) view.findViewById(R.id.dev_connect_img);
        historyButton = (ImageView) view.findViewById(R.id.history_btn);
        homeCenterView = (RelativeLayout) view.findViewById(R.id.home_center_view);
        pieChart = (PieChart) view.findViewById(R.id.pieChart);
        pieUnitsButton = (Button) view.findViewById(R.id.pieChart_units_btn);
        pieChildUnitsButton = (Button) view.findViewById(R.id.pieChart_child_units_btn);

        pieUnitsButton.setTypeface(FontManager.getInstance().getForzaBold());

        sweetSpotLayout = (LinearLayout) view.findViewById(R.id.pie_child_sweetSpot_layout);
        sweetSpotTopView = (LinearLayout) view.findViewById(R.id.pie_child_sweetSpot_top_view);
        sweetSpotBackButton = (ImageView) view.findViewById(R.id.pie_child_sweetSpot_back);
        shotTypeView = (TextView) view.findViewById(R.id.shot_type_tv);
        shotTypeView.setTypeface(FontManager.getInstance().getAvenirBook());

        totalSwingsTimeView = (TextView) view.findViewById(R.id.total_swings_time);
        totalSwingsTimeView.setTypeface(FontManager.getInstance().getForzaBlack());
        totalSwingsValueView = (TextView) view.findViewById(R.id.total_swings_value);
        totalSwingsValueView.setTypeface(FontManager.getInstance().getForzaBlack());

        totalSwingsLabel = (TextView) view.findViewById(R.id.total_swings_tv);
        totalSwingsLabel.setTypeface(FontManager.getInstance().getAvenirRoman());
        totalSwingsTimeLabel = (TextView) view.findViewById(R.id.total_swings_time_tv);
        totalSwingsTimeLabel.setTypeface(FontManager.getInstance().getAvenirRoman());
        activeTimeView = (TextView) view.findViewById(R.id.total_swings_active_time);
        activeTimeView.setTypeface(FontManager.getInstance().getForzaBlack());
        activeTimeLabel = (TextView) view.findViewById(R.id.total_swings_active_time_tv);
        activeTimeLabel.setTypeface(FontManager.getInstance().getAvenirRoman());

        pieChildContainer = (FrameLayout) view.findViewById(R.id.pie_child_view);
        pieChildFrame = (FrameLayout) view.findViewById(R.id.pieChildView);
        sweetSpotFrame = (FrameLayout) view.findViewById(R.id.pieChildSweet);
        pieChildLayout = (LinearLayout) view.findViewById(R.id.pie_child_layout);
        pieChildTopView = (LinearLayout) view.findViewById(R.id.pie_child_top_view);
        pieChildCancelButton = (ImageView) view.findViewById(R.id.pie_child_cancle);
        intoSweetView = (LinearLayout) view.findViewById(R.id.pie_child_into_sweet_view);
        intoSweetImage = (ImageView) view.findViewById(R.id.pie_child_into_sweet_iv);

        homeBottomView = (RelativeLayout) view.findViewById(R.id.home_bottom_view);
        selectClubLeftView = (FrameLayout) view.findViewById(R.id.select_club_left_view);  //底部左右切换view
        selectClubImage = (ImageView) view.findViewById(R.id.select_club_left_img);
        selectClubNameView = (TextView) view.findViewById(R.id.select_club_left_name);
        powerLayout = (FrameLayout) view.findViewById(R.id.power_layout);
        powerGallery = (Gallery) view.findViewById(R.id.power_view);

        topTipView = (TextView) view.findViewById(R.id.top_tip);

        dumpProgress = (ProgressBar) view.findViewById(R.id.dump_progress);

        compareButton = (TextView) view.findViewById(R.id.home_swing_compare);
        screenLockButton = (TextView) view.findViewById(R.id.screen_lock);
        deleteButton = (TextView) view.findViewById(R.id.delete_swing);
        shareButton = (TextView) view.findViewById(R.id.share_swing);
        screenLockButton.setBackgroundResource(R.drawable.bg_7_unlock_screen);

        // The user whose id is 1 gets a different image on the left menu button.
        if (GlobalState.getInstance().getCurrentUser() != null &&
                Integer.toString(GlobalState.getInstance().getCurrentUser().get__id()).equals("1")) {
            leftMenuButton.setImageResource(R.drawable.pga_cancle_btn);
        }

        // Sets the first clickability from GlobalState's ids. refreshButtons sets the final state
        // once the swing has been resolved.
        if (GlobalState.getInstance().getLastSwingId() > 0 || (GlobalState.getInstance().getViewingSwingId() > 0)) {
            compareButton.setClickable(true);
            deleteButton.setClickable(true);
            shareButton.setClickable(true);
        } else {
            deleteButton.setClickable(false);
        }

        if (GlobalState.getInstance().getCurrentClub() != null) {
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(homeActivity, StatsClickBarChartActivity.class);
        switch (v.getId()) {
            case R.id.connect_battery_btn:
                // The flag ignores repeated taps until startCalibration clears it 100 ms later.
                if (!calibrationStarted) {
                    calibrationStarted = true;
                    MixpanelTracker.track("tapped.calibration");
                    startCalibration();
                    Logger.logEvent("page.tapped.swing_view", "calibration");
                }
                break;

            case R.id.home_swing_compare:
                // The dialog opens only when a swing is shown, but resetView and the log call run
                // either way, so the page returns to the main pie while the dialog is open.
                if (!TextUtils.isEmpty(currentSwingId)) {
                    compareButton.setBackgroundResource(R.drawable.bg_7_compare);
                    showCompareDialog();
                }
                resetView();
                Logger.logEvent("page.tapped.swing_view", "compare");
                break;

            case R.id.share_swing:
                // The steps run in order: the overlay and progress dialog appear, resetView
                // returns the page to the main pie, and then the capture runs. The capture closes
                // the progress dialog itself when it finishes.
                showShareOverlay();
                showProgress(getResources().getString(R.string.str21_9));
                resetView();
                sharePieChartImage();
                Logger.logEvent("page.tapped.swing_view", "share");
                MixpanelTracker.track("tapped.swing.share");
                break;

            case R.id.screen_lock:
                lockScreen();
                Logger.logEvent("page.tapped.swing_view", "screen_lock");
                break;

            case R.id.delete_swing:
                // Only asks for confirmation. The row is removed by deleteSwing, called from the
                // dialog's delete button.
                if (!TextUtils.isEmpty(currentSwingId)) {
                    showDeleteDialog();
                }
                resetView();
                Logger.logEvent("page.tapped.swing_view", "delete");
                break;

            default:
                break;
        }
    }

    /**
     * Shares one image of the screen merged with the pie, power, top and bottom views. It then
     * closes the progress dialog opened by the share tap and clears sharing. The power pages are
     * those of the swing shown.
     */
    public void sharePieChartImage() {
        // Fills the gallery for the current swing so the power panel has content to capture, even
        // while it is hidden.
        loadPowerView(currentSwingId);
        Bitmap snapScreen = ScreenshotUtils.takeScreenshot(homeActivity); //  snapshot pie chart image

        // The power panel may be GONE and so never measured. Measuring and laying it out at
        // exactly the root view's size gives it a real size, so captureView returns a full image.
        // For example, a 1080 by 1920 root gives EXACTLY specs of those two sizes.
        int specWidth = View.MeasureSpec.makeMeasureSpec(rootView.getWidth(), View.MeasureSpec.EXACTLY);
        int specHeight = View.MeasureSpec.makeMeasureSpec(rootView.getHeight(), View.MeasureSpec.EXACTLY);
        LogUtil.debug(TAG, "click spec w=" + specWidth + ", h=" + specHeight);
        powerLayout.measure(specWidth, specHeight);
        powerLayout.layout(0, 0, rootView.getWidth(), rootView.getHeight());
        LogUtil.debug("Measure", "width= " + powerLayout.getMeasuredWidth() + " =height= " + powerLayout.getMeasuredHeight());
        shareBitmap = ScreenshotUtils.composePieScreenshot(snapScreen, ScreenshotUtils.captureView(pieChart), ScreenshotUtils.captureView(powerLayout), ScreenshotUtils.captureView(homeTopView), ScreenshotUtils.captureView(homeBottomView));
        // The file name is fixed, so each share overwrites the image saved by the previous one.
        String strPath = AppConstants.imageDir + "/" + "Tennis" + "-PieChart.png";
        ScreenshotUtils.saveBitmap(shareBitmap, strPath);
        ScreenshotUtils.shareImage(strPath, homeActivity);
        /* Release all the bitmaps */
        shareBitmap.recycle();
        snapScreen.recycle();
        shareBitmap = null;
        hideProgress();
        sharing = false;
        MixpanelTracker.increment("shared_count", 1.0);
    }

    /**
     * 删除 dialog
     */
    public void showDeleteDialog() {
        // The dialog is shown before setContentView because an AlertDialog builds its own content
        // when shown, which would replace a view set earlier. The window width is also set after
        // showing, to the screen width divided by 1.2; a 1080 px screen gives a 900 px dialog.
        final AlertDialog deleteDialog = new AlertDialog.Builder(homeActivity).create();
        View view = LayoutInflater.from(homeActivity).inflate(R.layout.history_delete_dialog, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView cancleBtn = (ImageView) view.findViewById(R.id.cancle);
        Button deleteBtn = (Button) view.findViewById(R.id.delete);
        deleteBtn.setText(R.string.str1_8);
        TextView messageText = (TextView) view.findViewById(R.id.textView2);
        messageText.setText(R.string.str22_12);
        TextView titleText = (TextView) view.findViewById(R.id.textView1);
        titleText.setText(R.string.str1_8);
        Window mWindow = deleteDialog.getWindow();
        deleteDialog.show();
        deleteDialog.setContentView(view);

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reads currentSwingId when delete is tapped, so the swing deleted is the one
                // current at that moment.
                deleteSwing(currentSwingId);
                deleteDialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = (int) (ScreenUtil.getInstance().getScreenWidth(homeActivity) / 1.2f);
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
    }


    private void lockScreen() {
        // Set before resetView below, so the refreshSwingData it calls returns at once. The view
        // state is reset while the locked page keeps its data.
        screenLocked = true;
        // A ViewStub can be inflated only once, so the inflated view is kept for later locks and
        // the slider listener is attached only that first time.
        if (lockedScreenView == null) {
            ViewStub stub = (ViewStub) getView().findViewById(R.id.lockedScreen);
            lockedScreenView = stub.inflate();
            lockedScreenView.setVisibility(View.VISIBLE);
            ((SeekBar) lockedScreenView.findViewById(R.id.lock_seek_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    // Released at its end the bar unlocks the page; anywhere else it goes back.
                    if (bar.getProgress() == bar.getMax()) {
                        unlockScreen();
                    }
                    bar.setProgress(0);
                }
            });
        }
        lockedScreenView.setVisibility(View.VISIBLE);
        lockScreenBottomView = (LinearLayout) lockedScreenView.findViewById(R.id.lock_screen_bootom_view);
        // One gauge view is created and kept. removeAllViews detaches it from the bottom view
        // first, so adding it again does not fail because it already has a parent.
        if (lockScreenPanel == null) {
            lockScreenPanel = new SwingGaugeView(homeActivity);
        }
        lockScreenBottomView.removeAllViews();
        lockScreenBottomView.addView(lockScreenPanel);
        lockScreenPanel.setVisibility(View.GONE);
        // Checking the home tab runs the tab listener, which hides the power panel and shows the
        // main pie.
        homeViewButton.setChecked(true);
        resetView();
        // Hides navigation and the bottom bar and stops the battery button from taking taps.
        // unlockScreen shows the hidden views again.
        leftMenuButton.setVisibility(View.INVISIBLE);
        dashboardSwitchGroup.setVisibility(View.INVISIBLE);
        historyButton.setVisibility(View.INVISIBLE);
        homeBottomView.setVisibility(View.GONE);
        connectBatteryButton.setClickable(false);
        screenLockButton.setBackgroundResource(R.drawable.bg_7_lock_screen);
    }

    /**
     * Undoes lockScreen: the lock view goes, the controls it hid come back and the swing to show
     * is reloaded.
     */
    private void unlockScreen() {
        screenLocked = false;
        lockedScreenView.setVisibility(View.GONE);
        leftMenuButton.setVisibility(View.VISIBLE);
        dashboardSwitchGroup.setVisibility(View.VISIBLE);
        historyButton.setVisibility(View.VISIBLE);
        homeBottomView.setVisibility(View.VISIBLE);
        screenLockButton.setBackgroundResource(R.drawable.bg_7_unlock_screen);
        refreshSwingData();
    }

    /**
     * 删除当前 swing (PGA 示例 swing 不可删除)
     */
    void deleteSwing(String swingId) {
        // Deletes only when the row exists and its user id is not 1. Afterwards the last and
        // viewing ids are both set to -1. Because refreshSwingData needs an id above 0, the page
        // then falls back to its empty state. Any comparison in progress is ended too, so no id
        // still points at the deleted row.
        ZGSwingsBean swing = null;
        List swingList = DatabaseManager.getInstance().querySwings("l_id = ? ", new String[]{swingId}, null);
        if (swingList != null && swingList.size() > 0) {
            swing = (ZGSwingsBean) swingList.get(0);
        }
        if (swing != null && swing.getUser_id() != 1L) {
            DatabaseManager.getInstance().deleteSwings("l_id = ? ", new String[]{swingId});
            DatabaseManager.getInstance().modifyFeedsForDeleteSwing(swing);
            GlobalState.getInstance().setLastSwingId(-1L);
            GlobalState.getInstance().setViewingSwingId(-1L);
            if (GlobalState.getInstance().isComparing()) {
                GlobalState.getInstance().setComparing(false);
                GlobalState.getInstance().setCompareSwingId(-1L);
            }
            refreshSwingData();
        }
    }

    private void setListeners() {
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it;
        // otherwise the button would accept taps again.
        connectBatteryButton.setOnClickListener(this);
        connectBatteryButton.setClickable(false);
        // Tapping the club area opens the overlay.
        selectClubLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOverlay(0);
            }
        });
        dashboardSwitchGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked tab becomes unclickable and white, and the other tab clickable and
                // grey. Home shows the main pie. Dashboard hands over to showPowerView, which
                // refreshes the data and loads the gallery.
                switch (checkedId) {
                    case R.id.switch_home_view_btn:
                        homeViewButton.setClickable(false);
                        homeViewButton.setTextColor(getResources().getColor(R.color.white));
                        dashboardViewButton.setClickable(true);
                        dashboardViewButton.setTextColor(getResources().getColor(R.color.gray));
                        powerLayout.setVisibility(View.GONE);
                        homeCenterView.setVisibility(View.VISIBLE);
                        pieChildContainer.setVisibility(View.GONE);
                        break;

                    case R.id.switch_dashboard_view_btn:
                        homeViewButton.setClickable(true);
                        homeViewButton.setTextColor(getResources().getColor(R.color.gray));
                        dashboardViewButton.setClickable(false);
                        dashboardViewButton.setTextColor(getResources().getColor(R.color.white));
                        showPowerView();
                        break;
                }
            }
        });
        pieUnitsButton.setOnClickListener(new HomeTrackFragment$17(this));
        pieChart.setOnSelectedListener(new PieChart.OnSelectedListener() {
            @Override
            public void onSelected(View view, int index, boolean selected, int sweetSpotType) {
                // Called by the main pie with the slice index: 0 backhand, 1 forehand, 2 serve, 3
                // smash, as initPieChildView uses them. If selected is true, the child view opens
                // for that slice. If it is false, the page goes straight to the slice's sweet spot
                // with the given type. Only backhand and forehand keep the child pie frame
                // visible.
                homeCenterView.setVisibility(View.GONE);
                pieChildContainer.setVisibility(View.VISIBLE);
                if (selected) {
                    selectedPieIndex = index;  //选中的在list 中的下标
                }
                if (index == 0 || index == 1) {
                    pieChildFrame.setVisibility(View.VISIBLE);
                } else {
                    pieChildFrame.setVisibility(View.GONE);
                }
                if (selected) {
                    // Hidden before the child view is built, since serve and smash show the
                    // sweet spot from there.
                    sweetSpotFrame.setVisibility(View.GONE);
                    initPieChildView(index);
                } else {
                    initSweetSpotView(index, sweetSpotType);
                    sweetSpotFrame.setVisibility(View.VISIBLE);
                }
            }
        });
        pieChildCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the main pie. skipRefresh makes the next refreshCenterView keep the
                // main pie instead of restoring the old selection.
                homeCenterView.setVisibility(View.VISIBLE);
                pieChildContainer.setVisibility(View.GONE);
                powerLayout.setVisibility(View.GONE);
                skipRefresh = true;
            }
        });
        compareButton.setOnClickListener(this);
        screenLockButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Reset View
     */
    public void resetView() {
        // Clears every piece of drill-down state first, so the refresh below does not reopen a
        // child or sweet-spot view. It then checks the home tab and reloads the swing.
        this.pieChildType = -1;
        this.selectedPieIndex = -1;
        this.sweetSpotType = -2;
        homeCenterView.setVisibility(View.VISIBLE);
        pieChildContainer.setVisibility(View.GONE);
        powerLayout.setVisibility(View.GONE);
        homeViewButton.setChecked(true);
        refreshSwingData();
    }


    /**
     * 点击 饼图的部分种类 后, 显示 pieSlice 中某一块的详细视图
     *
     * @param index : backhand,forehand,serve,smash
     */
    public void showPieChildView(int index) {
        // Shows the child container with the child pie frame and builds it. For serve and smash,
        // initPieChildView switches to the sweet-spot frame instead.
        homeCenterView.setVisibility(View.GONE);
        pieChildFrame.setVisibility(View.VISIBLE);
        sweetSpotFrame.setVisibility(View.GONE);
        pieChildContainer.setVisibility(View.VISIBLE);

        initPieChildView(index);
    }

    /**
     * Builds the drill-down for one main-pie slice. Backhand and forehand inflate a fresh child
     * pie layout into pieChildLayout and load it with the swing's spin split. Serve and smash have
     * no child pie and open the sweet spot for all shots at once. The first two need currentSwing
     * to be non-null. The listeners set here capture index, so they act on the slice opened last.
     */
    public void initPieChildView(final int index) {
        View temp = null;
        switch (index) {
            //backhand, forehand, serve, smash
            case 0:
                temp = LayoutInflater.from(homeActivity).inflate(R.layout.fragment_pie_backhand_child, null);
                pieChildUnitsButton = (Button) temp.findViewById(R.id.pieChart_child_units_btn);
                pieChildChart = (PieChartChild) temp.findViewById(R.id.child_pieChart);
                // Each slice has its own colour and background. The colour is stored in
                // pieChildColor for the chart load below.
                pieChildColor = Color.rgb(1, 57, 144);
                pieChildContainer.setBackgroundResource(R.drawable.bg_7_background_cobalt_blue);
                sweetSpotBackButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                temp = LayoutInflater.from(homeActivity).inflate(R.layout.fragment_pie_forehand_child, null);
                pieChildUnitsButton = (Button) temp.findViewById(R.id.pieChart_child_units_btn);
                pieChildChart = (PieChartChild) temp.findViewById(R.id.child_pieChart);
                pieChildColor = Color.rgb(23, 159, 245);
                pieChildContainer.setBackgroundResource(R.drawable.bg_7_background_azure);
                sweetSpotBackButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                pieChildColor = Color.argb(255, 126, 198, 0);
                pieChildContainer.setBackgroundResource(R.drawable.bg_7_background_green);
                // Serve and smash have no child pie to go back to, so the back button is hidden.
                sweetSpotBackButton.setVisibility(View.INVISIBLE);
                initSweetSpotView(index, -1);  // -1 代表 显示全部
                pieChildFrame.setVisibility(View.GONE);
                sweetSpotFrame.setVisibility(View.VISIBLE);
                break;
            case 3:
                pieChildColor = Color.argb(255, 255, 110, 1);
                pieChildContainer.setBackgroundResource(R.drawable.bg_7_background_orange);
                sweetSpotBackButton.setVisibility(View.INVISIBLE);
                initSweetSpotView(index, -1);
                pieChildFrame.setVisibility(View.GONE);
                sweetSpotFrame.setVisibility(View.VISIBLE);
                break;
        }
        if (index >= 0 && index < 2) {
            // The units button flips barShowLabels for every child pie and redraws with
            // pieChildType, which equals this index by the time it is tapped.
            if (pieChildUnitsButton != null)
                pieChildUnitsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        barShowLabels = !barShowLabels;
                        loadPieChildChart(pieChildType, pieChildColor, Long.toString(currentSwing.getL_id()));
                    }
                });
            // The old child layout is removed so that only one is shown.
            pieChildLayout.removeAllViews();
            if (temp != null) pieChildLayout.addView(temp);

            // pieChildColor goes in as the third argument, which loadPieChildChart passes on to
            // the child pie's setData. This load also sets the has flags that the sweet-spot view
            // reads.
            loadPieChildChart(index, pieChildColor, Long.toString(currentSwing.getL_id()));
            if (pieChildChart != null)
                pieChildChart.setOnSelectedListener(new PieChartChild.OnSelectedListener() {
                    @Override
                    public void onSelected(View view, int index2, int sweetSpotType) {
                        // A tap on a child slice opens the sweet spot for the main slice, index,
                        // with the filter set to the sweetSpotType the child pie reports.
                        initSweetSpotView(index, sweetSpotType);
                        pieChildFrame.setVisibility(View.GONE);
                        sweetSpotFrame.setVisibility(View.VISIBLE);
                    }
                });
        }

        // The into-sweet button opens the sweet spot with -1, meaning all spin types.
        intoSweetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSweetSpotView(index, -1);
                pieChildFrame.setVisibility(View.GONE);
                sweetSpotFrame.setVisibility(View.VISIBLE);
            }
        });

        sweetSpotBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sweetSpotFrame.setVisibility(View.GONE);
                pieChildFrame.setVisibility(View.VISIBLE);
            }
        });

        // Stored last; the units button's listener reads it when tapped.
        pieChildType = index;
    }

    /**
     * Sweet Spot
     *
     * @param index
     * @param sweetSpotType 0:topspin 1:slice 2:flat -1:all
     */
    public void initSweetSpotView(final int index, int sweetSpotType) {
        // Inflates a fresh sweet-spot layout on every call and swaps it into sweetSpotLayout.
        // Backhand and forehand get a spin filter in their own colours. Serve and smash get a
        // title and fill their points through a task. The local sweetSpotTopView belongs to the
        // new layout, not to the field of the same name.
        LogUtil.debug(TAG + "sweet", "initPieChildSweetSpotView   start=" + System.currentTimeMillis());
        View temp = LayoutInflater.from(homeActivity).inflate(R.layout.pie_child_sweet_spot_layout, null);
        LinearLayout sweetSpotTopView = (LinearLayout) temp.findViewById(R.id.sweet_spot_top_view);
        ImageView cancelButton = (ImageView) temp.findViewById(R.id.sweet_spot_cancle);
        RadioGroup sweetRadioGroup = (RadioGroup) temp.findViewById(R.id.sweet_spot_radioGroup);
        RadioButton allButton = (RadioButton) temp.findViewById(R.id.sweet_spot_all);
        allButton.setTypeface(FontManager.getInstance().getForzaBold());
        RadioButton topSpinButton = (RadioButton) temp.findViewById(R.id.sweet_spot_topSpin);
        topSpinButton.setTypeface(FontManager.getInstance().getForzaBold());
        RadioButton flatButton = (RadioButton) temp.findViewById(R.id.sweet_spot_flat);
        flatButton.setTypeface(FontManager.getInstance().getForzaBold());
        RadioButton sliceButton = (RadioButton) temp.findViewById(R.id.sweet_spot_slice);
        sliceButton.setTypeface(FontManager.getInstance().getForzaBold());
        final SweetPointView sweetSpotView = (SweetPointView) temp.findViewById(R.id.sweetPointView);

        TextView serveSmashTab = (TextView) temp.findViewById(R.id.top_title);
        serveSmashTab.setTypeface(FontManager.getInstance().getAvenirBook());

        Button unitsButton = (Button) temp.findViewById(R.id.pieChart_child_sweet_spot_units_btn);
        unitsButton.setOnClickListener(new HomeTrackFragment$2(this, sweetSpotView));

        if (index == 0) {
            sweetRadioGroup.setVisibility(View.VISIBLE);
            serveSmashTab.setVisibility(View.GONE);
            sweetRadioGroup.setBackgroundResource(R.drawable.dessert_blue_shadow);
            allButton.setBackgroundResource(R.drawable.fragment_sweet_radio_button_01);
            topSpinButton.setBackgroundResource(R.drawable.fragment_sweet_radio_button);
            flatButton.setBackgroundResource(R.drawable.fragment_sweet_radio_button);
            sliceButton.setBackgroundResource(R.drawable.fragment_sweet_radio_button_02);
            // The listener is attached before the preset button is checked, so checking the preset
            // below also runs it. A type outside -1 to 2, such as -2, checks no button.
            sweetRadioGroup.setOnCheckedChangeListener(new HomeTrackFragment$3(this, sweetSpotView, index));
            switch (sweetSpotType) {
                case -1:
                    allButton.setChecked(true);
                    break;
                case 0:
                    topSpinButton.setChecked(true);
                    break;
                case 1:
                    sliceButton.setChecked(true);
                    break;
                case 2:
                    flatButton.setChecked(true);
                    break;
            }
            // All is always available. Each spin filter is enabled only if the last
            // loadPieChildChart found shots of that kind, so that load must have run for this same
            // slice. For example, a backhand with only slice shots leaves topspin and flat grey
            // and unclickable.
            allButton.setClickable(true);
            allButton.setTextColor(getResources().getColor(R.color.white));
            if (hasTopspin) {
                topSpinButton.setClickable(true);
                topSpinButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                topSpinButton.setClickable(false);
                topSpinButton.setTextColor(getResources().getColor(R.color.gray));
            }
            if (hasSlice) {
                sliceButton.setClickable(true);
                sliceButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                sliceButton.setClickable(false);
                sliceButton.setTextColor(getResources().getColor(R.color.gray));
            }
            if (hasFlat) {
                flatButton.setClickable(true);
                flatButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                flatButton.setClickable(false);
                flatButton.setTextColor(getResources().getColor(R.color.gray));
            }
        } else if (index == 1) {
            // Same steps as backhand, using the forehand drawables and listener.
            sweetRadioGroup.setVisibility(View.VISIBLE);
            serveSmashTab.setVisibility(View.GONE);
            sweetRadioGroup.setBackgroundResource(R.drawable.dessert_sky_shadow);
            allButton.setBackgroundResource(R.drawable.fragment_sweet_radio_button_forehand_01);
            topSpinButton.setBackgroundResource(R.drawable.fragment_sweet_radio_button_forehand);
            flatButton.setBackgroundResource(R.drawable.fragment_sweet_radio_button_forehand);
            sliceButton.setBackgroundResource(R.drawable.fragment_sweet_radio_button_forehand_02);
            sweetRadioGroup.setOnCheckedChangeListener(new HomeTrackFragment$4(this, sweetSpotView, index));
            switch (sweetSpotType) {
                case -1:
                    allButton.setChecked(true);
                    break;
                case 0:
                    topSpinButton.setChecked(true);
                    break;
                case 1:
                    sliceButton.setChecked(true);
                    break;
                case 2:
                    flatButton.setChecked(true);
                    break;
            }
            allButton.setClickable(true);
            allButton.setTextColor(getResources().getColor(R.color.white));
            if (hasTopspin) {
                topSpinButton.setClickable(true);
                topSpinButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                topSpinButton.setClickable(false);
                topSpinButton.setTextColor(getResources().getColor(R.color.gray));
            }
            if (hasSlice) {
                sliceButton.setClickable(true);
                sliceButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                sliceButton.setClickable(false);
                sliceButton.setTextColor(getResources().getColor(R.color.gray));
            }
            if (hasFlat) {
                flatButton.setClickable(true);
                flatButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                flatButton.setClickable(false);
                flatButton.setTextColor(getResources().getColor(R.color.gray));
            }
        } else if (index == 2) {
            serveSmashTab.setText(R.string.str70_10);
            serveSmashTab.setVisibility(View.VISIBLE);
            sweetRadioGroup.setVisibility(View.GONE);
            sweetSpotTopView.setVisibility(View.VISIBLE);
            // Serve and smash have no spin split; each task receives the point view and the index
            // to fill it.
            new HomeTrackFragment$5(this, sweetSpotView, index).execute();
        } else if (index == 3) {
            serveSmashTab.setText(R.string.str70_11);
            serveSmashTab.setVisibility(View.VISIBLE);
            sweetRadioGroup.setVisibility(View.GONE);
            sweetSpotTopView.setVisibility(View.VISIBLE);
            new SweetSpotLoadTask(this, sweetSpotView, index).execute();
        }

        // The close button returns to the main pie through ReloadClickListener.
        cancelButton.setOnClickListener(new ReloadClickListener());

        sweetSpotLayout.removeAllViews();
        sweetSpotLayout.addView(temp);
        // Set after the preset check; a later filter tap stores its own type.
        this.sweetSpotType = sweetSpotType;

        LogUtil.debug(TAG + "sweet", "initPieChildSweetSpotView   end=" + System.currentTimeMillis());
    }

    /**
     * Adds one slice per stroke type up to backHandStage: 0 gives backhand alone at 100, and 1, 2
     * and 3 add forehand, serve and smash in turn. The last slice added takes whatever the earlier
     * ones leave of 100, so the pie totals 100. For example, stage 2 with backhand 30 and forehand
     * 50 gives serve 20. Stage -1, as loadPieChart leaves it, adds nothing.
     */
    public void fillMainPieList(ArrayList sliceList, PieChartData data) {
        switch (backHandStage) {
            case 0:
                backHandPercent = 100;
                sliceList.add(new PieSlice(
                        backHandPercent,
                        data.getSession_BackHandCount(),
                        false,
                        homeActivity.getResources().getString(R.string.str70_8),
                        Color.argb(255, 1, 57, 144)));
                break;
            case 1:
                sliceList.add(new PieSlice(
                        backHandPercent,
                        data.getSession_BackHandCount(),
                        false,
                        homeActivity.getResources().getString(R.string.str70_8),
                        Color.argb(255, 1, 57, 144)));
                foreHandPercent = 100 - backHandPercent;
                sliceList.add(new PieSlice(
                        foreHandPercent, data.getSession_ForeHandCount(),
                        false,
                        homeActivity.getResources().getString(R.string.str70_9),
                        Color.argb(255, 23, 159, 245)));
                break;
            case 2:
                sliceList.add(new PieSlice(
                        backHandPercent,
                        data.getSession_BackHandCount(),
                        false,
                        homeActivity.getResources().getString(R.string.str70_8),
                        Color.argb(255, 1, 57, 144)));
                sliceList.add(new PieSlice(
                        foreHandPercent,
                        data.getSession_ForeHandCount(),
                        false,
                        homeActivity.getResources().getString(R.string.str70_9),
                        Color.argb(255, 23, 159, 245)));
                servePercent = 100 - (backHandPercent + foreHandPercent);
                sliceList.add(new PieSlice(servePercent, data.getSession_serveCount(), false, homeActivity.getResources().getString(R.string.str70_10), Color.argb(255, 126, 198, 0)));
                break;
            case 3:
                sliceList.add(new PieSlice(backHandPercent, data.getSession_BackHandCount(), false, homeActivity.getResources().getString(R.string.str70_8), Color.argb(255, 1, 57, 144)));
                sliceList.add(new PieSlice(foreHandPercent, data.getSession_ForeHandCount(), false, homeActivity.getResources().getString(R.string.str70_9), Color.argb(255, 23, 159, 245)));
                sliceList.add(new PieSlice(servePercent, data.getSession_serveCount(), false, homeActivity.getResources().getString(R.string.str70_10), Color.argb(255, 126, 198, 0)));
                smashPercent = 100 - (backHandPercent + foreHandPercent + servePercent);
                sliceList.add(new PieSlice(smashPercent, data.getSession_SmashCount(), false, homeActivity.getResources().getString(R.string.str70_11), Color.argb(255, 255, 110, 1)));
                break;
        }
    }

    /**
     * Builds the child pie's spin split the same way, driven by foreHandStage from
     * loadPieChildChart: topspin, then slice, then flat. Earlier slices are rounded and the last
     * takes the rest of 100. For example, stage 2 with topspin 40 and slice 35 gives flat 25. The
     * stage follows the last kind found, so missing earlier kinds show as 0: slice alone gives
     * stage 1, with topspin 0 and slice 100.
     */
    public void fillChildPieList(ArrayList sliceList, PieChartData data) {
        switch (foreHandStage) {
            case 0:
                topSpinPercent = 100;
                sliceList.add(new PieSlice(Math.round(topSpinPercent), topSpinCount, false, homeActivity.getResources().getString(R.string.str70_14), Color.argb(255, 255, 255, 255)));
                break;
            case 1:
                sliceList.add(new PieSlice(Math.round(topSpinPercent), topSpinCount, false, homeActivity.getResources().getString(R.string.str70_14), Color.argb(255, 255, 255, 255)));
                slicePercent = 100 - topSpinPercent;
                sliceList.add(new PieSlice(Math.round(slicePercent), sliceCount, false, homeActivity.getResources().getString(R.string.str70_12), Color.argb(255, 255, 255, 255)));
                break;
            case 2:
                sliceList.add(new PieSlice(Math.round(topSpinPercent), topSpinCount, false, homeActivity.getResources().getString(R.string.str70_14), Color.argb(255, 255, 255, 255)));
                sliceList.add(new PieSlice(Math.round(slicePercent), sliceCount, false, homeActivity.getResources().getString(R.string.str70_12), Color.argb(255, 255, 255, 255)));
                flatPercent = 100 - (topSpinPercent + slicePercent);
                sliceList.add(new PieSlice(flatPercent, flatCount, false, homeActivity.getResources().getString(R.string.str70_13), Color.argb(255, 255, 255, 255)));
                break;
        }
    }

    /**
     * 加载饼图
     *
     * @param swingId
     */
    public void loadPieChart(String swingId) {
        // With a swing, the stroke values are reset and a PieChartLoadTask is started with the
        // empty list and the id; this branch does not set the chart itself. Without a swing, a
        // placeholder pie is drawn from a new PieChartData and the totals show dashes.
        ArrayList sliceList = new ArrayList();
        if (!TextUtils.isEmpty(swingId)) {
            backHandStage = -1;
            backHandPercent = 0;
            foreHandPercent = 0;
            servePercent = 0;
            smashPercent = 0;
            PieChartLoadTask task = new PieChartLoadTask(this, sliceList);
            task.execute(swingId);
        } else {
            PieChartData data = new PieChartData();
            // The three scales are floored and smash takes the remainder, so the four add up to
            // exactly 100. For example, 33.7, 33.2 and 20.9 floor to 33, 33 and 20, which leaves
            // 14 for smash.
            sliceList.add(new PieSlice((float) Math.floor(data.getSession_BackHandScale()),
                    data.getSession_BackHandCount(), false, homeActivity.getResources().getString(R.string.str70_8),
                    Color.argb(255, 1, 57, 144)));
            sliceList.add(new PieSlice((float) Math.floor(data.getSession_ForeHandScale()), data.getSession_ForeHandCount(),
                    false, homeActivity.getResources().getString(R.string.str70_9),
                    Color.argb(255, 23, 159, 245)));
            sliceList.add(new PieSlice((float) Math.floor(data.getSession_ServeScale()),
                    data.getSession_serveCount(), false, homeActivity.getResources().getString(R.string.str70_10),
                    Color.argb(255, 126, 198, 0)));
            float smashScale = (float) (100 - (Math.floor(data.getSession_BackHandScale()) + Math.floor(data.getSession_ForeHandScale()) + Math.floor(data.getSession_ServeScale())));
            sliceList.add(new PieSlice(smashScale, data.getSession_SmashCount(), false, homeActivity.getResources().getString(R.string.str70_11), Color.argb(255, 255, 110, 1)));
            totalSwingsValueView.setText("--");
            totalSwingsTimeView.setText("--:--");
            activeTimeView.setText("--:--");
            try {
                // setData checks that the slices add up to 100. A failure with the message
                // NOT_EQUAL_TO_100 is logged, and any exception stops here.
                pieChart.setData(sliceList, pieShowLabels, null);
            } catch (Exception ex) {
                if (ex.getMessage().equals("NOT_EQUAL_TO_100")) {
                    LogUtil.error(TAG, "percentage is not equal to 100");
                }
            }
        }
    }

    /**
     * [饼图数据加载]
     *
     * @param pieType   下标(0 1 2 3),选中后的 饼图 type (backhand,forehand,serve,smash)
     * @param sweetType 传给子饼图
     * @param swingId   the current swing id
     */
    public void loadPieChildChart(int pieType, int sweetType, String swingId) {
        // Recomputes the spin split for the backhand (pieType 0) or forehand (1) slice of the
        // given swing and draws the child pie. For each kind found, the floored percent and count
        // are stored, the has flag is set and foreHandStage is raised. Flat is checked last, so
        // the stage ends at the last kind present. Any other pieType draws an empty list, and an
        // empty id does nothing.
        if (!TextUtils.isEmpty(swingId)) {
            foreHandStage = -1;
            topSpinPercent = 0;
            slicePercent = 0;
            flatPercent = 0;
            topSpinCount = 0;
            sliceCount = 0;
            flatCount = 0;
            List<ZGSwingsBean> swingList = DatabaseManager.getInstance().querySwings("l_id =? ", new String[]{swingId}, null);
            ZGSwingsBean swing = (ZGSwingsBean) swingList.get(0);
            ArrayList sliceList = new ArrayList();
            PieChartData data;
            if (pieType == 0) {
                data = PieChartData.initBackHandPieData(swing);
                // Backhand topspin is tested by its count; every other kind in both branches is
                // tested by its scale.
                if (data.getBackHand_TopspinCount() > 0) {
                    topSpinPercent = (float) Math.floor(data.getBackHand_TopspinScale());
                    topSpinCount = data.getBackHand_TopspinCount();
                    foreHandStage = 0;
                    hasTopspin = true;
                } else {
                    hasTopspin = false;
                }
                if (data.getBackHand_SliceScale() > 0) {
                    slicePercent = (float) Math.floor(data.getBackHand_SliceScale());
                    sliceCount = data.getBackHand_SliceCount();
                    foreHandStage = 1;
                    hasSlice = true;
                } else {
                    hasSlice = false;
                }
                if (data.getBackHand_FlatScale() > 0) {
                    flatPercent = (float) Math.floor(data.getBackHand_FlatScale());
                    flatCount = data.getBackHand_FlatCount();
                    foreHandStage = 2;
                    hasFlat = true;
                } else {
                    hasFlat = false;
                }
                fillChildPieList(sliceList, data);
            } else if (pieType == 1) {  //selected forehand
                data = PieChartData.initForeHandPieData(swing);
                if (data.getForeHand_TopspinScale() > 0) {
                    topSpinPercent = (float) Math.floor(data.getForeHand_TopspinScale());
                    topSpinCount = data.getForeHand_TopSpinCount();
                    foreHandStage = 0;
                    hasTopspin = true;
                } else {
                    hasTopspin = false;
                }
                if (data.getForeHand_SliceScale() > 0) {
                    slicePercent = (float) Math.floor(data.getForeHand_SliceScale());
                    sliceCount = data.getForeHand_ScliceCount();
                    foreHandStage = 1;
                    hasSlice = true;
                } else {
                    hasSlice = false;
                }
                if (data.getForeHand_FlatScale() > 0) {
                    flatPercent = (float) Math.floor(data.getForeHand_FlatScale());
                    flatCount = data.getForeHand_FlatCount();
                    foreHandStage = 2;
                    hasFlat = true;
                } else {
                    hasFlat = false;
                }
                fillChildPieList(sliceList, data);
            }
            // pieChildChart is the chart found in the layout that initPieChildView inflated, so
            // that call must come before this one.
            try {
                pieChildChart.setData(sliceList, barShowLabels, sweetType);
            } catch (Exception ex) {
                if (ex.getMessage().equals("NOT_EQUAL_TO_100")) {
                    LogUtil.error(TAG, "percentage is not equal to 100");
                }
            }
        }
    }

    /**
     * Called when the dashboard tab is checked (and by HomeActivityReceiver); reloads the swing to
     * show and shows the power gallery for it. Called with the tab unchecked, it checks the tab,
     * whose listener comes back here, so tab and panel agree. While the page is not added it does
     * nothing.
     */
    public void showPowerView() {
        if (!isAdded()) {
            return;
        }
        if (!dashboardViewButton.isChecked()) {
            dashboardViewButton.setChecked(true);
            return;
        }
        refreshSwingData();
        powerLayout.setVisibility(View.VISIBLE);
        homeCenterView.setVisibility(View.GONE);
        pieChildContainer.setVisibility(View.GONE);
        loadPowerView(currentSwingId);
    }

    /**
     * 加载 功率 条目
     */
    public void loadPowerView(String swingId) {
        // Builds the power gallery for a swing. A summary page comes first when any stroke type
        // has powers, then one page for each type that has them, in the order backhand, forehand,
        // serve, smash. For example, powers for backhand and serve only give pages 01, 02 and 04
        // and three dots. There are at most five pages, one per dot id. An empty id leaves the
        // gallery unchanged.
        if (!TextUtils.isEmpty(swingId)) {
            List<ZGSwingsBean> swingList = DatabaseManager.getInstance().querySwings("l_id =? ", new String[]{swingId}, null);
            ZGSwingsBean swing = (ZGSwingsBean) swingList.get(0);
            powerLayoutIds = new ArrayList();
            PowerData data = PowerData.initPowerData(swing);

            // Add the first item into list
            if ((data.getBackHandsPowers() != null && data.getBackHandsPowers().length > 0) || (data.getForeHandsPowers() != null && data.getForeHandsPowers().length > 0) ||
                    (data.getServePowers() != null && data.getServePowers().length > 0) || (data.getSmashsPowers() != null && data.getSmashsPowers().length > 0))
                powerLayoutIds.add(R.layout.power_view_item_01);

            if (data.getBackHandsPowers() != null && data.getBackHandsPowers().length > 0)
                powerLayoutIds.add(R.layout.power_view_item_02);
            if (data.getForeHandsPowers() != null && data.getForeHandsPowers().length > 0)
                powerLayoutIds.add(R.layout.power_view_item_03);
            if (data.getServePowers() != null && data.getServePowers().length > 0)
                powerLayoutIds.add(R.layout.power_view_item_04);
            if (data.getSmashsPowers() != null && data.getSmashsPowers().length > 0)
                powerLayoutIds.add(R.layout.power_view_item_05);
            powerAdapter = new PowerListAdapter(homeActivity, powerLayoutIds, data);
            // This fragment receives the page changes and moves the filled dot.
            powerGallery.setOnItemSelectedListener(this);
            powerGallery.setAdapter(powerAdapter);

            indicatorImages = new ImageView[powerLayoutIds.size()];
            indicatorIds = new int[]{R.id.image_gallery_indicator_1, R.id.image_gallery_indicator_2, R.id.image_gallery_indicator_3, R.id.image_gallery_indicator_4,
                    R.id.image_gallery_indicator_5};
            // All five dots are hidden and the first is set full; then one dot per page is shown.
            // With no pages, every dot stays hidden.
            for (int i = 0; i < indicatorIds.length; i++) {
                ImageView indicator = (ImageView) getView().findViewById(indicatorIds[i]);
                indicator.setVisibility(View.GONE);
                if (i == 0) indicator.setImageResource(R.drawable.image_gallery_indicator_full);
                else indicator.setImageResource(R.drawable.image_gallery_indicator_empty);
            }
            for (int i = 0; i < powerLayoutIds.size(); i++) {
                indicatorImages[i] = (ImageView) getView().findViewById(indicatorIds[i]);
                indicatorImages[i].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Fills the dot at the selected position and empties the others. It relies on
        // powerLayoutIds and indicatorImages from the same loadPowerView call.
        for (int i = 0; i < powerLayoutIds.size(); i++) {
            if (i != position) {
                indicatorImages[i].setImageResource(R.drawable.image_gallery_indicator_empty);
            } else {
                indicatorImages[i].setImageResource(R.drawable.image_gallery_indicator_full);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * 关闭 sweet spot, 回到饼图
     */
    private class ReloadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Unlike resetView, this reloads only the main pie, not the whole swing. Checking the
            // home tab also hides the power panel through the tab listener.
            loadPieChart(currentSwingId);
            homeCenterView.setVisibility(View.VISIBLE);
            pieChildContainer.setVisibility(View.GONE);
            powerLayout.setVisibility(View.GONE);
            selectedPieIndex = -1;
            sweetSpotType = -2;
            homeViewButton.setChecked(true);
        }
    }

    public void showCompareDialog() {
        // Shown before setContentView for the same reason as the delete dialog. It is then widened
        // to the full screen width and placed at the bottom.
        final AlertDialog compareDialog = new AlertDialog.Builder(homeActivity).create();
        View vi = LayoutInflater.from(homeActivity).inflate(R.layout.fragment_home_compare_swing_dialog, null);
        vi.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button pgaButton = (Button) vi.findViewById(R.id.show_pga_compare);
        Button historyButton = (Button) vi.findViewById(R.id.show_history_compare);
        Button selfButton = (Button) vi.findViewById(R.id.show_self_compare);
        Button cancleCompareButton = (Button) vi.findViewById(R.id.cancle_compare);
        Button cancleButton = (Button) vi.findViewById(R.id.cancle);

        pgaButton.setOnClickListener(new HomeTrackFragment$13(this, compareDialog));
        historyButton.setOnClickListener(new HomeTrackFragment$14(this, compareDialog));
        selfButton.setOnClickListener(new HomeTrackFragment$15(this, compareDialog));
        cancleCompareButton.setOnClickListener(new HomeTrackFragment$16(this, compareDialog));

        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compareDialog.dismiss();
            }
        });

        Window mWindow = compareDialog.getWindow();
        compareDialog.show();
        compareDialog.setContentView(vi);

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ScreenUtil.getInstance().getScreenWidth(homeActivity);
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.BOTTOM);

    }


    public void showShareOverlay() {
        // Shown at the start of a share; hideShareOverlay hides it.
        shareOverlayLayout.setVisibility(View.VISIBLE);
    }

    public void hideShareOverlay() {
        shareOverlayLayout.setVisibility(View.GONE);
    }

    public void showOverlay(final int pos) {
        // A fresh overlay is inflated on every call and replaces whatever the container held, so
        // repeated calls do not stack overlays. The container is stretched to fill the page, taps
        // on it go to a new FlipClickListener, and GlobalState records that the overlay was shown.
        View vi = LayoutInflater.from(homeActivity).inflate(R.layout.activity_home_overlay, null);
        overlayView = (OverlayFrameLayout) vi.findViewById(R.id.overLayView);
        overlayView.initViews();
        unusedFlag = false;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        overlayContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        vi.setLayoutParams(layoutParams);
        overlayContainer.removeAllViews();
        overlayContainer.addView(vi);
        overlayContainer.setVisibility(View.VISIBLE);
        overlayContainer.setOnClickListener(new FlipClickListener(this));
        GlobalState.getInstance().markOverlayShown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static flag, so it is reset here when this fragment is destroyed.
        overlayVisible = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the calibration request counts. If the user's sound prompt
        // setting is 1, a toast and a sound confirm it. Then the static calibrationDone is set and
        // onCalibrationDone runs.
        if (requestCode == calibrationRequestCode && resultCode == homeActivity.RESULT_OK) {
            if (GlobalState.getInstance().getCurrentUser().getSound_direct_promot() == 1) {
                Toast.makeText(homeActivity, AppContext.getAppContext().getResources().getString(R.string.str20_6), Toast.LENGTH_SHORT).show();
                SoundPlayer.getInstance().play(R.raw.calidone);
            }
            calibrationDone = true;
            onCalibrationDone();
        }
    }

    private void startCalibration() {
        // The calibration screen opens only while the service helper reports a connection. Either
        // way, the start flag is cleared 100 ms later through a Handler on the calling thread, so
        // taps within that time are ignored.
        if (calibrationStarted) {
            if (HomeActivity.getGolfSenseServiceHelper().isConnected()) {
                Intent intent = new Intent(homeActivity, CalibrationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, calibrationRequestCode);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calibrationStarted = false;
                }
            }, 100);
        }
    }

    public void showProgress(String msg) {
        // One dialog is reused. Back presses and outside taps cannot cancel it, so only
        // hideProgress closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(homeActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(msg);
        } else {
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing if showProgress has never run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
