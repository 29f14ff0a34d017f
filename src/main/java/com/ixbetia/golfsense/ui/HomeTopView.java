/*
 * Provides a top bar that switches between a title row and a swing date and time row, and routes
 * taps on its menu, history, connect, star and compare-cancel buttons to listeners set by the
 * caller. Views come from two places: the @InjectView fields are bound in onFinishInflate, while
 * the menu, history and title views are looked up again on every onLayout, so methods that use
 * those must not run before the first layout. Click handling reads global state (the first-launch
 * flag, the mode, the sensor type and the connection) to choose which listener method to call.
 * lock and unlock, and the enable and disable pairs, switch buttons off and on while other work
 * runs.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meg7.widget.CircleImageView;
import com.ixbetia.golfsense.data.logic.MainTab;
import com.ixbetia.golfsense.data.models.SensorType;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

public class HomeTopView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = HomeTopView.class.getSimpleName();
    public ImageView actionView;
    public ImageView historyView;
    public RelativeLayout titleView;
    public RelativeLayout swingDateView;
    public TextView titleText;
    @InjectView(R.id.swingDate) public TextView swingDate;
    @InjectView(R.id.swingTime) public TextView swingTime;
    @InjectView(R.id.home_compare_cancle) public ImageView home_compare_cancle;
    @InjectView(R.id.iv_user_profile) CircleImageView iv_user_profile;
    @InjectView(R.id.connect_battery_btn) ImageView connect_battery_btn;
    @InjectView(R.id.home_swing_star) public ImageView home_swing_star;
    @InjectView(R.id.iv_connect_wrong_mode) ImageView iv_connect_wrong_mode;
    @InjectView(R.id.fl_container) FrameLayout fl_container;
    /**
     * Passed unchanged to onSaveState when the connect button is tapped with a right-type sensor.
     */
    public boolean isCalibrationFirst = false;
    private Context context;
    private HomeMenuListener homeMenuListener;
    private HomeTopListener topListener;
    /**
     * Kept so onLayout can apply it again; a null or empty title shows the date row instead.
     */
    private String title;
    private CenterUIListener centerUIListener;

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeTopView(Context context) {
        super(context);
        this.context = context;
    }

    public void setTitleWithListener(String title, HomeMenuListener listener) {
        this.title = title;
        this.homeMenuListener = listener;
        // The null checks cover calls made before the first onLayout has looked the views up;
        // onLayout applies the stored title again in any case.
        if (!TextUtils.isEmpty(title)) {
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
            if (swingDateView != null) {
                swingDateView.setVisibility(View.GONE);
            }
        } else {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
            if (swingDateView != null) {
                swingDateView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setUpdateCenterUI(CenterUIListener centerUIListener) {
        this.centerUIListener = centerUIListener;
    }

    public void setHomeTopListener(HomeTopListener listener) {
        this.topListener = listener;;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // These lookups repeat on every layout pass; the fields are null until the first pass, and
        // setLeftMenuBackground, setSwingDateTime, setCompareTitle, resetCompare, lock and unlock
        // all use them.
        actionView = (ImageView) findViewById(R.id.left_menu_btn);
        historyView = (ImageView) findViewById(R.id.history_btn);
        titleText = (TextView) findViewById(R.id.home_title);
        titleView = (RelativeLayout) findViewById(R.id.home_title_view);
        swingDateView = (RelativeLayout) findViewById(R.id.swing_date_view);

        titleText.setTypeface(FontManager.getInstance().getAvenirMedium());
        titleText.setText(title);

        // Same rule as setTitleWithListener, so a title set by setCompareTitle survives later
        // layouts until resetCompare clears it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(VISIBLE);
            swingDateView.setVisibility(GONE);
        } else {
            titleView.setVisibility(GONE);
            swingDateView.setVisibility(VISIBLE);
        }

        actionView.setOnClickListener(this);
        historyView.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come before the typeface and listener calls below, which use the bound
        // fields.
        ButterKnife.inject(this);

        swingTime.setTypeface(FontManager.getInstance().getAvenirMedium());
        swingDate.setTypeface(FontManager.getInstance().getAvenirMedium());

        home_compare_cancle.setOnClickListener(this);
        connect_battery_btn.setOnClickListener(this);

        home_swing_star.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Runs before the action for whichever button was tapped, so topListener must be set
        // before any click reaches this view.
        topListener.onCancel();
        switch (view.getId()) {
            case R.id.left_menu_btn:
                // On first launch the menu button dismisses in mode one or two and saves in any
                // other mode; otherwise it goes back.
                if (HomeFragment.isFirstLaunch) {
                    if (GlobalState.getInstance().isModeOne() || GlobalState.getInstance().isModeTwo()) {
                        homeMenuListener.onDismiss();
                    } else {
                        homeMenuListener.onSave();
                    }
                } else {
                    homeMenuListener.onBack();
                }
                break;
            case R.id.connect_battery_btn:
                // Nothing happens unless the service is connected. The button is disabled before
                // any listener is called and stays disabled until enableConnectButton or unlock;
                // for sensor types other than the two checked, no listener is called.
                if (HomeActivity.getGolfSenseServiceHelper().isConnected()) {
                    disableConnectButton();
                    LogUtil.logDebug(TAG, "isCalibrationFirst = " + isCalibrationFirst);
                    if (topListener != null) {
                        if (GlobalState.getInstance().getSensorType() == SensorType.RIGHT_TYPE) {
                            topListener.onSaveState(isCalibrationFirst);
                            // The break skips the wrong-type check once the save callback has run.
                            break;
                        }
                        if (GlobalState.getInstance().getSensorType() == SensorType.WRONG_TYPE) {
                            topListener.onMatchSelected();
                        }
                    }
                }
                break;
            case R.id.home_swing_star:
                if (topListener != null) {
                    topListener.onPracticeSelected();
                }
                break;
            case R.id.history_btn:
                // On first launch the history button deletes; otherwise it sets the current tab to
                // HOME before going back.
                if (HomeFragment.isFirstLaunch) {
                    homeMenuListener.onDelete();
                } else {
                    GlobalState.getInstance().currentTab = MainTab.HOME;
                    homeMenuListener.onBack();
                }
                break;
            case R.id.home_compare_cancle:
                if (centerUIListener != null) {
                    centerUIListener.onConfirm();
                }
                // The listener confirms first, then the bar returns to the date row with the
                // history button shown again.
                resetCompare();
                break;
        }
    }

    public void setLeftMenuBackground(int res) {
        actionView.setImageResource(res);
    }

    public void setSwingDateTime(String date, String time) {
        // Always switches to the date row; a null date or time leaves that text as it was.
        titleView.setVisibility(GONE);
        swingDateView.setVisibility(VISIBLE);
        if (date != null) {
            swingDate.setText(date);
        }
        if (time != null) {
            swingTime.setText(time);
        }
    }

    public void setCompareTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        swingDateView.setVisibility(GONE);
        titleText.setText(title);
        this.title = title;
        home_compare_cancle.setVisibility(View.VISIBLE);
        // Compare mode hides the history button and the container and shows the cancel button;
        // resetCompare undoes this and clears the title so later layouts keep the date row.
        historyView.setVisibility(View.GONE);
        fl_container.setVisibility(View.GONE);
    }

    public void resetCompare() {
        titleView.setVisibility(GONE);
        swingDateView.setVisibility(View.VISIBLE);
        title = "";
        home_compare_cancle.setVisibility(View.GONE);
        historyView.setVisibility(View.VISIBLE);
        fl_container.setVisibility(View.GONE);
    }

    public void lock() {
        actionView.setVisibility(View.INVISIBLE);
        historyView.setVisibility(View.INVISIBLE);
        // The star becomes GONE and frees its space, while the menu and history buttons become
        // INVISIBLE and keep theirs.
        hideStarButton();
        connect_battery_btn.setEnabled(false);
        connect_battery_btn.setClickable(false);
    }

    public void unlock() {
        actionView.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.VISIBLE);
        showStarButton();
        connect_battery_btn.setEnabled(true);
        connect_battery_btn.setClickable(true);
    }

    public void showStarButton(){
        home_swing_star.setVisibility(View.VISIBLE);
    }

    public void hideStarButton() {
        home_swing_star.setVisibility(GONE);
    }

    public void setStarViewbg(int res){
        home_swing_star.setImageResource(res);
    }

    /**
     * Keeps the star's layout space, where hideStarButton frees it.
     */
    public void makeSwingStarInvisible(){
        home_swing_star.setVisibility(View.INVISIBLE);
    }


    public void setHistoryBtnbg(int res) {
        historyView.setImageResource(res);
    }

    public void disableConnectButton() {
        // Clearing both clickable and enabled stops taps and shows the button as inactive.
        connect_battery_btn.setClickable(false);
        connect_battery_btn.setEnabled(false);
    }

    public void enableConnectButton() {
        connect_battery_btn.setClickable(true);
        connect_battery_btn.setEnabled(true);
    }

    public void showLeftMenuButton() {
        actionView.setVisibility(VISIBLE);
    }

    public void disableLeftMenuButton() {
        actionView.setEnabled(false);
        actionView.setClickable(false);
    }

    public void enableLeftMenuButton() {
        actionView.setEnabled(true);
        actionView.setClickable(true);
    }

    /**
     * The left button is off while the side menu closes, and on again once it has closed.
     */
    public void onSyncFailed() {
        disableLeftMenuButton();
    }

    public void onSyncFinished() {
        // Turns the left button back on after onSyncFailed turned it off.
        enableLeftMenuButton();
    }
}
