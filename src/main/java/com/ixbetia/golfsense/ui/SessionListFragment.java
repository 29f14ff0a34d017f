/*
 * Lets the user label the current session as practice or match, with a match type and a match
 * result from two radio groups, then saves it. On save it loads the session row for the current
 * user, or inserts a new one. It sets the start time, end time and date from the session's first
 * and last swings, writes the chosen types, and passes the row to the SessionCallback. It then
 * either returns to the parent report or, when offlineCount is above zero, shows a dialog whose
 * outcome reaches onNext or onPrevious. The delete icon opens a confirmation that ends in onRetry.
 * The host must be a HomeActivity and the parent fragment a SessionReportFragment, because both
 * are cast without checks.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.callbacks.NavigationListener;
import com.ixbetia.golfsense.ui.callbacks.RetryListener;
import com.ixbetia.golfsense.ui.fragment.SessionReportFragment;
import com.ixbetia.golfsense.ui.report.SessionCallback;
import com.ixbetia.golfsense.ui.presenters.SessionReportSaver;
import com.ixbetia.golfsense.util.AppRatingUtils;
import com.ixbetia.golfsense.util.ClickDebounce;
import com.ixbetia.golfsense.util.DialogUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.TitleCase;
import com.ixbetia.ztennis.R;

import java.util.Calendar;
import java.util.List;

public class SessionListFragment extends Fragment implements View.OnClickListener, RetryListener, NavigationListener, OnRadioCheckedListener {

    @ViewInject(R.id.session_type_save)
    private Button saveButton;

    @ViewInject(R.id.session_line)
    private View sessionLine;

    @ViewInject(R.id.session_type_cancle)
    private Button cancelButton;

    @ViewInject(R.id.game_type_radio_group)
    private RadioGroup gameTypeGroup;

    @ViewInject(R.id.game_match_type_view)
    private LinearLayout gameMatchTypeView;

    @ViewInject(R.id.game_type_single_radio_btn)
    private RadioButton singleGameRadio;

    @ViewInject(R.id.game_type_doubles_radio_btn)
    private RadioButton doublesGameRadio;

    @ViewInject(R.id.math_type_radio_group)
    private RadioGroup mathTypeGroup;

    @ViewInject(R.id.math_type_single_radio_btn)
    private RadioButton singleMathRadio;

    @ViewInject(R.id.math_type_doubles_radio_btn)
    private RadioButton doublesMathRadio;

    /**
     * Created fresh in each onCreateView as a SessionReportSaver; it receives the finished row on
     * save and the progress update on delete.
     */
    private SessionCallback sessionPresenter;

    private HomeActivity homeActivity;

    /**
     * Reset to 0 in onCreateView, then read from the arguments in onViewCreated. Above 0 it hides
     * cancel and makes save end in a dialog. At 0 it sets GlobalState ready and returns straight
     * to the report.
     */
    int offlineCount;

    @ViewInject(R.id.session_type_title)
    private TextView sessionTypeTitle;

    @ViewInject(R.id.session_type_delete)
    private ImageView deleteButton;

    @ViewInject(R.id.mode_type_title)
    private TextView modeTypeTitle;

    @ViewInject(R.id.mode_type_practice_view)
    private RelativeLayout practiceView;

    @ViewInject(R.id.mode_type_practice_tv)
    private TextView practiceText;

    @ViewInject(R.id.mode_type_practice_btn)
    private RadioButton practiceRadio;

    @ViewInject(R.id.mode_type_match_view)
    private RelativeLayout matchView;

    @ViewInject(R.id.mode_type_match_tv)
    private TextView modeMatchText;

    @ViewInject(R.id.mode_type_match_radio_btn)
    private RadioButton modeMatchRadio;

    /**
     * Stores the count under "offline_count", the key onViewCreated reads back with a default of
     * 0.
     */
    public static SessionListFragment newInstance(int count) {
        SessionListFragment fragment = new SessionListFragment();
        Bundle args = new Bundle();
        args.putInt("offline_count", count);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host activity throws ClassCastException here; homeActivity is later used for
        // dialogs, the rating counter and the menu fragments.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        sessionPresenter = new SessionReportSaver();
        // With a null root the inflater has no parent to apply the layout root's layout_*
        // attributes against.
        View view = inflater.inflate(R.layout.fragment_session_type_select, null);
        // Fills every @ViewInject field from this view; initViews and setListeners in
        // onViewCreated depend on it, or they would hit null fields.
        com.lidroid.xutils.ViewUtils.inject(this, view);
        offlineCount = 0;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setListeners();
        // getArguments() is null unless the fragment was built through newInstance or given
        // arguments, which would throw here. With a count of 3, for example, the divider and the
        // cancel button are hidden.
        offlineCount = getArguments().getInt("offline_count", 0);
        if (offlineCount > 0) {
            sessionLine.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            sessionLine.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    public void initViews() {
        sessionTypeTitle.setTypeface(FontManager.getInstance().getAvenirBook());

        modeTypeTitle.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        practiceText.setTypeface(FontManager.getInstance().getAvenirRoman());
        modeMatchText.setTypeface(FontManager.getInstance().getAvenirRoman());
        modeMatchText.setText(TitleCase.toTitleCase(getString(R.string.strwireframe_29)));

        saveButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        cancelButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        singleGameRadio.setTypeface(FontManager.getInstance().getAvenirHeavy());
        doublesGameRadio.setTypeface(FontManager.getInstance().getAvenirHeavy());

        singleMathRadio.setTypeface(FontManager.getInstance().getAvenirHeavy());
        doublesMathRadio.setTypeface(FontManager.getInstance().getAvenirHeavy());

        singleGameRadio.setText(TitleCase.toTitleCase(getString(R.string.strwireframe_37)));
        singleMathRadio.setText(TitleCase.toTitleCase(getString(R.string.strwireframe_38)));
    }
    /**
     * Holds the radio choices made through onChecked until save, which replaces it with the stored
     * row or a new one. The save path therefore reads the radio buttons again rather than trusting
     * these values.
     */
    ZGSessionData sessionData = new ZGSessionData();

    public void setListeners() {
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        practiceView.setOnClickListener(this);
        matchView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Both groups report to onChecked below, so one method handles game type and match result.
        gameTypeGroup.setOnCheckedChangeListener(this);
        mathTypeGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onChecked(RadioGroup group, int checkedId) {
        if(gameTypeGroup.getId() == R.id.game_type_radio_group){
            switch (checkedId){
                case R.id.game_type_single_radio_btn:
                    sessionData.setMatch_type(1);
                    break;
                case R.id.game_type_doubles_radio_btn:
                    sessionData.setMatch_type(2);
                    break;
                default:
                    break;
            }
        }
        if(mathTypeGroup.getId() == R.id.math_type_radio_group){
            switch (checkedId){
                case R.id.math_type_single_radio_btn:
                    sessionData.setMatch_result(1);
                    break;
                case R.id.math_type_doubles_radio_btn:
                    sessionData.setMatch_result(2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.session_type_delete:
                // This fragment is the dialog's listener, so confirming ends in onRetry.
                DialogUtils.showNotificationDialog(homeActivity, getString(R.string.strwireframe_58),getString(R.string.str2_0_0_TENNIS_2), getString(R.string.str1_2), getString(R.string.str1_8), this);
                break;
            case R.id.mode_type_practice_view:
                // Practice and match are toggled as a pair so exactly one is checked; save decides
                // game_type from practiceRadio alone.
                gameMatchTypeView.setVisibility(View.GONE);
                practiceRadio.setChecked(true);
                modeMatchRadio.setChecked(false);
                break;
            case R.id.mode_type_match_view:
                gameMatchTypeView.setVisibility(View.VISIBLE);
                practiceRadio.setChecked(false);
                modeMatchRadio.setChecked(true);
                // Restores the group selections from sessionData; any value other than 2, such as
                // 0 or 1, falls back to the single button.
                if(sessionData.getMatch_type() == 2){
                    singleGameRadio.setChecked(false);
                    doublesGameRadio.setChecked(true);
                }else{
                    singleGameRadio.setChecked(true);
                    doublesGameRadio.setChecked(false);
                }

                if( sessionData.getMatch_result() == 2){
                    singleMathRadio.setChecked(false);
                    doublesMathRadio.setChecked(true);
                }else{
                    singleMathRadio.setChecked(true);
                    doublesMathRadio.setChecked(false);
                }
                break;
            case R.id.session_type_save:
                // A fast repeat tap skips the whole save, so the row is not queried, inserted and
                // saved twice.
                if (!ClickDebounce.isFastClick()) {
                    if (offlineCount == 0) {
                        GlobalState.getInstance().ready = true;
                    }
                    AppRatingUtils.incrementSessionCount(homeActivity);
                    // The session id is also used as the start time in milliseconds when a new row
                    // is created below.
                    long sessionId = HomeActivity.getGolfSenseServiceHelper().getCurrentSessionId();

                    // Returns null when no row matches this user and session; that case is handled
                    // after the mode check.
                    sessionData = DatabaseManager.getInstance()
                            .querySessionReportOne("user_id=?  AND session_id=? "
                                    , new String[]{String.valueOf(GlobalState.getInstance().getCurrentUser().get__id()), String.valueOf(sessionId)}
                                    , null);
                    // In mode two the service keeps its current session id and the menu offset
                    // becomes 1. Otherwise the id is cleared to -1; the local sessionId keeps the
                    // old value for the steps below.
                    if(getActivity() != null && GlobalState.getInstance().isModeTwo()){
                        ((HomeActivity)getActivity()).setMenuOffset(1);
                    }else{
                        HomeActivity.getGolfSenseServiceHelper().setCurrentSessionId(-1l);
                    }

                    //if no existing on DB, create a new record
                    if (sessionData == null) {
                        // A new row starts at its session id. Calendar months count from 0, so a
                        // January id stores month 1.
                        sessionData = new ZGSessionData();
                        sessionData.setSession_id(sessionId);
                        sessionData.setStart_time(sessionId);
                        sessionData.setUser_id(GlobalState.getInstance().getCurrentUser().get__id());
                        try{

                            LogUtil.logInfo("session_select_time_0"," =session_id= "+ sessionId);

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(sessionId);

                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            sessionData.setYear(year);
                            sessionData.setMonth(month + 1);
                            sessionData.setDay(day);
                            LogUtil.logInfo("session_select_time","year= "+ year+ " =month= "+month + " =day= "+ day);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The row is inserted before swings are read, so it exists even when the
                        // session has no swings.
                        DatabaseManager.getInstance().insertSessionReport(sessionData);
                    }
                    // Swings come sorted by client_created ascending, so index 0 is the earliest
                    // and the last index the latest. For swings at t1 < t2 < t3, start becomes t1,
                    // end becomes t3, and the date comes from t1. With no swings, the stored or
                    // session-id start time stays.
                    List<ZGSwingsBean> swings = DatabaseManager.getInstance()
                            .querySwings("group_id=?  AND user_id=? "
                                    , new String[]{String.valueOf(sessionId), String.valueOf(sessionData.getUser_id())}
                                    , "client_created ASC ");
                    if (swings != null && swings.size() > 0) {

                        sessionData.setStart_time(swings.get(0).getClient_created());
                        sessionData.setEnd_time(swings.get(swings.size() - 1).getClient_created());

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(sessionData.getStart_time());
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        sessionData.setYear(year);
                        sessionData.setMonth(month + 1);
                        sessionData.setDay(day);
                    }
                    // Practice stores game_type 1 and zeroes both match fields. A match stores 2,
                    // with 1 or 2 taken from the checked radios; if neither radio in a pair is
                    // checked, the earlier value is kept.
                    if (practiceRadio.isChecked()) {
                        sessionData.setGame_type(1);
                        sessionData.setMatch_type(0);
                        sessionData.setMatch_result(0);
                    } else {
                        sessionData.setGame_type(2);
                        if (singleGameRadio.isChecked()) {
                            sessionData.setMatch_type(1);
                        } else if (doublesGameRadio.isChecked()) {
                            sessionData.setMatch_type(2);
                        }
                        if (singleMathRadio.isChecked()) {
                            sessionData.setMatch_result(1);
                        } else if (doublesMathRadio.isChecked()) {
                            sessionData.setMatch_result(2);
                        }
                    }
                    sessionPresenter.showSession(sessionData);
                    // Recorded after showSession so GlobalState points at the row just saved.
                    GlobalState.getInstance().setSessionId(sessionData.getSession_id());

                    // With a non-negative count this is the zero case; any pending offline count
                    // routes through the dialog, with this fragment as its listener.
                    if (offlineCount < 1) {
                        returnToPrevious();
                    } else {
                        DialogUtils.showNotificationDialogWithListener(getActivity(), getString(R.string.strwireframe_74), getString(R.string.strwireframe_75), getString(R.string.strwireframe_76), getString(R.string.strwireframe_77), this);
                    }
                }
                break;
            case R.id.session_type_cancle:
                // Requires a parent fragment; popping its child back stack leaves this screen,
                // then the menu session resumes.
                getParentFragment().getChildFragmentManager().popBackStack();
                homeActivity.getMenuFragments().onSessionResume();
                MixpanelTracker.trackEventIfAllowed("event.cancel_save_session");
                break;
        }
    }

    @Override
    public void onRetry() {
        long sessionId = HomeActivity.getGolfSenseServiceHelper().getCurrentSessionId();
        sessionPresenter.updateSessionProgress(sessionId, GlobalState.getInstance().getCurrentUser().get__id());
        getParentFragment().getChildFragmentManager().popBackStack();
        if(getActivity() != null){
            ((HomeActivity)getActivity()).setMenuOffset(1);
        }
        if(GlobalState.getInstance().isModeTwo()){
            homeActivity.getMenuFragments().getPlayHistoryFragment().titleText.setTextColor(getResources().getColor(R.color.white));
        }
        homeActivity.getMenuFragments().onSessionResume();
        MixpanelTracker.trackEventIfAllowed("event.delete_session");
    }

    private void returnToPrevious() {
        // Pops this screen, then casts the parent to SessionReportFragment and hands it
        // offlineCount; any other parent type throws ClassCastException.
        getParentFragment().getChildFragmentManager().popBackStack();
        ((SessionReportFragment) getParentFragment()).showSessionReport(offlineCount);
    }

    @Override
    public void onNext() {
        // Continues to the session report, as a non-offline save does.
        returnToPrevious();
    }

    @Override
    public void onPrevious() {
        // Resumes the menu session without popping this screen.
        homeActivity.getMenuFragments().onSessionResume();
    }
}
