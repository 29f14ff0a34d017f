/*
 * Displays the report for one recorded session and the actions around it. The report has a header
 * with type and date, a personal-record line, session and lifetime scores, a three-part serve,
 * forehand and backhand bar, and intensity, consistency and power highlights; the actions are
 * close, history, delete and opening a detail page. onCreateView inflates and binds the layout and
 * creates the presenter. onViewCreated then sets fonts, passes the session id held in GlobalState
 * to the presenter and registers listeners. The report is delivered through onReportLoaded, which
 * rewrites every section from it. sessionId is shared between that load and the delete in onRetry,
 * and navigation goes through the parent SessionReportFragment and the HomeActivity host.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.SessionReportData;
import com.ixbetia.golfsense.data.models.SessionReportScoreData;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZgSessionReportData;
import com.ixbetia.golfsense.ui.callbacks.RetryListener;
import com.ixbetia.golfsense.ui.callbacks.StepListener;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.fragment.SessionReportFragment;
import com.ixbetia.golfsense.ui.presenters.SessionReportPresenter;
import com.ixbetia.golfsense.ui.report.ScoreCalculator;
import com.ixbetia.golfsense.ui.view.SessionReportCallback;
import com.ixbetia.golfsense.ui.view.SessionReportScoreView;
import com.ixbetia.golfsense.util.ClickDebounce;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.DialogUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.TitleCase;
import com.ixbetia.golfsense.util.UnitConverter;
import com.ixbetia.ztennis.R;

/**
 * Besides handling its own clicks, the fragment is passed to the presenter at construction, to
 * HomeActivity as its side-menu listener in registerListeners, and to the delete dialog, whose
 * confirmation lands in onRetry. The parent fragment must be a SessionReportFragment and the host
 * a HomeActivity, because both are cast without checks.
 */
public class HomeSessionReportFragment extends Fragment implements
        View.OnClickListener,
        StepListener,
        RetryListener, SessionReportCallback {
    private String logTag = HomeSessionReportFragment.class.getSimpleName();
    /**
     * Declared as ScoreCalculator but created as a SessionReportPresenter in onCreateView. It
     * receives the ids in setSessionTime and setSessionEndTime, and it turns scores into string
     * resource ids. It is null before onCreateView, so loadSessionData and onRetry rely on the
     * view having been created.
     */
    private ScoreCalculator presenter;
    /**
     * Both hold the parts of the last non-null report passed to onReportLoaded; a null report does
     * not clear them. zgSessionData supplies only the start time shown in the header.
     */
    private SessionReportData sessionReportData;
    private ZGSessionData zgSessionData;
    /**
     * Saved in onAttach and used as the context for the presenter, the screen width and the
     * dialogs. onClick casts it to HomeActivity for the menu calls.
     */
    private Activity activity;
    /**
     * A value of 0 or less means no session is selected, and loadSessionData then leaves the
     * screen instead of calling the presenter.
     */
    private long sessionId;

    @InjectView(R.id.session_report_cancle)
    Button session_report_cancle;
    @InjectView(R.id.session_report_title)
    TextView session_report_title;
    @InjectView(R.id.session_report_history)
    ImageView session_report_history;
    @InjectView(R.id.session_report_club_img)
    ImageView session_report_club_img;
    @InjectView(R.id.session_report_club_item_game_type)
    TextView session_report_club_item_game_type;
    @InjectView(R.id.session_report_club_item_date)
    TextView session_report_club_item_date;
    @InjectView(R.id.session_report_shots_value)
    TextView session_report_shots_value;
    @InjectView(R.id.session_report_shots_tv)
    TextView session_report_shots_tv;
    @InjectView(R.id.session_report_performance_title)
    TextView session_report_performance_title;
    @InjectView(R.id.session_report_record_view)
    LinearLayout session_report_record_view;
    @InjectView(R.id.session_report_record_tv)
    TextView session_report_record_tv;
    @InjectView(R.id.session_report_shot_rally)
    TextView session_report_shot_rally;
    /**
     * Custom view that receives the session score and the lifetime average through setScores in
     * onReportLoaded.
     */
    @InjectView(R.id.session_report_score_view)
    SessionReportScoreView session_report_score_view;
    @InjectView(R.id.session_report_score_bottom_tv)
    TextView session_report_score_bottom_tv;
    @InjectView(R.id.session_report_score_current_value)
    TextView session_report_score_current_value;
    @InjectView(R.id.session_report_score_lifetime_value)
    TextView session_report_score_lifetime_value;
    @InjectView(R.id.session_report_comment)
    TextView session_report_comment;
    @InjectView(R.id.session_report_shot_title)
    TextView session_report_shot_title;
    @InjectView(R.id.session_report_shot_value)
    TextView session_report_shot_value;
    /**
     * Segment containers of the shot-mix bar; setTrackBarWidths gives each one a fixed pixel
     * width.
     */
    @InjectView(R.id.track_play_type_serve_view)
    LinearLayout track_play_type_serve_view;
    @InjectView(R.id.track_play_type_forehand_view)
    LinearLayout track_play_type_forehand_view;
    @InjectView(R.id.track_play_type_backhand_view)
    LinearLayout track_play_type_backhand_view;
    /**
     * Background-only segments of the bar: left pairs with serve, center with forehand and right
     * with backhand. Their drawables mark the most and least used shot type.
     */
    @InjectView(R.id.track_play_type_left)
    View track_play_type_left;
    @InjectView(R.id.track_play_type_center)
    View track_play_type_center;
    @InjectView(R.id.track_play_type_right)
    View track_play_type_right;
    @InjectView(R.id.track_play_type_serve_value)
    TextView track_play_type_serve_value;
    @InjectView(R.id.track_play_type_serve_tv)
    TextView track_play_type_serve_tv;
    @InjectView(R.id.track_play_type_forehand_value)
    TextView track_play_type_forehand_value;
    @InjectView(R.id.track_play_type_forehand_tv)
    TextView track_play_type_forehand_tv;
    @InjectView(R.id.track_play_type_backhand_value)
    TextView track_play_type_backhand_value;
    @InjectView(R.id.track_play_type_backhand_tv)
    TextView track_play_type_backhand_tv;
    @InjectView(R.id.session_report_highlights_title)
    TextView session_report_highlights_title;
    @InjectView(R.id.session_report_intensity_view)
    RelativeLayout session_report_intensity_view;
    @InjectView(R.id.session_report_consistency_view)
    RelativeLayout session_report_consistency_view;
    @InjectView(R.id.session_report_power_view)
    RelativeLayout session_report_power_view;
    @InjectView(R.id.session_report_intensity_active_time)
    TextView session_report_intensity_active_time;
    @InjectView(R.id.session_report_intensity_active_time_tv)
    TextView session_report_intensity_active_time_tv;
    @InjectView(R.id.session_report_intensity_comment)
    TextView session_report_intensity_comment;
    @InjectView(R.id.session_report_intensity_comment_tv)
    TextView session_report_intensity_comment_tv;
    @InjectView(R.id.session_report_consistency_sport_type_value)
    TextView session_report_consistency_sport_type_value;
    @InjectView(R.id.session_report_consistency_sport_type_tv)
    TextView session_report_consistency_sport_type_tv;
    @InjectView(R.id.session_report_consistency_comment)
    TextView session_report_consistency_comment;
    @InjectView(R.id.session_report_consistency_comment_tv)
    TextView session_report_consistency_comment_tv;
    @InjectView(R.id.session_report_power_serve_value)
    TextView session_report_power_serve_value;
    @InjectView(R.id.session_report_power_serve_value_units)
    TextView session_report_power_serve_value_units;
    @InjectView(R.id.session_report_power_serve_value_tv)
    TextView session_report_power_serve_value_tv;
    @InjectView(R.id.session_report_power_serve_comment)
    TextView session_report_power_serve_comment;
    @InjectView(R.id.session_report_power_serve_comment_tv)
    TextView session_report_power_serve_comment_tv;
    /**
     * Delete row; tapping it opens the confirmation dialog whose confirmation runs onRetry.
     */
    @InjectView(R.id.sessionr_report_delete)
    LinearLayout sessionr_report_delete;
    @InjectView(R.id.sessionr_report_delete_tv)
    TextView sessionr_report_delete_tv;

    /**
     * Stores offline_count in the arguments bundle, which the framework keeps when the fragment is
     * recreated. setupTypefaces reads it and hides the history button when it is above zero, so
     * callers pass 0 to keep history reachable.
     */
    public static HomeSessionReportFragment newInstance(int offlineCount) {

        HomeSessionReportFragment fragment = new HomeSessionReportFragment();
        Bundle args = new Bundle();
        args.putInt("offline_count", offlineCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the host activity so that onCreateView, which runs after attach, can give it to the
     * presenter.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * ButterKnife.inject must run before anything touches a view field, and the presenter is
     * created here with this fragment and the saved activity. Both steps happen on every view
     * creation, so a recreated view gets a fresh presenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LogUtil.logInfo(logTag, "onCreateView_start_time= " + System.currentTimeMillis());
        View view = inflater.inflate(R.layout.fragment_session_report, null);
        ButterKnife.inject(this, view);
        presenter = new SessionReportPresenter(this, activity);
        LogUtil.logInfo(logTag, "onCreateView_start_time= " + System.currentTimeMillis());
        return view;
    }

    /**
     * Fonts and labels are set before the presenter is called, and listeners are registered last.
     * When no session is selected, loadSessionData requests the pop, yet registerListeners still
     * runs afterwards because popBackStack is asynchronous.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTypefaces();
        loadSessionData();
        registerListeners();
    }

    /**
     * Besides typefaces, it sets the title-cased delete label, the history button's visibility and
     * a page_view analytics event, which therefore fires each time the view is created.
     * getArguments() is read without a null check, so the fragment must be built through
     * newInstance or given arguments some other way.
     */
    public void setupTypefaces() {

        session_report_title.setTypeface(FontManager.getInstance().getAvenirBook());
        session_report_club_item_game_type.setTypeface(FontManager.getInstance().getForzaBlackItalic());
        session_report_club_item_date.setTypeface(FontManager.getInstance().getAvenirMedium());
        session_report_shots_value.setTypeface(FontManager.getInstance().getForzaBold());
        session_report_shots_tv.setTypeface(FontManager.getInstance().getAvenirMedium());
        session_report_performance_title.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        session_report_record_tv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        session_report_shot_rally.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        session_report_score_bottom_tv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        session_report_score_current_value.setTypeface(FontManager.getInstance().getAvenirRoman());
        session_report_score_lifetime_value.setTypeface(FontManager.getInstance().getAvenirRoman());
        session_report_comment.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        session_report_shot_title.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        session_report_shot_value.setTypeface(FontManager.getInstance().getForzaBold());
        track_play_type_serve_value.setTypeface(FontManager.getInstance().getForzaBold());
        track_play_type_serve_tv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        track_play_type_forehand_value.setTypeface(FontManager.getInstance().getForzaBold());
        track_play_type_forehand_tv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        track_play_type_backhand_value.setTypeface(FontManager.getInstance().getForzaBold());
        track_play_type_backhand_tv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        session_report_highlights_title.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        session_report_intensity_active_time.setTypeface(FontManager.getInstance().getForzaBold());
        session_report_intensity_active_time_tv.setTypeface(FontManager.getInstance().getAvenirMedium());
        session_report_intensity_comment.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        session_report_intensity_comment_tv.setTypeface(FontManager.getInstance().getAvenirMedium());
        session_report_consistency_sport_type_value.setTypeface(FontManager.getInstance().getForzaBold());
        session_report_consistency_sport_type_tv.setTypeface(FontManager.getInstance().getAvenirMedium());
        session_report_consistency_comment.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        session_report_consistency_comment_tv.setTypeface(FontManager.getInstance().getAvenirMedium());
        session_report_power_serve_value.setTypeface(FontManager.getInstance().getForzaBold());
        session_report_power_serve_value_units.setTypeface(FontManager.getInstance().getAvenirHeavy());
        session_report_power_serve_value_tv.setTypeface(FontManager.getInstance().getAvenirMedium());
        session_report_power_serve_comment.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        session_report_power_serve_comment_tv.setTypeface(FontManager.getInstance().getAvenirMedium());
        sessionr_report_delete_tv.setText(TitleCase.toTitleCase(getString(R.string.strwireframe_58)));

        // A missing key defaults to 0, which keeps history visible; for example, offline_count 2
        // hides it.
        int offlineSessionCount = getArguments().getInt("offline_count", 0);
        if (offlineSessionCount > 0) {
            session_report_history.setVisibility(View.GONE);
        } else {
            session_report_history.setVisibility(View.VISIBLE);
        }

        MixpanelTracker.trackEventIfAllowed("page_view.session_report");
    }

    public void loadSessionData() {

        // The id is kept in a field because onRetry uses the same id when the session is
        // deleted.
        sessionId = GlobalState.getInstance().getSessionId();
        // With a positive id, the current user's id and the session id go to
        // presenter.setSessionTime; the screen is filled only when onReportLoaded is called.
        // Otherwise the report is popped from the parent's child back stack and the parent is
        // asked to navigate home, the same exit the cancel button uses.
        if (sessionId > 0) {
            presenter.setSessionTime(
                    GlobalState.getInstance().getCurrentUser().get__id(),
                    sessionId);
        } else {
            getParentFragment().getChildFragmentManager().popBackStack();
            ((SessionReportFragment) getParentFragment()).requestHomeNavigation();
        }
    }

    /**
     * Each section is rewritten on every call, so a reload after onResultSuccess replaces earlier
     * values. Both data and its SessionReportData must be non-null or nothing is drawn. Past that
     * check, zgSessionData and the nested session, swings, score and profile snapshot objects are
     * read without further checks.
     */
    @Override
    public void onReportLoaded(ZgSessionReportData data) {

        if (data != null) {
            sessionReportData = data.getSessionReportData();
            zgSessionData = data.getZgSessionData();
        }

        if (sessionReportData != null && data != null) {

            SessionReportData.Session session = sessionReportData.getSession();
            SessionReportData.Profile_snapshot profile_snapshot = sessionReportData.getProfile_snapshot();

            // Only the first matching record is shown, checked in this order: forehand speed,
            // backhand speed, serve speed, longest rally, most shots, intensity. Every comparison
            // is strict, so equalling the stored personal best is not a record.
            if (session != null && profile_snapshot != null) {
                SessionReportData.Session.Swings.Forehand forehand = session.getSwings().getForehand();
                SessionReportData.Session.Swings.Backhand backhand = session.getSwings().getBackhand();
                SessionReportData.Session.Swings.Serve serve = session.getSwings().getServe();

                // The session's best forehand is the largest of the flat, topspin and slice
                // maxima; for example, flat 95, topspin 102 and slice 88 give 102. Backhand works
                // the same way, and the profile snapshot's bests are taken the same way just below
                // with Math.max.
                double maxForeHand = forehand.getFlat_max_speed() > forehand.getTopspin_max_speed() ? forehand.getFlat_max_speed() : forehand.getTopspin_max_speed();
                maxForeHand = maxForeHand > forehand.getSlice_max_speed() ? maxForeHand : forehand.getSlice_max_speed();

                double maxBackHand = backhand.getFlat_max_speed() > backhand.getTopspin_max_speed() ? backhand.getFlat_max_speed() : backhand.getTopspin_max_speed();
                maxBackHand = maxBackHand > backhand.getSlice_max_speed() ? maxBackHand : backhand.getSlice_max_speed();

                double maxServe = serve.getServe_max_speed();

                // Share of the session spent active, set to 0 when total_time is 0 to avoid
                // dividing by zero. For example, 1800 active out of 3600 total gives 0.5, which
                // the intensity record shows as 50%.
                double intensityRatio;
                if(sessionReportData.getSession().getTotal_time()==0){
                    intensityRatio = 0;
                } else {
                    intensityRatio = (double) sessionReportData.getSession().getActive_time() / (double) sessionReportData.getSession().getTotal_time();
                }

                // A unit of 1 sends speeds through UnitConverter.convertSpeed and labels them with
                // str1_36; any other value shows the stored speed with str1_35. The power section
                // applies the same rule.
                int unit = GlobalState.getInstance().getCurrentUser().getUnit();

                // Both record views are shown first because only the last else hides the record
                // label. Without this, a reload that finds a record would keep the label hidden
                // from a previous call.
                session_report_record_view.setVisibility(View.VISIBLE);
                session_report_record_tv.setVisibility(View.VISIBLE);
                double max_forehand_speed = Math.max(profile_snapshot.getSwings().getForehand().getFlat_max_speed(), profile_snapshot.getSwings().getForehand().getTopspin_max_speed());
                max_forehand_speed = Math.max(max_forehand_speed, profile_snapshot.getSwings().getForehand().getSlice_max_speed());
                double max_backhand_speed = Math.max(profile_snapshot.getSwings().getBackhand().getFlat_max_speed(), profile_snapshot.getSwings().getBackhand().getTopspin_max_speed());
                max_backhand_speed = Math.max(max_backhand_speed, profile_snapshot.getSwings().getBackhand().getSlice_max_speed());
                if (maxForeHand > max_forehand_speed) {
                    if (unit == 1) {
                        // %.0f prints the speed as a whole number, rounding half up; for example,
                        // 101.6 becomes 102. str70_9 follows forehand values, str70_8 backhand and
                        // str70_10 serve, and the consistency and power comments reuse these
                        // pairings.
                        session_report_shot_rally.setText(String.format("%.0f", UnitConverter.convertSpeed(maxForeHand)) +
                                " " + getString(R.string.str1_36) + " " + getString(R.string.str70_9));
                    } else {
                        session_report_shot_rally.setText(String.format("%.0f", maxForeHand) +
                                " " + getString(R.string.str1_35) + " " + getString(R.string.str70_9));
                    }
                } else if (maxBackHand > max_backhand_speed) {
                    if (unit == 1) {
                        session_report_shot_rally.setText(String.format("%.0f", UnitConverter.convertSpeed(maxBackHand)) +
                                " " + getString(R.string.str1_36) + " " + getString(R.string.str70_8));
                    } else {
                        session_report_shot_rally.setText(String.format("%.0f", maxBackHand) +
                                " " + getString(R.string.str1_35) + " " + getString(R.string.str70_8));
                    }
                } else if (maxServe > profile_snapshot.getSwings().getServe().getServe_max_speed()) {
                    if (unit == 1) {
                        session_report_shot_rally.setText(String.format("%.0f", UnitConverter.convertSpeed(maxServe)) +
                                " " + getString(R.string.str1_36) + " " + getString(R.string.str70_10));
                    } else {
                        session_report_shot_rally.setText(String.format("%.0f", maxServe) +
                                " " + getString(R.string.str1_35) + " " + getString(R.string.str70_10));
                    }
                } else if (session.getLongest_rally_swings() > profile_snapshot.getPersonal_bests().getLongest_rally_swings()) {
                    session_report_shot_rally.setText(String.valueOf(session.getLongest_rally_swings()) +
                            " " + getString(R.string.strNEW_RECORD_COMMENT_5));
                } else if (data.getTotal_shots() > profile_snapshot.getPersonal_bests().getMost_swings_in_a_seesion()) {
                    session_report_shot_rally.setText(String.valueOf(data.getTotal_shots()) +
                            " " + getString(R.string.strNEW_RECORD_COMMENT_6));
                } else if(intensityRatio > profile_snapshot.getPersonal_bests().getHightest_intensity()){
                    session_report_shot_rally.setText(String.format("%.0f", intensityRatio*100) + "%" +
                            " " + getString(R.string.str2_0_0_MENU_TXT_2));
                } else {
                    session_report_record_tv.setVisibility(View.GONE);
                    session_report_shot_rally.setText(String.valueOf(session.getLongest_rally_swings()) +
                            " " + getString(R.string.strwireframe_32));
                }
            }

            // game_type 1 picks the freeplay icon and label. Any other game type uses the match
            // icon and takes its label from match_type 1 or 2; for other match_type values the
            // label keeps whatever text it already had.
            if (sessionReportData.getSession().getGame_type() == 1) {
                session_report_club_img.setBackgroundResource(R.drawable.common_freeplay_icon);
            } else {
                session_report_club_img.setBackgroundResource(R.drawable.common_match_icon);
            }

            if (sessionReportData.getSession().getGame_type() == 1) {
                session_report_club_item_game_type.setText(getString(R.string.strwireframe_28));
            } else if (sessionReportData.getSession().getMatch_type() == 1) {
                session_report_club_item_game_type.setText(getString(R.string.strwireframe_37));
            } else if (sessionReportData.getSession().getMatch_type() == 2) {
                session_report_club_item_game_type.setText(getString(R.string.str2_0_0_TRACK_TXT_10));
            }
            // For non-freeplay sessions the date gets a result prefix: match_result 1 uses
            // session_report_05 and any other value uses session_report_06, joined as prefix |
            // date.
            String date = DateUtils.formatSessionTime(zgSessionData.getStart_time());
            if(sessionReportData.getSession().getGame_type()!=1){
                if(sessionReportData.getSession().getMatch_result() == 1){
                    date = getString(R.string.session_report_05)+" | "+date;
                }else {
                    date = getString(R.string.session_report_06)+" | "+date;
                }
            }
            session_report_club_item_date.setText(date);
            // Total shots appear both as the large number and inside the shot line with the
            // str80_3 caption.
            session_report_shots_value.setText(String.valueOf(data.getTotal_shots()));
            session_report_shot_value.setText(String.valueOf(data.getTotal_shots()) +
                    " " + getString(R.string.str80_3));
            // The three scales are already percentages and are printed rounded; for example, 42.4
            // shows as 42%.
            track_play_type_serve_value.setText(String.format("%.0f", data.getServe_scale()) + "%");
            track_play_type_forehand_value.setText(String.format("%.0f", data.getForehand_scale()) + "%");
            track_play_type_backhand_value.setText(String.format("%.0f", data.getBackhand_scale()) + "%");

            // With all three shares at 0, the bar is split evenly so that it still fills the row.
            // On a 1080 px screen each segment is 360 px, and on a 1000 px screen each is 333
            // after truncation. The segments then use their default backgrounds and white value
            // text.
            if (data.getServe_scale() == 0 && data.getForehand_scale() == 0 && data.getBackhand_scale() == 0) {
                int serveWidth = (int) (ScreenUtil.getInstance().getScreenWidth(activity) / 3.0F);
                int forehandWidth = (int) (ScreenUtil.getInstance().getScreenWidth(activity) / 3.0F);
                int backhandWidth = (int) (ScreenUtil.getInstance().getScreenWidth(activity) / 3.0F);
                track_play_type_left.setBackgroundResource(R.drawable.track_play_left);
                track_play_type_center.setBackgroundResource(R.drawable.track_play_center);
                track_play_type_right.setBackgroundResource(R.drawable.track_play_right);
                track_play_type_serve_value.setTextColor(getResources().getColor(R.color.white));
                track_play_type_forehand_value.setTextColor(getResources().getColor(R.color.white));
                track_play_type_backhand_value.setTextColor(getResources().getColor(R.color.white));
                setTrackBarWidths(serveWidth, forehandWidth, backhandWidth);
            } else {
                // Otherwise each segment's width is the screen width times its share over 100. On
                // a 1080 px screen with shares 20, 50 and 30, the widths are 216, 540 and 324, and
                // shares that sum to 100 span the whole screen.
                int serveWidth = (int) (ScreenUtil.getInstance().getScreenWidth(activity) * data.getServe_scale() / 100);
                int forehandWidth = (int) (ScreenUtil.getInstance().getScreenWidth(activity) * data.getForehand_scale() / 100);
                int backhandWidth = (int) (ScreenUtil.getInstance().getScreenWidth(activity) * data.getBackhand_scale() / 100);
                // The max and min codes come from static getters on ZgSessionReportData, not from
                // the data argument. Code 1 means the left/serve segment, 2 the center/forehand
                // segment and 3 the right/backhand segment. The most used segment gets its _01
                // background and fully opaque highlight text.
                int maxCode = ZgSessionReportData.getMax_code();
                switch (maxCode) {
                    case 1:
                        track_play_type_left.setBackgroundResource(R.drawable.track_play_left_01);
                        track_play_type_serve_value.setTextColor(Color.argb(0xff, 0xea, 0xff, 0));
                        break;
                    case 2:
                        track_play_type_center.setBackgroundResource(R.drawable.track_play_center_01);
                        track_play_type_forehand_value.setTextColor(Color.argb(0xff, 0xea, 0xff, 0));
                        break;
                    case 3:
                        track_play_type_right.setBackgroundResource(R.drawable.track_play_right_01);
                        track_play_type_backhand_value.setTextColor(Color.argb(0xff, 0xea, 0xff, 0));
                        break;
                }

                // The least used segment gets its _02 background and text with alpha 0xff * 0.4,
                // which truncates to 102. Because this runs after the max switch, the min styling
                // wins if both codes name the same segment.
                int minCode = ZgSessionReportData.getMin_code();
                switch (minCode) {
                    case 1:
                        track_play_type_left.setBackgroundResource(R.drawable.track_play_left_02);
                        track_play_type_serve_value.setTextColor(Color.argb((int) (0xff * 0.4), 0x71, 0x79, 0x13));
                        break;
                    case 2:
                        track_play_type_center.setBackgroundResource(R.drawable.track_play_center_02);
                        track_play_type_forehand_value.setTextColor(Color.argb((int) (0xff * 0.4), 0x71, 0x79, 0x13));
                        break;
                    case 3:
                        track_play_type_right.setBackgroundResource(R.drawable.track_play_right_02);
                        track_play_type_backhand_value.setTextColor(Color.argb((int) (0xff * 0.4), 0x71, 0x79, 0x13));
                        break;
                }

                // A segment that is neither max nor min gets the _03 background and text alpha 178
                // (0xff * 0.7 truncated). A code outside 1 to 3 marks no segment, so more segments
                // fall through to _03 here, and all three do when both codes are out of range.
                if (1 != maxCode && minCode != 1) {
                    track_play_type_left.setBackgroundResource(R.drawable.track_play_left_03);
                    track_play_type_serve_value.setTextColor(Color.argb((int) (0xff * 0.7), 0xea, 0xff, 0));
                }

                if (2 != maxCode && minCode != 2) {
                    track_play_type_center.setBackgroundResource(R.drawable.track_play_center_03);
                    track_play_type_forehand_value.setTextColor(Color.argb((int) (0xff * 0.7), 0xea, 0xff, 0));
                }

                if (3 != maxCode && minCode != 3) {
                    track_play_type_right.setBackgroundResource(R.drawable.track_play_right_03);
                    track_play_type_backhand_value.setTextColor(Color.argb((int) (0xff * 0.7), 0xea, 0xff, 0));
                }

                setTrackBarWidths(serveWidth, forehandWidth, backhandWidth);
            }

            // The current score is shown rounded after the strwireframe_33 caption; for example,
            // 78.6 shows as 79.
            session_report_score_current_value.setText(getString(R.string.strwireframe_33) + ":" +
                    String.format("%.0f", sessionReportData.getSession().getSwings().getScore().getSession_score()));
            // The lifetime average counts this session as one more: (stored total + current) /
            // (sessions + 1). For example, a stored total of 300 over 4 sessions and a current 80
            // give 380 / 5 = 76. With no earlier sessions, the label shows -- and the score view
            // receives 0 as the lifetime value.
            if (sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() == 0) {
                session_report_score_lifetime_value.setText(getString(R.string.strwireframe_34) + ":--");
                session_report_score_view.setScores(sessionReportData.getSession().getSwings().getScore().getSession_score(), 0);
            } else {
                session_report_score_lifetime_value.setText(getString(R.string.strwireframe_34) + ":" +
                        String.format("%.0f", (sessionReportData.getProfile_snapshot().getSwings().getScores().getTotal_session_score()
                                + sessionReportData.getSession().getSwings().getScore().getSession_score()) / (sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() + 1)));
                session_report_score_view.setScores(sessionReportData.getSession().getSwings().getScore().getSession_score(), (sessionReportData.getProfile_snapshot().getSwings().getScores().getTotal_session_score()
                        + sessionReportData.getSession().getSwings().getScore().getSession_score()) / (sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() + 1));
            }

            // Score level 1 picks the green circle, 2 the yellow one and any other level the red
            // one.
            int speedLevel = SessionReportScoreData.getScoreLevel(sessionReportData.getSession().getSwings().getScore().getSession_score());
            Drawable drawable;
            if (speedLevel == 1) {
                drawable = this.getResources().getDrawable(R.drawable.session_report_green_circle);
            } else if (speedLevel == 2) {
                drawable = this.getResources().getDrawable(R.drawable.session_report_yellow_circle);
            } else {
                drawable = this.getResources().getDrawable(R.drawable.session_report_red_circle);
            }

            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first. Without this, the icon would keep empty bounds and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            session_report_score_current_value.setCompoundDrawables(drawable, null, null, null);

            // Each presenter call returns a string resource id picked from a score, which
            // getString resolves. The rounded session score feeds getSpeedLevel, and the
            // intensity, consistency and power scores feed the other three lookups in the order
            // written here.
            session_report_comment.setText(getString(presenter.getSpeedLevel(Math.round(sessionReportData.getSession().getSwings().getScore().getSession_score()))));
            session_report_intensity_active_time.setText(DateUtils.formatTimestamp(sessionReportData.getSession().getActive_time()));
            session_report_intensity_comment.setText(getString(presenter.getSpinLevel(sessionReportData.getSession().getSwings().getScore().getIntensity_score())));
            session_report_consistency_comment.setText(getString(presenter.getPowerLevel(sessionReportData.getSession().getSwings().getScore().getConsistency_score())));
            session_report_power_serve_comment.setText(getString(presenter.getConsistencyLevel(sessionReportData.getSession().getSwings().getScore().getPower_score())));
            // The intensity caption is a format string that takes the total shot count first and
            // the formatted active time second, so the resource must keep that argument order.
            session_report_intensity_comment_tv.setText(String.format(getString(R.string.strIntensity_comments_1), data.getTotal_shots(), DateUtils.formatTimestamp(sessionReportData.getSession().getActive_time())));

            // Text colour follows the intensity time score level: 1 light green, 2 gold, anything
            // else bright red. The consistency and power values below use the same mapping.
            int intensityScoreLevel = SessionReportScoreData.getScoreLevel(data.getIntensity_time_score());
            if (intensityScoreLevel == 1) {
                session_report_intensity_active_time.setTextColor(AppConstants.colorLightGreen);
            } else if (intensityScoreLevel == 2) {
                session_report_intensity_active_time.setTextColor(AppConstants.colorGold);
            } else {
                session_report_intensity_active_time.setTextColor(AppConstants.colorBrightRed);
            }

            // A session at least as consistent as the lifetime score is described by its max_*
            // shot group, otherwise by its min_* group. The group percent is a fraction printed
            // times 100; for example, 0.734 shows as 73%.
            int consistencyScoreLevel;
            if (sessionReportData.getSession().getSwings().getScore().getConsistency_score() >= data.getLifetime_consistency_score()) {
                consistencyScoreLevel = SessionReportScoreData.getScoreLevel(data.getMax_consistency_group_score());
                session_report_consistency_sport_type_tv.setText(data.getMax_consistency_group_type_string());
                session_report_consistency_sport_type_value.setText(String.format("%.0f", data.getMax_consistency_group_percent() * 100) + "%");
                // Shot type 3 is compared against the lifetime serve scale. On a first session the
                // absolute percent is graded; later, the change relative to that lifetime value is
                // graded.
                if (data.getMax_consistency_group_shot_type() == 3) {
                    if(data.isFirstSession()){
                        session_report_consistency_comment_tv.setText(getString(presenter.getAccuracyLevel(data.getMax_consistency_group_percent()*100)));
                    }else {
                        // The relative change in percent is 100 * (session - lifetime) / lifetime;
                        // for example, 0.60 against a lifetime 0.50 gives 20. A lifetime value of
                        // 0 would divide by zero, so 0 is graded instead.
                        if(data.getLife_time_consistency_serve_scale()!=0) {
                            session_report_consistency_comment_tv.setText(getString(presenter.getIntensityLevel(100*(data.getMax_consistency_group_percent()-data.getLife_time_consistency_serve_scale())/data.getLife_time_consistency_serve_scale())));
                        }else {
                            session_report_consistency_comment_tv.setText(getString(presenter.getIntensityLevel(0)));
                        }
                    }
                } else {
                    // Other shot types use the rhythm grade on a first session and the balance
                    // grade later. The balance grade compares with the lifetime backhand scale for
                    // type 1 and with the forehand scale for any other type.
                    int rhythmLevel;
                    if(data.isFirstSession()){
                        rhythmLevel = presenter.getRhythmLevel(data.getMax_consistency_group_percent() * 100);
                    }else {
                        if(data.getMax_consistency_group_shot_type() == 1){
                            if(data.getLife_time_consistency_backhand_scale() != 0) {
                                rhythmLevel = presenter.getBalanceLevel(100 * (data.getMax_consistency_group_percent()-data.getLife_time_consistency_backhand_scale())/data.getLife_time_consistency_backhand_scale());
                            }else {
                                rhythmLevel = presenter.getBalanceLevel(0);
                            }
                        }else {
                            if(data.getLife_time_consistency_forehand_scale() != 0) {
                                rhythmLevel = presenter.getBalanceLevel(100 * (data.getMax_consistency_group_percent()-data.getLife_time_consistency_forehand_scale())/data.getLife_time_consistency_forehand_scale());
                            }else {
                                rhythmLevel = presenter.getBalanceLevel(0);
                            }
                        }
                    }
                    // The chosen string is a format with one placeholder, filled with the
                    // lowercased backhand name for type 1 and the forehand name otherwise.
                    if (data.getMax_consistency_group_shot_type() == 1) {
                        session_report_consistency_comment_tv.setText(String.format(getString(rhythmLevel), getString(R.string.str70_8).toLowerCase()));
                    } else {
                        session_report_consistency_comment_tv.setText(String.format(getString(rhythmLevel), getString(R.string.str70_9).toLowerCase()));
                    }
                }
            } else {
                // This branch mirrors the one above, using the min_* consistency group values.
                consistencyScoreLevel = SessionReportScoreData.getScoreLevel(data.getMin_consistency_group_score());
                session_report_consistency_sport_type_tv.setText(data.getMin_consistency_group_type_string());
                session_report_consistency_sport_type_value.setText(String.format("%.0f", data.getMin_consistency_group_percent() * 100) + "%");
                if (data.getMin_consistency_group_shot_type() == 3) {
                    if(data.isFirstSession()){
                        // setText given the resource id directly resolves the same text that
                        // getString yields in the sibling branches.
                        session_report_consistency_comment_tv.setText(presenter.getAccuracyLevel(data.getMin_consistency_group_percent() * 100));
                    }else {
                        if(data.getLife_time_consistency_serve_scale()!=0) {
                            session_report_consistency_comment_tv.setText(getString(presenter.getIntensityLevel(100*(data.getMin_consistency_group_percent()-data.getLife_time_consistency_serve_scale())/data.getLife_time_consistency_serve_scale())));
                        }else {
                            session_report_consistency_comment_tv.setText(getString(presenter.getIntensityLevel(0)));
                        }
                    }
                } else {
                    int rhythmLevel;
                    if(data.isFirstSession()){
                        rhythmLevel = presenter.getRhythmLevel(data.getMin_consistency_group_percent() * 100);
                    }else {
                        if(data.getMin_consistency_group_shot_type() == 1){
                            if(data.getLife_time_consistency_backhand_scale() != 0) {
                                rhythmLevel = presenter.getBalanceLevel(100 * (data.getMin_consistency_group_percent()-data.getLife_time_consistency_backhand_scale())/data.getLife_time_consistency_backhand_scale());
                            }else {
                                rhythmLevel = presenter.getBalanceLevel(0);
                            }
                        }else {
                            if(data.getLife_time_consistency_forehand_scale() != 0) {
                                rhythmLevel = presenter.getBalanceLevel(100 * (data.getMin_consistency_group_percent()-data.getLife_time_consistency_forehand_scale())/data.getLife_time_consistency_forehand_scale());
                            }else {
                                rhythmLevel = presenter.getBalanceLevel(0);
                            }
                        }
                    }

                    if (data.getMin_consistency_group_shot_type() == 1) {
                        session_report_consistency_comment_tv.setText(String.format(getString(rhythmLevel), getString(R.string.str70_8).toLowerCase()));
                    } else {
                        session_report_consistency_comment_tv.setText(String.format(getString(rhythmLevel), getString(R.string.str70_9).toLowerCase()));
                    }
                }
            }
            // The colour of the group percent follows the level taken from the chosen group's
            // score: 1 light green, 2 gold, else bright red.
            if (consistencyScoreLevel == 1) {
                session_report_consistency_sport_type_value.setTextColor(AppConstants.colorLightGreen);
            } else if (consistencyScoreLevel == 2) {
                session_report_consistency_sport_type_value.setTextColor(AppConstants.colorGold);
            } else {
                session_report_consistency_sport_type_value.setTextColor(AppConstants.colorBrightRed);
            }

            int powerScoreLevel;
            // Power mirrors consistency: a session power score at least the lifetime one shows the
            // max_* power group, otherwise the min_* group. The speed follows the same unit rule
            // as the record line.
            if (sessionReportData.getSession().getSwings().getScore().getPower_score() >= data.getLifetime_power_score()) {
                powerScoreLevel = SessionReportScoreData.getScoreLevel(data.getMax_power_group_score());

                session_report_power_serve_value_tv.setText(data.getMax_power_group_type_string());

                if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
                    session_report_power_serve_value.setText(String.format("%.0f", UnitConverter.convertSpeed(data.getMax_power_group_speed())));
                    session_report_power_serve_value_units.setText(getString(R.string.str1_36));
                } else {
                    session_report_power_serve_value.setText(String.format("%.0f", data.getMax_power_group_speed()));
                    session_report_power_serve_value_units.setText(getString(R.string.str1_35));
                }

                // Shot type 3 uses the lifetime serve speed. A first session is graded on absolute
                // speed and gender; later sessions are graded on percent change, for example 120
                // against 100 gives 20. A lifetime speed of 0 grades 0 instead.
                if (data.getMax_power_group_shot_type() == 3) {
                    if(data.isFirstSession()){
                        session_report_power_serve_comment_tv.setText(presenter.getSpeedLevelForSide(data.getSessionReportData().getSession().getGender(),data.getMax_power_group_speed()));
                    }else{
                        if(data.getLifetime_server_speed() != 0) {
                            session_report_power_serve_comment_tv.setText(presenter.getStabilityLevel(100 * (data.getMax_power_group_speed() - data.getLifetime_server_speed()) / data.getLifetime_server_speed()));
                        }else {
                            session_report_power_serve_comment_tv.setText(presenter.getStabilityLevel(0));
                        }
                    }
                } else {
                    int   swingLevel;

                    if(data.isFirstSession()){
                        int commentLevel;
                        // On a first session, game_type 1, or game_type 2 with match_type 1, uses
                        // the spin grade for the side; every other combination uses the power
                        // grade. Both take gender and the group speed.
                        if(data.getSessionReportData().getSession().getGame_type() == 1 || (data.getSessionReportData().getSession().getGame_type() == 2 && data.getSessionReportData().getSession().getMatch_type() == 1)){
                            commentLevel = presenter.getSpinLevelForSide(data.getSessionReportData().getSession().getGender(),data.getMax_power_group_speed());
                        }else {
                            commentLevel = presenter.getPowerLevelForSide(data.getSessionReportData().getSession().getGender(),data.getMax_power_group_speed());
                        }
                        if(data.getMax_power_group_shot_type() == 1){
                            session_report_power_serve_comment_tv.setText(String.format(getString(commentLevel),getString(R.string.str70_8).toLowerCase()));
                        }else {
                            session_report_power_serve_comment_tv.setText(String.format(getString(commentLevel),getString(R.string.str70_9).toLowerCase()));
                        }
                    }else {

                        // Later sessions grade the percent change from the lifetime backhand speed
                        // for type 1, or from the forehand speed otherwise. For example, 90
                        // against 100 gives -10, and a lifetime speed of 0 grades 0.
                        if (data.getMax_power_group_shot_type() == 1) {
                            if(data.getLifetime_backhand_speed()!=0){
                                swingLevel = presenter.getSwingLevel((data.getMax_power_group_speed() - data.getLifetime_backhand_speed()) * 100 / data.getLifetime_backhand_speed());
                            }else {
                                swingLevel = presenter.getSwingLevel(0);
                            }
                        } else {
                            if(data.getLifetime_forehand_speed()!=0){
                                swingLevel = presenter.getSwingLevel((data.getMax_power_group_speed() - data.getLifetime_forehand_speed()) * 100 / data.getLifetime_forehand_speed());
                            }else {
                                swingLevel = presenter.getSwingLevel(0);
                            }
                        }
                        if (data.getMax_power_group_shot_type() == 1) {
                            session_report_power_serve_comment_tv.setText(String.format(getString(swingLevel),getString(R.string.str70_8).toLowerCase()));
                        } else {
                            session_report_power_serve_comment_tv.setText(String.format(getString(swingLevel),getString(R.string.str70_9).toLowerCase()));
                        }
                    }
                }
            } else {
                // This branch mirrors the one above, using the min_* power group values.
                powerScoreLevel = SessionReportScoreData.getScoreLevel(data.getMin_power_group_score());
                session_report_power_serve_value_tv.setText(data.getMin_power_group_type_string());


                if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
                    session_report_power_serve_value.setText(String.format("%.0f", UnitConverter.convertSpeed(data.getMin_power_group_speed())));
                    session_report_power_serve_value_units.setText(getString(R.string.str1_36));
                } else {
                    session_report_power_serve_value.setText(String.format("%.0f", data.getMin_power_group_speed()));
                    session_report_power_serve_value_units.setText(getString(R.string.str1_35));
                }
                if (data.getMin_power_group_shot_type() == 3) {
                    if(data.isFirstSession()){
                        session_report_power_serve_comment_tv.setText(presenter.getSpeedLevelForSide(data.getSessionReportData().getSession().getGender(),data.getMin_power_group_speed()));
                    }else{
                        if(data.getLifetime_server_speed() != 0) {
                            session_report_power_serve_comment_tv.setText(presenter.getStabilityLevel(100 * (data.getMin_power_group_speed() - data.getLifetime_server_speed()) / data.getLifetime_server_speed()));
                        }else {
                            session_report_power_serve_comment_tv.setText(presenter.getStabilityLevel(0));
                        }
                    }

                } else {
                    int   swingLevel;

                    if(data.isFirstSession()){
                        int commentLevel;
                        if(data.getSessionReportData().getSession().getGame_type() == 1 || (data.getSessionReportData().getSession().getGame_type() == 2 && data.getSessionReportData().getSession().getMatch_type() == 1)){
                            commentLevel = presenter.getSpinLevelForSide(data.getSessionReportData().getSession().getGender(),data.getMin_power_group_speed());
                        }else {
                            commentLevel = presenter.getPowerLevelForSide(data.getSessionReportData().getSession().getGender(),data.getMin_power_group_speed());
                        }
                        if(data.getMin_power_group_shot_type() == 1){
                            session_report_power_serve_comment_tv.setText(String.format(getString(commentLevel),getString(R.string.str70_8).toLowerCase()));
                        }else {
                            session_report_power_serve_comment_tv.setText(String.format(getString(commentLevel),getString(R.string.str70_9).toLowerCase()));
                        }
                    }else {

                        if (data.getMin_power_group_shot_type() == 1) {
                            if(data.getLifetime_backhand_speed()!=0){
                                swingLevel = presenter.getSwingLevel((data.getMin_power_group_speed() - data.getLifetime_backhand_speed()) * 100 / data.getLifetime_backhand_speed());
                            }else {
                                swingLevel = presenter.getSwingLevel(0);
                            }
                        } else {
                            if(data.getLifetime_forehand_speed()!=0){
                                swingLevel = presenter.getSwingLevel((data.getMin_power_group_speed() - data.getLifetime_forehand_speed()) * 100 / data.getLifetime_forehand_speed());
                            }else {
                                swingLevel = presenter.getSwingLevel(0);
                            }
                        }
                        if (data.getMin_power_group_shot_type() == 1) {
                            session_report_power_serve_comment_tv.setText(String.format(getString(swingLevel),getString(R.string.str70_8).toLowerCase()));
                        } else {
                            session_report_power_serve_comment_tv.setText(String.format(getString(swingLevel),getString(R.string.str70_9).toLowerCase()));
                        }
                    }

                }
            }

            // The colour of the speed follows the chosen group's score level, with the same green,
            // gold and red mapping.
            if (powerScoreLevel == 1) {
                session_report_power_serve_value.setTextColor(AppConstants.colorLightGreen);
            } else if (powerScoreLevel == 2) {
                session_report_power_serve_value.setTextColor(AppConstants.colorGold);
            } else {
                session_report_power_serve_value.setTextColor(AppConstants.colorBrightRed);
            }
        }
    }

    /**
     * Each segment gets fresh LinearLayout.LayoutParams with a fixed width and wrap_content
     * height, which also drops any margins or weights set in the layout XML. Only a forehand width
     * of 0 gets margins, keeping a small gap between the serve and backhand segments when the
     * middle one is empty.
     */
    public void setTrackBarWidths(int serveWidth, int forehandWidth, int backhandWidth) {

        // check the forehand width
        track_play_type_serve_view.setLayoutParams(new LinearLayout.LayoutParams(serveWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The margins are raw pixels, not density-scaled, so the gap is 4 px in total on any
        // screen.
        if (forehandWidth == 0) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(forehandWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 2;
            params.rightMargin = 2;
            track_play_type_forehand_view.setLayoutParams(params);
        } else {
            track_play_type_forehand_view.setLayoutParams(new LinearLayout.LayoutParams(forehandWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        track_play_type_backhand_view.setLayoutParams(new LinearLayout.LayoutParams(backhandWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Every view creation registers the same six click targets with this fragment and replaces the
     * HomeActivity side-menu listener with it. getActivity() must be a HomeActivity for the cast
     * to succeed.
     */
    public void registerListeners() {
        session_report_cancle.setOnClickListener(this);
        session_report_history.setOnClickListener(this);
        sessionr_report_delete.setOnClickListener(this);
        session_report_intensity_view.setOnClickListener(this);
        session_report_consistency_view.setOnClickListener(this);
        session_report_power_view.setOnClickListener(this);
        ((HomeActivity) getActivity()).setSideMenuListener(this);
    }

    /**
     * onPrepareStep only logs and onCountdownStep does nothing; of these callbacks, only the
     * result and cancel ones below change the screen.
     */
    @Override
    public void onPrepareStep() {

        LogUtil.logInfo(logTag, "onOpened");
    }

    @Override
    public void onCountdownStep() {

    }

    /**
     * Reloads only when the fragment is visible, so a hidden instance does not call the presenter;
     * new data then redraws every section through onReportLoaded.
     */
    @Override
    public void onResultSuccess() {

        LogUtil.logInfo(logTag, "onClosed");

        if (isVisible()) {
            loadSessionData();
        }
    }

    /**
     * The two outcomes set different history button backgrounds; onCancelled uses the same
     * drawable that a history tap sets while isFirstLaunch is true.
     */
    @Override
    public void onResultFailure() {
        session_report_history.setBackgroundResource(R.drawable.common_history_normal);
    }

    @Override
    public void onCancelled() {
        session_report_history.setBackgroundResource(R.drawable.common_back_right);
    }

    /**
     * Dispatches on view id. Cancel leaves the same way as the no-session path in loadSessionData.
     * History opens the right menu while HomeFragment.isFirstLaunch is true and the center menu
     * otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.session_report_cancle:
                getParentFragment().getChildFragmentManager().popBackStack();
                ((SessionReportFragment) getParentFragment()).requestHomeNavigation();
                break;
            case R.id.session_report_history:
                if(HomeFragment.isFirstLaunch){
                    session_report_history.setBackgroundResource(R.drawable.common_back_right);
                    ((HomeActivity) activity).showRightMenu();
                }else {
                    ((HomeActivity) activity).showCenterMenu();
                }
                break;
            case R.id.sessionr_report_delete:
                // This fragment is passed as the dialog listener, so confirming lands in
                // onRetry.
                DialogUtils.showNotificationDialog(activity,
                        getString(R.string.strwireframe_58),
                        getString(R.string.str2_0_0_TENNIS_2),
                        getString(R.string.str1_2),
                        getString(R.string.str1_8), this);
                break;
            case R.id.session_report_intensity_view:
                // The detail page opens and the tap is tracked only when ClickDebounce.isFastClick
                // returns false; the same guard applies to all three sections.
                if (!ClickDebounce.isFastClick()) {
                    ((SessionReportFragment) getParentFragment()).showIntensityPage();
                    MixpanelTracker.trackEventIfAllowed("tapped.session.intensity");
                }
                break;
            case R.id.session_report_consistency_view:
                if (!ClickDebounce.isFastClick()) {
                    ((SessionReportFragment) getParentFragment()).showConsistencyPage();
                    MixpanelTracker.trackEventIfAllowed("tapped.session.consistency");
                }
                break;
            case R.id.session_report_power_view:
                if (!ClickDebounce.isFastClick()) {
                    ((SessionReportFragment) getParentFragment()).showPowerPage();
                    MixpanelTracker.trackEventIfAllowed("tapped.session.power");
                }
                break;
        }
    }

    /**
     * Runs when the delete dialog is confirmed. The presenter gets the current user's id and the
     * sessionId saved by loadSessionData, then the screen leaves right after that call returns and
     * the delete event is tracked.
     */
    @Override
    public void onRetry() {
        presenter.setSessionEndTime(
                GlobalState.getInstance().getCurrentUser().get__id(),
                sessionId);
        getParentFragment().getChildFragmentManager().popBackStack();
        ((SessionReportFragment) getParentFragment()).requestHomeNavigation();
        MixpanelTracker.trackEventIfAllowed("event.delete_session");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
