/*
 * Shows a session's power report: a scrolling sticky-header list with one large header that holds
 * a score badge and gauge, two racket overlays for the strongest and weakest shot groups, speed
 * and percent figures, a tip page, and three video tiles. The report comes from the GlobalState
 * singleton, and a PowerPresenter turns it into list rows, level strings and video entries. The
 * call order matters: onCreateView binds views and creates the presenter and image loader.
 * onViewCreated then builds the header, fills it from the report and wires the button, because
 * each step uses fields set by the one before it.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.SessionReportData;
import com.ixbetia.golfsense.data.models.SessionReportScoreData;
import com.ixbetia.golfsense.data.models.TrainCenterData;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZgSessionReportData;
import com.ixbetia.golfsense.ui.BitmapRenderer;
import com.ixbetia.golfsense.ui.EllipseHitTester;
import com.ixbetia.golfsense.ui.adapter.SessionPowerAdapter;
import com.ixbetia.golfsense.ui.report.PowerPresenter;
import com.ixbetia.golfsense.ui.presenters.PowerPresenterImpl;
import com.ixbetia.golfsense.ui.view.SessionReportScoreView;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.SubtitleParser;
import com.ixbetia.golfsense.util.UnitConverter;
import com.ixbetia.golfsense.util.VideoCatalog;
import com.ixbetia.videoplayer.VideoPlayerActivity;
import com.ixbetia.videoplayer.model.VideoItem;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

/**
 * All header widgets are plain fields found in headerView by initViews. Only the button and the
 * list are bound by injection.
 */
public class HomeSessionPowerFragment extends Fragment implements View.OnClickListener {
    @InjectView(R.id.session_power_cancle)
    Button session_power_cancle;
    @InjectView(R.id.session_power_listView)
    StickyListHeadersListView session_power_listView;

    /**
     * Created in onCreateView and used by loadReport and loadRecommendedVideos. Both run after
     * that, so the field is never read before it is set.
     */
    private PowerPresenter reportFormatter;

    /**
     * Taken from the shared report in loadReport; the header is filled only when this field and
     * sessionReport are both non-null.
     */
    private ZGSessionData zgSessionData;
    private SessionReportData sessionReport;
    SessionReportScoreView scoreView;
    TextView scoreBottomText;
    TextView currentValue, lifetimeValue, powerLevelText, powerTipText;
    TextView todayShotsTitle, mostTitle, minTitle, recommendTitle;
    TextView mostSpeedLabel, minSpeedLabel, maxPowerValue, maxPowerUnits,
            maxPowerMark, maxPowerPercent, maxAvgLabel, maxPowerType;
    TextView minPowerValue, minPowerUnits, minPowerMark, minPowerPercent, minAvgLabel, minPowerType;
    WebView tipWebView;

    /**
     * Loads the video thumbnails into the tile images in loadRecommendedVideos.
     */
    private FinalBitmap imageLoader;

    private SessionPowerAdapter listAdapter;
    /**
     * Inflated in initViews and added to the list as its header; every header widget and the video
     * container are looked up inside it.
     */
    private View headerView;
    /**
     * Hold the two bitmaps rendered over the racket image for the max and min power shots.
     */
    ImageView mostSweetImage, leastSweetImage;

    /**
     * The whole report read from GlobalState; its max/min power groups, lifetime speeds and shot
     * types drive everything below the badge.
     */
    private ZgSessionReportData zgReportData;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so no parent is attached here; the fragment manager adds the
        // returned view itself.
        View contentView = inflater.inflate(R.layout.fragment_session_power, null);
        // Injection must happen before onViewCreated, because initViews and initListeners use the
        // bound list view and button.
        ButterKnife.inject(this, contentView);

        // Both objects are built here rather than in field initializers: the image loader needs
        // the activity, and loadReport needs the presenter.
        imageLoader = FinalBitmap.create(getActivity());
        reportFormatter = new PowerPresenterImpl();
        return contentView;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // initViews must run first: loadReport writes into the header widgets it finds, and
        // loadRecommendedVideos fills the container in its header.
        initViews();
        loadReport();
        initListeners();
    }

    public void initViews() {
        // The header is a separate layout inflated without a parent; the list view hosts it as a
        // header row above the adapter's items.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_session_power_top_view, null);
        // Section headers scroll away with their rows instead of pinning to the top, so they do
        // not overlap the large header.
        session_power_listView.setAreHeadersSticky(false);
        // Removing before adding keeps the header from being added to the list twice.
        session_power_listView.removeHeaderView(headerView);
        session_power_listView.addHeaderView(headerView);

        scoreView = (SessionReportScoreView) headerView.findViewById(R.id.session_report_confistency_score_view);
        scoreBottomText = (TextView) headerView.findViewById(R.id.session_report_confistency_score_bottom_tv);

        currentValue = (TextView) headerView.findViewById(R.id.session_report_confistency_current_value);
        lifetimeValue = (TextView) headerView.findViewById(R.id.session_report_confistency_lifetime_value);
        powerLevelText = (TextView) headerView.findViewById(R.id.intensity_view_bottom_tv_02);
        powerTipText = (TextView) headerView.findViewById(R.id.intensity_view_bottom_tv_01);

        // Each text view gets its typeface from the FontManager singleton; the values and labels
        // use different faces.
        scoreBottomText.setTypeface(FontManager.getInstance().getAvenirHeavy());
        currentValue.setTypeface(FontManager.getInstance().getAvenirRoman());
        lifetimeValue.setTypeface(FontManager.getInstance().getAvenirRoman());
        powerLevelText.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        powerTipText.setTypeface(FontManager.getInstance().getAvenirMedium());

        todayShotsTitle = (TextView) headerView.findViewById(R.id.session_confistency_today_shots_title);

        mostTitle = (TextView) headerView.findViewById(R.id.session_confistency_most_tv);
        mostTitle.setTypeface(FontManager.getInstance().getAvenirHeavy());
        mostSpeedLabel = (TextView) headerView.findViewById(R.id.session_confistency_most_speed_tv);
        mostSpeedLabel.setTypeface(FontManager.getInstance().getAvenirRoman());
        maxPowerValue = (TextView) headerView.findViewById(R.id.session_confistency_most_value);
        maxPowerValue.setTypeface(FontManager.getInstance().getForzaBold());
        maxPowerUnits = (TextView) headerView.findViewById(R.id.session_confistency_most_value_units);
        maxPowerUnits.setTypeface(FontManager.getInstance().getAvenirMedium());

        maxPowerMark = (TextView) headerView.findViewById(R.id.session_confistency_most_avg_mark);
        maxPowerPercent = (TextView) headerView.findViewById(R.id.session_confistency_most_avg_value);
        maxPowerPercent.setTypeface(FontManager.getInstance().getForzaBold());

        maxAvgLabel = (TextView) headerView.findViewById(R.id.session_confistency_most_avg_tv);
        maxAvgLabel.setTypeface(FontManager.getInstance().getAvenirRoman());
        maxPowerType = (TextView) headerView.findViewById(R.id.session_confistency_most_bottom);
        maxPowerType.setTypeface(FontManager.getInstance().getAvenirRoman());

        minTitle = (TextView) headerView.findViewById(R.id.session_confistency_least_tv);
        minTitle.setTypeface(FontManager.getInstance().getAvenirHeavy());

        minSpeedLabel = (TextView) headerView.findViewById(R.id.session_confistency_least_speed_tv);
        minSpeedLabel.setTypeface(FontManager.getInstance().getAvenirRoman());
        minPowerValue = (TextView) headerView.findViewById(R.id.session_confistency_least_value);
        minPowerValue.setTypeface(FontManager.getInstance().getForzaBold());
        minPowerUnits = (TextView) headerView.findViewById(R.id.session_confistency_least_value_units);
        minPowerUnits.setTypeface(FontManager.getInstance().getAvenirMedium());
        minPowerMark = (TextView) headerView.findViewById(R.id.session_confistency_least_avg_mark);
        minPowerPercent = (TextView) headerView.findViewById(R.id.session_confistency_least_avg_value);
        minPowerPercent.setTypeface(FontManager.getInstance().getForzaBold());

        minAvgLabel = (TextView) headerView.findViewById(R.id.session_confistency_least_avg_tv);
        minAvgLabel.setTypeface(FontManager.getInstance().getAvenirRoman());
        minPowerType = (TextView) headerView.findViewById(R.id.session_confistency_least_bottom);
        minPowerType.setTypeface(FontManager.getInstance().getAvenirRoman());

        recommendTitle = (TextView) headerView.findViewById(R.id.session_confistency_recommend_video_title);
        recommendTitle.setTypeface(FontManager.getInstance().getForzaBoldItalic());


        // The caption under the score gauge is two string resources joined by one space.
        scoreBottomText.setText(getString(R.string.str70_27)+" "+getString(R.string.str23_5));
        tipWebView = (WebView) headerView .findViewById(R.id.session_confistency_tip_title);
        mostSweetImage = (ImageView) headerView.findViewById(R.id.session_confistency_most_sweet_view);
        leastSweetImage = (ImageView) headerView.findViewById(R.id.session_confistency_least_sweet_view);

        // A page-view event is sent through MixpanelTracker each time the header is built.
        MixpanelTracker.trackEventIfAllowed("page_view.session_report_power");
    }

    /**
     * Reads the shared report, sets the list adapter, then fills each header widget from it. Video
     * tiles are loaded at the end even when no report exists.
     */
    public void loadReport() {
        // A null report leaves the list without an adapter and skips the whole header block below.
        zgReportData = GlobalState.getInstance().getSessionReport();
        if (zgReportData != null) {
            zgSessionData = zgReportData.getZgSessionData();
            sessionReport = zgReportData.getSessionReportData();

            // List rows are built by the presenter from the full report and handed to the adapter
            // unchanged.
            List sessionItems = reportFormatter.getPowerItems(zgReportData);

            listAdapter = new SessionPowerAdapter(getActivity(), sessionItems);
            session_power_listView.setAdapter(listAdapter);
        }

        // Both parts must be present because the badge, gauge and lifetime text read the session
        // score and the profile snapshot.
        if (zgSessionData != null && sessionReport != null) {
            // The power score is mapped to a level. Level 1 picks the green badge, level 2 the
            // yellow one, and any other value the red one.
            int power_level = SessionReportScoreData.getScoreLevel(sessionReport.getSession().getSwings()
                    .getScore().getPower_score());
            Drawable drawable;
            if (power_level == 1) {
                drawable = getResources().getDrawable(
                        R.drawable.session_report_green_circle);
            } else if (power_level == 2) {
                drawable = getResources().getDrawable(
                        R.drawable.session_report_yellow_circle);
            } else {
                drawable = getResources().getDrawable(
                        R.drawable.session_report_red_circle);

            }
            // setCompoundDrawables does not size the drawable itself, so bounds are set to its
            // minimum size first; without this the badge would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            currentValue.setCompoundDrawables(drawable, null, null, null);
            // Shown as label, colon and the score rounded to a whole number by %.0f; for example,
            // 72.6 becomes "72.6" rounded to "73".
            currentValue.setText(getString(R.string.strwireframe_33) + ":"
                    + String.format("%.0f",
                    sessionReport.getSession().getSwings().getScore()
                            .getPower_score()));
            powerLevelText.setText(reportFormatter.getConsistencyLevel(
                    sessionReport.getSession().getSwings().getScore()
                            .getPower_score()));
            // With no earlier sessions there is no lifetime average: the gauge gets 0 as its
            // second score and the lifetime text shows "--".
            if (sessionReport.getProfile_snapshot().getSwings()
                    .getTotal_sessions() == 0) {
                scoreView.setScores(sessionReport.getSession().getSwings()
                        .getScore().getPower_score(), 0);
                lifetimeValue.setText(getString(R.string.strwireframe_34) + ":--");
            } else {
                // The lifetime average counts this session as one more: (total_power_score +
                // current score) / (total_sessions + 1). For example, a total of 320 over 4
                // sessions plus 80 now gives 400 / 5 = 80.
                scoreView.setScores(sessionReport.getSession()
                        .getSwings().getScore().getPower_score(),
                        (sessionReport.getProfile_snapshot().getSwings()
                                .getScores().getTotal_power_score() + sessionReport.getSession()
                                .getSwings().getScore().getPower_score())
                                / (sessionReport.getProfile_snapshot().getSwings().getTotal_sessions() + 1));
                // Same average as passed to the gauge, formatted with %.0f, so the text and gauge
                // agree.
                lifetimeValue.setText(getString(R.string.strwireframe_34) + ":" + String.format("%.0f",
                                (sessionReport.getProfile_snapshot().getSwings()
                                        .getScores().getTotal_power_score() + sessionReport.getSession()
                                        .getSwings().getScore().getPower_score())
                                        / (sessionReport.getProfile_snapshot().getSwings().getTotal_sessions() + 1))
                );
            }

            // The base racket image is decoded once here and reused for both the max and the min
            // overlays.
            Bitmap dst = BitmapFactory.decodeResource(getResources(), R.drawable.racket_base_middle);
            // The same source rectangle is passed to both renders.
            Rect subSourceRc = new Rect(78, 12, 234, 234);
            // Overlay angle: 0 for serves, otherwise +/-45 depending on stroke side and handedness.
            float start_angle;
            // Shot type 3 takes angle 0. For other types, type 1 with handed 0 gives -45 and
            // handed 1 gives 45, while any other type flips those signs. Both game-type branches
            // pick the same angles.
            if (zgReportData.getMax_power_shot_type() == 3) {
                start_angle = 0.0f;
            } else {
                if (zgReportData.getSessionReportData().getSession().getGame_type() == 1 ||
                        (zgReportData.getSessionReportData().getSession().getGame_type() == 2 &&
                                zgReportData.getSessionReportData().getSession().getMatch_type() == 1)) {
                    if (zgReportData.getMax_power_shot_type() == 1) {
                        zgReportData.getPower_backhand_average_speed();
                        if (zgReportData.getHanded() == 0) {
                            start_angle = -45.0f;
                        } else {
                            start_angle = 45.0f;
                        }
                    } else {
                        zgReportData.getPower_forehand_average_speed();
                        if (zgReportData.getHanded() == 0) {
                            start_angle = 45.0f;
                        } else {
                            start_angle = -45.0f;
                        }
                    }
                } else {
                    if (zgReportData.getMax_power_shot_type() == 1) {
                        zgReportData.getPower_backhand_average_speed();
                        if (zgReportData.getHanded() == 0) {
                            start_angle = -45.0f;
                        } else {
                            start_angle = 45.0f;
                        }
                    } else {
                        zgReportData.getPower_forehand_average_speed();
                        if (zgReportData.getHanded() == 0) {
                            start_angle = 45.0f;
                        } else {
                            start_angle = -45.0f;
                        }
                    }
                }
            }
            // The strongest-shot overlay uses the angle chosen above. Its colour matches the tip
            // page's background colour.
            Bitmap renderBitmap2 = BitmapRenderer.render(dst, subSourceRc, new EllipseHitTester(104, 72), (float[][]) null, Color.parseColor("#EAFF00"), start_angle, true, 24);
            mostSweetImage.setImageBitmap(renderBitmap2);

            // temp holds the tip text for the web view; every branch below assigns it, so it is
            // always set before use at the end of this block.
            String temp;
            // The min-power shot decides the tip. For shot type 3 on a first session, the level
            // comes from gender and rounded speed; on later sessions it comes from the percent.
            if(zgReportData.getMin_power_shot_type() == 3){
                zgReportData.getPower_serve_average_speed();
                if(zgReportData.isFirstSession()){
                    temp = getString(reportFormatter.getConsistencyLevelForSide(zgReportData.getSessionReportData()
                                    .getSession().getGender(), Math.round(zgReportData.getMin_power_child_speed())));
                } else {
                    // The percent is a fraction scaled to a whole number, so 0.127 becomes 12.7
                    // and rounds to 13 before the level lookup.
                    temp = getString(reportFormatter.getControlLevel((long)Math.round(zgReportData.getMin_power_child_percent()*100)));
                }
                // As with the max overlay, shot type 3 resets the angle to 0, so the min overlay
                // is drawn unrotated.
                start_angle = 0.0f;
            } else {
                // The angle is chosen by the same rule as for the max shot, but from the min shot
                // type.
                if (zgReportData.getSessionReportData().getSession().getGame_type() == 1 ||
                        (zgReportData.getSessionReportData().getSession().getGame_type() == 2 &&
                                zgReportData.getSessionReportData().getSession().getMatch_type() == 1)) {
                    if (zgReportData.getMin_power_shot_type() == 1) {
                        zgReportData.getPower_backhand_average_speed();
                        if (zgReportData.getHanded() == 0) {
                            start_angle = -45.0f;
                        } else {
                            start_angle = 45.0f;
                        }
                    } else {
                        zgReportData.getPower_forehand_average_speed();
                        if (zgReportData.getHanded() == 0) {
                            start_angle = 45.0f;
                        } else {
                            start_angle = -45.0f;
                        }
                    }
                } else {
                    if (zgReportData.getMin_power_shot_type() == 1) {
                        zgReportData.getPower_backhand_average_speed();
                        if (zgReportData.getHanded() == 0) {
                            start_angle = -45.0f;
                        } else {
                            start_angle = 45.0f;
                        }
                    } else {
                        zgReportData.getPower_forehand_average_speed();
                        if (zgReportData.getHanded() == 0) {
                            start_angle = 45.0f;
                        } else {
                            start_angle = -45.0f;
                        }
                    }
                }
                // A first session uses gender, game type, match type and the rounded speed; later
                // sessions use the percent scaled as above.
                if(zgReportData.isFirstSession()){
                    temp  = getString(reportFormatter.getShotScore(zgReportData.getSessionReportData()
                                            .getSession().getGender(), zgReportData.getSessionReportData()
                                            .getSession().getGame_type() , zgReportData.getSessionReportData().getSession().getMatch_type(), Math.round(zgReportData.getMin_power_child_speed())) );
                }else{
                    temp = getString(reportFormatter.getShotLevel((long)Math.round(zgReportData.getMin_power_child_percent()*100)));
                }
            }


            // The weakest-shot overlay reuses the same base bitmap and rectangle; only start_angle
            // can differ from the max overlay.
            Bitmap renderBitmap3 = BitmapRenderer.render(dst, subSourceRc, new EllipseHitTester(104, 72), (float[][]) null, Color.parseColor("#EAFF00"), start_angle, true, 24);

            leastSweetImage.setImageBitmap(renderBitmap3);

            // If this session's power score is at least the lifetime score, the tip text describes
            // the strongest shot group; otherwise it describes the weakest.
            if(sessionReport.getSession().getSwings().getScore().getPower_score() >= zgReportData.getLifetime_power_score()){
                // Shot type 3 uses speed-based or stability levels and needs no side word in the
                // text.
                if(zgReportData.getMax_power_group_shot_type() == 3){
                    if(zgReportData.isFirstSession()){
                        powerTipText.setText(reportFormatter.getSpeedLevelForSide(zgReportData.getSessionReportData()
                                .getSession().getGender(), zgReportData.getMax_power_group_speed()));
                    }else{
                        // Stability is the percent change from the lifetime serve speed, for
                        // example 110 against 100 gives (110 - 100) * 100 / 100 = 10. A zero
                        // lifetime speed avoids the division and uses 0.
                        if(zgReportData.getLifetime_server_speed() != 0){
                            powerTipText.setText(reportFormatter.getStabilityLevel(
                                    (zgReportData.getMax_power_group_speed() - zgReportData.getLifetime_server_speed())*100 / zgReportData.getLifetime_server_speed()));}else{
                            powerTipText.setText(reportFormatter.getStabilityLevel(0));
                        }
                    }
                }else{
                    int resourcesLevel = 0;
                    if(zgReportData.isFirstSession()){
                        // Game type 1, or game type 2 with match type 1, takes the spin-level
                        // string; any other combination takes the power-level string. Both use
                        // gender and group speed.
                        if(zgReportData.getSessionReportData().getSession().getGame_type() == 1 ||
                                (zgReportData.getSessionReportData().getSession().getGame_type() == 2 &&
                                        zgReportData.getSessionReportData().getSession().getMatch_type() == 1)){
                            resourcesLevel = reportFormatter.getSpinLevelForSide(zgReportData.getSessionReportData().getSession().getGender(), zgReportData.getMax_power_group_speed());

                            if (zgReportData.getMax_power_group_shot_type() == 1) {
                                // The level resource is a format string; its one argument is the
                                // side word, lowercased: str70_8 for shot type 1 and str70_9 for
                                // any other type.
                                powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_8).toLowerCase()));
                            } else {
                                powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_9).toLowerCase()));
                            }
                        }else{
                            resourcesLevel = reportFormatter.getPowerLevelForSide(zgReportData.getSessionReportData().getSession().getGender(), zgReportData.getMax_power_group_speed());
                            if (zgReportData.getMax_power_group_shot_type() == 1) {
                                powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_8).toLowerCase()));
                            } else {
                                powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_9).toLowerCase()));
                            }
                        }
                    }else{
                        // After the first session, the level comes from the percent change against
                        // the lifetime speed of the same side, backhand for type 1 and forehand
                        // otherwise.
                        double value = 0;
                        if (zgReportData.getMax_power_group_shot_type() == 1) {
                            if (zgReportData.getLifetime_backhand_speed() != 0) {
                                // For example, a group speed of 90 against a lifetime 100 gives
                                // (90 - 100) * 100 / 100 = -10; a zero lifetime speed skips the
                                // division and keeps 0.
                                value = (zgReportData.getMax_power_group_speed() - zgReportData.getLifetime_backhand_speed())*100 / zgReportData.getLifetime_backhand_speed();
                            } else {
                                value = 0;
                            }
                            resourcesLevel = reportFormatter.getSwingLevel(value);
                        } else {
                            if (zgReportData.getLifetime_forehand_speed() != 0) {
                                value = (zgReportData.getMax_power_group_speed() - zgReportData.getLifetime_forehand_speed())*100 / zgReportData.getLifetime_forehand_speed();
                            } else {
                                value = 0;
                            }
                            resourcesLevel = reportFormatter.getSwingLevel(value);
                        }

                        if (zgReportData.getMax_power_group_shot_type() == 1) {
                            powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_8).toLowerCase()));
                        } else {
                            powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_9).toLowerCase()));
                        }
                    }
                }
            }else{
                // For the weakest group, shot type 3 always uses the gender-based speed level,
                // whether or not this is the first session.
                if(zgReportData.getMin_power_group_shot_type() == 3){
                    powerTipText.setText(reportFormatter.getSpeedLevelForSide(zgReportData.getSessionReportData()
                            .getSession().getGender(), zgReportData.getMin_power_group_speed()));
                }else{

                    int resourcesLevel = 0;
                    if(zgReportData.isFirstSession()){
                        if(zgReportData.getSessionReportData().getSession().getGame_type() == 1 ||
                                (zgReportData.getSessionReportData().getSession().getGame_type() == 2 &&
                                        zgReportData.getSessionReportData().getSession().getMatch_type() == 1)){
                            resourcesLevel = reportFormatter.getSpinLevelForSide(zgReportData.getSessionReportData().getSession().getGender(), zgReportData.getMin_power_group_speed());

                            if (zgReportData.getMin_power_group_shot_type() == 1) {
                                powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_8).toLowerCase()));
                            } else {
                                powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_9).toLowerCase()));
                            }
                        }else{
                            resourcesLevel = reportFormatter.getPowerLevelForSide(zgReportData.getSessionReportData().getSession().getGender(), zgReportData.getMin_power_group_speed());
                            if (zgReportData.getMin_power_group_shot_type() == 1) {
                                powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_8).toLowerCase()));
                            } else {
                                powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_9).toLowerCase()));
                            }
                        }
                    }else{
                        // Same percent-change rule as the strongest-group branch, applied to the
                        // min group speed.
                        double value = 0;
                        if (zgReportData.getMin_power_group_shot_type() == 1) {
                            if (zgReportData.getLifetime_backhand_speed() != 0) {
                                value = (zgReportData.getMin_power_group_speed() - zgReportData.getLifetime_backhand_speed())*100 / zgReportData.getLifetime_backhand_speed();
                            } else {
                                value = 0;
                            }
                            resourcesLevel = reportFormatter.getSwingLevel(value);
                        } else {
                            if (zgReportData.getLifetime_forehand_speed() != 0) {
                                value = (zgReportData.getMin_power_group_speed() - zgReportData.getLifetime_forehand_speed())*100 / zgReportData.getLifetime_forehand_speed();
                            } else {
                                value = 0;
                            }
                            resourcesLevel = reportFormatter.getSwingLevel(value);
                        }

                        if (zgReportData.getMin_power_group_shot_type() == 1) {
                            powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_8).toLowerCase()));
                        } else {
                            powerTipText.setText(String.format(getString(resourcesLevel), getString(R.string.str70_9).toLowerCase()));
                        }
                    }
                }
            }
            // The max child score's level colours the max value and its sign mark: 1 light green,
            // 2 gold, anything else bright red.
            int min_power_level = SessionReportScoreData
                    .getScoreLevel(zgReportData.getMax_power_child_score());
            maxPowerType.setText(zgReportData.getMax_power_child_type_string());
            // The current user's unit setting picks the display. Unit 1 converts the speed through
            // UnitConverter and uses the str1_36 label; any other value shows the raw speed with
            // str1_35.
            if (GlobalState.getInstance()
                    .getCurrentUser().getUnit() == 1) {
                maxPowerValue
                        .setText(String.format(
                                "%.0f",
                                UnitConverter.convertSpeed(zgReportData.getMax_power_child_speed())));
                maxPowerUnits.setText(getString(R.string.str1_36));
            } else {

                maxPowerValue
                        .setText(String.format("%.0f", zgReportData.getMax_power_child_speed()));
                maxPowerUnits.setText(getString(R.string.str1_35));
            }
            if (min_power_level == 1) {
                maxPowerValue.setTextColor(AppConstants.colorLightGreen);
                maxPowerMark.setTextColor(AppConstants.colorLightGreen);
            } else if (min_power_level == 2) {
                maxPowerValue.setTextColor(AppConstants.colorGold);
                maxPowerMark.setTextColor(AppConstants.colorGold);
            } else {
                maxPowerValue
                        .setTextColor(AppConstants.colorBrightRed);
                maxPowerMark.setTextColor(AppConstants.colorBrightRed);
            }
            // The magnitude is shown without sign, and the mark holds the sign. For example,
            // -0.124 shows "12%" with "-", and exactly 0 shows "+".
            maxPowerPercent.setText(String.format(
                    "%.0f",
                    Math.abs(zgReportData
                            .getMax_power_child_percent() * 100))
                    + "%");
            if (zgReportData.getMax_power_child_percent() >= 0) {
                maxPowerMark.setText("+");
            } else {
                maxPowerMark.setText("-");
            }
            // The min child score's level colours the min value and mark with the same three
            // colours as above.
            int max_power_level = SessionReportScoreData
                    .getScoreLevel(zgReportData.getMin_power_child_score());
            minPowerType.setText(zgReportData.getMin_power_child_type_string());
            if (GlobalState.getInstance()
                    .getCurrentUser().getUnit() == 1) {
                // For unit 1 the min speed is multiplied by the inline constant rather than passed
                // through UnitConverter; other units show it unchanged.
                minPowerValue
                        .setText(String.format(
                                "%.0f",
                                zgReportData.getMin_power_child_speed() * 1.609344));
                minPowerUnits.setText(getString(R.string.str1_36));
            } else {

                minPowerValue
                        .setText(String.format("%.0f", zgReportData.getMin_power_child_speed()));
                minPowerUnits.setText(getString(R.string.str1_35));
            }
            if (max_power_level == 1) {
                minPowerValue.setTextColor(AppConstants.colorLightGreen);
                minPowerMark.setTextColor(AppConstants.colorLightGreen);
            } else if (max_power_level == 2) {
                minPowerValue.setTextColor(AppConstants.colorGold);
                minPowerMark.setTextColor(AppConstants.colorGold);
            } else {
                minPowerValue
                        .setTextColor(AppConstants.colorBrightRed);
                minPowerMark.setTextColor(AppConstants.colorBrightRed);
            }

            // Same split as for the max figure: absolute percent as a whole number, and sign
            // placed in minPowerMark.
            minPowerPercent.setText(String.format(
                    "%.0f",
                    Math.abs(zgReportData
                            .getMin_power_child_percent() * 100))
                    + "%");
            if (zgReportData.getMin_power_child_percent() >= 0) {
                minPowerMark.setText("+");
            } else {
                minPowerMark.setText("-");
            }

            String typeString = "TIP: ";
            String tipString = temp;
            String resultString = buildTipHtml(typeString, tipString);
            tipWebView.loadDataWithBaseURL(null, resultString, "text/html",
                    "UTF-8", null);
        }

        // Runs whether or not a report was found, so the video tiles always appear.
        loadRecommendedVideos();
    }

    /**
     * Rebuilds the video row in the header from the presenter's list. It expects at least three
     * entries, and only the first three become tiles.
     */
    public void loadRecommendedVideos() {
        List<TrainCenterData> listData = reportFormatter.getVideos();
        LinearLayout videoContainer = (LinearLayout) headerView.findViewById(R.id.session_power_video_container);
        // Clearing the container first means calling this again replaces the tiles instead of
        // adding more.
        videoContainer.removeAllViews();
        for (int i = 0; i < 3; i++) {
            final TrainCenterData item = listData.get(i);
            // The index is copied into a final local so the click listener can read this tile's
            // entry from listData later.
            final int videoIndex = i;
            View v = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_session_confistency_video, null);
            ImageView image = (ImageView) v.findViewById(R.id.video_img_iv);
            TextView starring = (TextView) v.findViewById(R.id.video_item_tv_01);
            TextView title = (TextView) v.findViewById(R.id.video_item_tv_02);
            // Each tile opens the player with a one-item list holding this tile's video, with
            // subtitles parsed by its hash.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);

                    List<VideoItem> videoList = new ArrayList<>();
                    // Any failure while building or starting the player intent is printed and
                    // swallowed; the tracking step below still runs.
                    try {
                        VideoItem item = new VideoItem();
                        item.setVideoUrl(listData.get(videoIndex).getVideo_url());

                        String cks = listData.get(videoIndex).getUnique_hashString();
                        item.setChecksum(cks);

                        // Add subtitle info here.
                        item.setSubtitles(SubtitleParser.getInstance(getActivity()).parseSubtitles(cks));
                        videoList.add(item);
                        // The list is passed as an ArrayList so the Serializable overload of
                        // putExtra carries it to the player.
                        intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, (ArrayList<VideoItem>) videoList);
                        getActivity().startActivity(intent);
                        // The custom enter/exit animation is applied right after the activity
                        // starts.
                        getActivity().overridePendingTransition(R.anim.activity_out_to_left, R.anim.activity_int_to_left );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Tracking sits in its own try, so a failure there does not affect playback,
                    // and a playback failure does not stop tracking.
                    try {
                        JSONObject attach = new JSONObject();
                        attach.put("focus_page", "power");
                        MixpanelTracker.trackEventWithProperties("event.watch_video", attach);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            videoContainer.addView(v);

            // A failure filling the thumbnail or text is printed only; the tile is already added
            // and still opens its video when tapped.
            try {
                Uri imageUri = Uri.parse(item.getVideo_img_url());
                if (imageUri != null) {
                    // The image loader fetches the thumbnail from its URL and puts it into the
                    // tile image.
                    imageLoader.display(image, imageUri.toString());
                }
                // Starring and alternate title are looked up in VideoCatalog by the entry's topic
                // and hash.
                String starringValue = VideoCatalog.getVideoStarring(item.getTopicString(), item.getUnique_hashString());

                String titleValue = VideoCatalog.getVideoAlternateTitle(item.getTopicString(), item.getUnique_hashString());
                starring.setText(starringValue);

                title.setText(titleValue);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the tip in a full HTML page: typeString goes in a heavy oblique span and result in a
     * faded roman span, both inserted as given with no escaping. The body fills the view on the
     * same background colour as the overlays.
     */
    public String buildTipHtml(String typeString, String result) {
        String htmlString = "<html>\n"
                + "<head>\n"
                + "<meta charset=\"utf-8\" />\n"
                + "<meta name=\"format-detection\" content=\"telephone=no\" />\n"
                + "<meta name=\"msapplication-tap-highlight\" content=\"no\" />\n"
                + "<meta name=\"viewport\" content=\"user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1, width=device-width, height=device-height, target-densitydpi=device-dpi\" />\n"
                + "<title>Home Screen</title>\n"
                + "<style>@font-face{font-family:Avenir-HeavyOblique;src:url('file:///android_asset/font/avenir/avenirltstd_heavyoblique.otf')}@font-face{font-family:Avenir-Roman;src:url('file:///android_asset/font/forza/avenirltstd_roman.otf')}body{-webkit-touch-callout:none;-webkit-text-size-adjust:none;-webkit-user-select:none;background-color:#eaff00;background-attachment:fixed;height:100%;margin:0;padding:0;width:100%}</style>\n"
                + "</head>\n"
                + "<body>\n"
                + "<div style=\"width:100%;height:100%;position:relative;top:0;left:0\">\n"
                + "<p style=\"position:relative;text-align:left;color:black;font-size:16px;padding:11px 10px 14px\">\n"
                + "<span style=\"font-family:Avenir-HeavyOblique\">" + typeString + "</span>\n"
                + "<span style=\"font-family:Avenir-Roman; opacity:0.6\">"
                + result + "\n" + "</p>\n" + "</div>\n" + "</body>\n" + "</html>";
        return htmlString;
    }

    /**
     * Only the session_power_cancle button needs a listener; this fragment handles its clicks in
     * onClick.
     */
    public void initListeners() {
        session_power_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.session_power_cancle : {
                // Closing pops the parent fragment's child back stack, so this fragment must be
                // hosted as a child fragment; otherwise getParentFragment returns null.
                getParentFragment().getChildFragmentManager().popBackStack();
            } break;
            default :
                break;
        }
    }
}
