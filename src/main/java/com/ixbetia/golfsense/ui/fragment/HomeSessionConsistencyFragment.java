/*
 * Shows the consistency page of a session report above a list built by ConsistencyAdapter. The
 * header holds the current and lifetime scores, the most and least consistent shot groups with
 * hit-point images, a text tip and three training videos. onCreateView inflates the layout and
 * lets ButterKnife fill the list and the cancel button. onViewCreated then builds the header in
 * loadTopView, fills it in bindSessionData from the report held by GlobalState (ending in
 * bindVideoList), and wires the cancel button; each step reads views the step before it stored in
 * fields, so the order matters. The fragment also serves as the adapter's nine-slot bitmap cache,
 * and those bitmaps are recycled when the view is destroyed.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.ui.BitmapRenderer;
import com.ixbetia.golfsense.ui.EllipseHitTester;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.adapter.ConsistencyAdapter;
import com.ixbetia.golfsense.ui.presenters.ConsistencyPresenterImpl;
import com.ixbetia.golfsense.ui.report.ConsistencyPresenter;
import com.ixbetia.golfsense.ui.view.SessionReportScoreView;
import com.ixbetia.golfsense.data.models.SessionReportData;
import com.ixbetia.golfsense.data.models.SessionReportScoreData;
import com.ixbetia.golfsense.data.models.TrainCenterData;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZgSessionReportData;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.SubtitleParser;
import com.ixbetia.golfsense.util.VideoCatalog;
import com.ixbetia.videoplayer.VideoPlayerActivity;
import com.ixbetia.videoplayer.model.VideoItem;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

public class HomeSessionConsistencyFragment extends Fragment implements View.OnClickListener, com.ixbetia.golfsense.ui.adapter.BitmapCache {
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a HomeActivity. The reference is
        // later used to inflate video rows and to start the player.
        homeActivity = (HomeActivity) activity;
        // Created on each attach and used only to load video thumbnails in bindVideoList.
        imageLoader = FinalBitmap.create(activity);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_session_confistency, null);
        // Fills session_confistency_listView and session_confistency_cancle through the generated
        // injector. loadTopView and bindListeners read these fields, so this must come first.
        ButterKnife.inject(this, view);
        // The presenter supplies the list rows, the level strings for the texts and the video
        // entries.
        consistencyHelper = new ConsistencyPresenterImpl();
        return view;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A fresh nine-slot cache is made for each view. The adapter reads and writes it by index
        // through getBitmap and putBitmap, so indices must stay within 0 to 8.
        bitmaps = new Bitmap[9];
        loadTopView();
        bindSessionData();
        bindListeners();
    }
    
    @Override
    public void onDestroyView()
    {
        // Recycles every cached bitmap that is not already recycled, so its pixel memory goes with
        // the view. After the array is nulled, any call to getBitmap or putBitmap throws
        // NullPointerException.
        for (Bitmap bitmap: bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps = null;
        super.onDestroyView();
    }
    
    public void loadTopView()
    {
        // The header is inflated from the activity without a parent and added as a list header, so
        // it scrolls with the list. Every header view below is found inside it, so this must run
        // before bindSessionData and bindVideoList.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_session_confistency_top_view, null);
        // Section headers of the list scroll away instead of staying pinned.
        session_confistency_listView.setAreHeadersSticky(false);
        session_confistency_listView.removeHeaderView(topView);
        session_confistency_listView.addHeaderView(topView);
        scoreView = (SessionReportScoreView) topView.findViewById(R.id.session_report_confistency_score_view);
        scoreBottomTv = (TextView) topView.findViewById(R.id.session_report_confistency_score_bottom_tv);
        currentValueTv = (TextView) topView.findViewById(R.id.session_report_confistency_current_value);
        lifetimeValueTv = (TextView) topView.findViewById(R.id.session_report_confistency_lifetime_value);
        intensityBottomTv02 = (TextView) topView.findViewById(R.id.intensity_view_bottom_tv_02);
        intensityBottomTv01 = (TextView) topView.findViewById(R.id.intensity_view_bottom_tv_01);
        todayShotsTitleTv = (TextView) topView.findViewById(R.id.session_confistency_today_shots_title);
        mostTv = (TextView) topView.findViewById(R.id.session_confistency_most_tv);
        mostValueTv = (TextView) topView.findViewById(R.id.session_confistency_most_value);
        mostAvgMarkTv = (TextView) topView.findViewById(R.id.session_confistency_most_avg_mark);
        mostAvgValueTv = (TextView) topView.findViewById(R.id.session_confistency_most_avg_value);
        mostAvgTv = (TextView) topView.findViewById(R.id.session_confistency_most_avg_tv);
        mostBottomTv = (TextView) topView.findViewById(R.id.session_confistency_most_bottom);
        leastTv = (TextView) topView.findViewById(R.id.session_confistency_least_tv);
        leastValueTv = (TextView) topView.findViewById(R.id.session_confistency_least_value);
        leastAvgMarkTv = (TextView) topView.findViewById(R.id.session_confistency_least_avg_mark);
        leastAvgValueTv = (TextView) topView.findViewById(R.id.session_confistency_least_avg_value);
        leastAvgTv = (TextView) topView.findViewById(R.id.session_confistency_least_avg_tv);
        leastBottomTv = (TextView) topView.findViewById(R.id.session_confistency_least_bottom);
        recommendVideoTitleTv = (TextView) topView.findViewById(R.id.session_confistency_recommend_video_title);
        webTipView = (WebView) topView.findViewById(R.id.session_confistency_web_tip_title);
        mostSweetView = (ImageView) topView.findViewById(R.id.session_confistency_most_sweet_view);
        leastSweetView = (ImageView) topView.findViewById(R.id.session_confistency_least_sweet_view);
        // Only typefaces are set here, each from the FontManager singleton; the texts are filled
        // in bindSessionData.
        scoreBottomTv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        currentValueTv.setTypeface(FontManager.getInstance().getAvenirRoman());
        lifetimeValueTv.setTypeface(FontManager.getInstance().getAvenirRoman());
        intensityBottomTv02.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        intensityBottomTv01.setTypeface(FontManager.getInstance().getAvenirMedium());
        todayShotsTitleTv.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        mostTv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        mostValueTv.setTypeface(FontManager.getInstance().getForzaBold());
        mostAvgMarkTv.setTypeface(FontManager.getInstance().getForzaBold());
        mostAvgValueTv.setTypeface(FontManager.getInstance().getForzaBold());
        mostAvgTv.setTypeface(FontManager.getInstance().getAvenirRoman());
        mostBottomTv.setTypeface(FontManager.getInstance().getAvenirRoman());
        leastTv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        leastValueTv.setTypeface(FontManager.getInstance().getForzaBold());
        leastAvgMarkTv.setTypeface(FontManager.getInstance().getForzaBold());
        leastAvgValueTv.setTypeface(FontManager.getInstance().getForzaBold());
        leastAvgTv.setTypeface(FontManager.getInstance().getAvenirRoman());
        leastBottomTv.setTypeface(FontManager.getInstance().getAvenirRoman());
        recommendVideoTitleTv.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        // Joins the two strings with a space to form the label under the score view.
        scoreBottomTv.setText(getString(R.string.strwireframe_46) + " " + getString(R.string.str23_5));
        MixpanelTracker.trackEventIfAllowed("page_view.session_report_consistency");
    }
    
    /**
     * Fills the header from the shared report, then always ends by calling bindVideoList.
     */
    public void bindSessionData()
    {
        // If the report is null, the list gets no adapter. The header block below also needs
        // zgSessionData and sessionReportData, which only this branch assigns.
        zgSessionReport = GlobalState.getInstance().getSessionReport();
        if (zgSessionReport != null) {
            zgSessionData = zgSessionReport.getZgSessionData();
            sessionReportData = zgSessionReport.getSessionReportData();
            // The presenter turns the report into list rows. The adapter gets this fragment as its
            // BitmapCache.
            List<Object> datas = consistencyHelper.getConsistencyItems(zgSessionReport);
            Rect rect = new Rect(78, 12, 234, 234);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.racket_base_middle);
            listAdapter = new ConsistencyAdapter(getActivity(), datas, this);
            session_confistency_listView.setAdapter(listAdapter);
        }
        if (zgSessionData != null && sessionReportData != null) {
            // getScoreLevel maps the session consistency score to a level. Level 1 picks the green
            // circle, level 2 the yellow one, and any other level the red one; the chosen circle
            // is shown beside the current value.
            int consistencyScoreLevel = SessionReportScoreData.getScoreLevel(sessionReportData.getSession().getSwings().getScore().getConsistency_score());
            Drawable topDrawable = null;
            if (consistencyScoreLevel == 1) {
                topDrawable = getResources().getDrawable(R.drawable.session_report_green_circle);
            } else if (consistencyScoreLevel == 2) {
                topDrawable = getResources().getDrawable(R.drawable.session_report_yellow_circle);
            } else {
                topDrawable = getResources().getDrawable(R.drawable.session_report_red_circle);
            }
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set here
            // to the drawable's minimum size.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            currentValueTv.setCompoundDrawables(topDrawable, null, null, null);
            intensityBottomTv02.setText(consistencyHelper.getPowerLevel(sessionReportData.getSession().getSwings().getScore().getConsistency_score()));
            // %.0f rounds to a whole number, so a score of 72.6 shows as "73" after the label and
            // colon.
            currentValueTv.setText(getString(R.string.strwireframe_33) + ":" + String.format("%.0f", new Object[]{Double.valueOf(sessionReportData.getSession().getSwings().getScore().getConsistency_score())}));
            // With no earlier sessions, the lifetime label shows "--" and the score view gets 0 as
            // its second score.
            if (sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() == 0) {
                lifetimeValueTv.setText(getString(R.string.strwireframe_34) + ":--");
                scoreView.setScores(sessionReportData.getSession().getSwings().getScore().getConsistency_score(), 0.0D);
            } else {
                // The lifetime average counts this session too: (total_consistency_score +
                // current) / (total_sessions + 1). For example, a total of 300 over 4 sessions
                // with a current score of 80 gives 380 / 5 = 76. The label on the next line
                // computes the same expression again.
                scoreView.setScores(sessionReportData.getSession().getSwings().getScore().getConsistency_score(), (sessionReportData.getProfile_snapshot().getSwings().getScores().getTotal_consistency_score() + sessionReportData.getSession().getSwings().getScore().getConsistency_score()) / (sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() + 1));
                lifetimeValueTv.setText(getString(R.string.strwireframe_34) + ":" + String.format("%.0f", new Object[]{Double.valueOf((sessionReportData.getProfile_snapshot().getSwings().getScores().getTotal_consistency_score() + sessionReportData.getSession().getSwings().getScore().getConsistency_score()) / (sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() + 1))}));
            }
            // The base racket image and the rectangle passed with it are shared by both hit-point
            // renders below.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.racket_base_middle);
            Rect rect = new Rect(78, 12, 234, 234);
            // The racket image is tilted by shot type and handedness
            float sweetRotation = 0;
            float acuteRotation = 0;
            // Shot type 3 keeps the image upright. Type 1 tilts it -45 degrees when getHanded() is
            // 0 and 45 otherwise. Every other type uses the mirrored angles, 45 when getHanded()
            // is 0 and -45 otherwise.
            if (zgSessionReport.getMax_consistency_shot_type() == 3) {
                sweetRotation = 0;
            } else if (zgSessionReport.getMax_consistency_shot_type() == 1) {
                if (zgSessionReport.getHanded() == 0) {
                    sweetRotation = -45F;
                }
                else
                    sweetRotation = 45F;
            }
            else if (zgSessionReport.getHanded() == 0) {
                sweetRotation = 45F;
            }
            else
                sweetRotation = -45F;
            // Level 1 colours the most-consistent value and its sign light green, level 2 gold,
            // and any other level bright red.
            int maxConsistenyScoreLevel = SessionReportScoreData.getScoreLevel(zgSessionReport.getMax_consistency_child_score());
            mostBottomTv.setText(zgSessionReport.getMax_consistency_child_type_string());
            // Turns the fraction into a percent: 0.734 becomes 73.4 and shows as "73%".
            mostValueTv.setText((new StringBuilder()).append(String.format("%.0f", new Object[]{Double.valueOf(100D * zgSessionReport.getMax_consistency_child_percent())})).append("%").toString());
            if (maxConsistenyScoreLevel == 1) {
                mostValueTv.setTextColor(AppConstants.colorLightGreen);
                mostAvgMarkTv.setTextColor(AppConstants.colorLightGreen);
            } else
            if (maxConsistenyScoreLevel == 2) {
                mostValueTv.setTextColor(AppConstants.colorGold);
                mostAvgMarkTv.setTextColor(AppConstants.colorGold);
            } else {
                mostValueTv.setTextColor(AppConstants.colorBrightRed);
                mostAvgMarkTv.setTextColor(AppConstants.colorBrightRed);
            }
            // The sign goes in its own view and the number below is shown as an absolute value. So
            // -0.12 shows as "-" and "12%", and zero counts as "+".
            if (zgSessionReport.getMax_consistency_child_avg_percent() >= 0.0D) {
                mostAvgMarkTv.setText("+");
            } else {
                mostAvgMarkTv.setText("-");
            }
            mostAvgValueTv.setText((new StringBuilder()).append(String.format("%.0f", new Object[]{Double.valueOf(Math.abs(100D * zgSessionReport.getMax_consistency_child_avg_percent()))})).append("%").toString());
            // Draws the max-consistency hit point on the racket bitmap, using an EllipseHitTester
            // built with 104 and 72 and the rotation chosen above.
            Bitmap sweetBitmap = BitmapRenderer.renderHitPoint(bitmap, rect, new EllipseHitTester(104, 72), zgSessionReport.getMax_consistency_hit_point(), Color.parseColor("#EAFF00"), sweetRotation, true, 24);
            mostSweetView.setImageBitmap(sweetBitmap);
            // txt becomes the tip text. Which level lookup supplies it depends on the min shot
            // type and on whether this is the first session.
            String txt = "";
            // For shot type 3 the image stays upright. A first session rates the child percent
            // itself; later sessions rate the child avg percent. Both are scaled by Math.round(100
            // * x), so 0.456 becomes 46.
            if (zgSessionReport.getMin_consistency_shot_type() == 3) {
                acuteRotation = 0;
                if (zgSessionReport.isFirstSession()) {
                    txt = getString(consistencyHelper.getFollowThroughLevel(Math.round(100D * zgSessionReport.getMin_consistency_child_percent())));
                } else {
                    txt = getString(consistencyHelper.getContactLevel(Math.round(100D * zgSessionReport.getMin_consistency_child_avg_percent())));
                }
            } else {
                // The least-consistent image follows the same rotation rule as the most-consistent
                // one.
                if (zgSessionReport.getMin_consistency_shot_type() == 1) {
                    if (zgSessionReport.getHanded() == 0) {
                        acuteRotation = -45F;
                    }
                    else
                        acuteRotation = 45F;
                }
                else if (zgSessionReport.getHanded() == 0) {
                    acuteRotation = 45F;
                }
                else
                    acuteRotation = -45F;
                if (zgSessionReport.isFirstSession()) {
                    txt = getString(consistencyHelper.getReadinessLevel(Math.round(100D * zgSessionReport.getMin_consistency_child_percent())));
                } else {
                    txt = getString(consistencyHelper.getEfficiencyLevel(Math.round(100D * zgSessionReport.getMin_consistency_child_avg_percent())));
                }
            }
            // The same base bitmap and rectangle are reused, this time with the min-consistency
            // hit point and acuteRotation.
            Bitmap acuteBitmap = BitmapRenderer.renderHitPoint(bitmap, rect, new EllipseHitTester(104, 72), zgSessionReport.getMin_consistency_hit_point(), Color.parseColor("#EAFF00"), acuteRotation, true, 24);
            leastSweetView.setImageBitmap(acuteBitmap);
            // The least avg value is shown as an absolute percent, like the most side. Its sign
            // view is set further down.
            leastAvgValueTv.setText((new StringBuilder()).append(String.format("%.0f", new Object[]{Double.valueOf(Math.abs(100D * zgSessionReport.getMin_consistency_child_avg_percent()))})).append("%").toString());
            // The least value and its sign are coloured by level, using the same 1, 2 and other
            // mapping as the most side.
            int minGsScoreLevel = SessionReportScoreData.getScoreLevel(zgSessionReport.getMin_consistency_child_score());
            leastBottomTv.setText(zgSessionReport.getMin_consistency_child_type_string());
            leastValueTv.setText((new StringBuilder()).append(String.format("%.0f", new Object[]{Double.valueOf(100D * zgSessionReport.getMin_consistency_child_percent())})).append("%").toString());
            if (minGsScoreLevel == 1) {
                leastAvgMarkTv.setTextColor(AppConstants.colorLightGreen);
                leastValueTv.setTextColor(AppConstants.colorLightGreen);
            } else if (minGsScoreLevel == 2) {
                leastAvgMarkTv.setTextColor(AppConstants.colorGold);
                leastValueTv.setTextColor(AppConstants.colorGold);
            } else {
                leastAvgMarkTv.setTextColor(AppConstants.colorBrightRed);
                leastValueTv.setTextColor(AppConstants.colorBrightRed);
            }
            if (zgSessionReport.getMin_consistency_child_avg_percent() >= 0.0D) {
                leastAvgMarkTv.setText("+");
            } else {
                leastAvgMarkTv.setText("-");
            }
            // If this session's score reaches the lifetime score, the text describes the max
            // consistency group; otherwise it describes the min group. Both follow the same rules.
            // A first session rates the group percent alone; later sessions rate its relative
            // change from the lifetime scale for its shot type.
            if (sessionReportData.getSession().getSwings().getScore().getConsistency_score() >= zgSessionReport.getLifetime_consistency_score()) {
                if (zgSessionReport.getMax_consistency_group_shot_type() == 3) {
                    if (zgSessionReport.isFirstSession()) {
                        intensityBottomTv01.setText(getString(consistencyHelper.getAccuracyLevel(100D * zgSessionReport.getMax_consistency_group_percent())));
                    } else if (zgSessionReport.getLife_time_consistency_serve_scale() != 0.0D) {
                        intensityBottomTv01.setText(getString(consistencyHelper.getIntensityLevel(100D * (zgSessionReport.getMax_consistency_group_percent() - zgSessionReport.getLife_time_consistency_serve_scale()) / zgSessionReport.getLife_time_consistency_serve_scale())));
                    } else {
                        intensityBottomTv01.setText(getString(consistencyHelper.getIntensityLevel(0.0D)));
                    }
                } else {
                    // For shot types other than 3, the lifetime scale is the backhand one for type
                    // 1 and the forehand one for every other type.
                    int stringId = 0;
                    if (zgSessionReport.isFirstSession()) {
                        stringId = consistencyHelper.getRhythmLevel(100D * zgSessionReport.getMax_consistency_group_percent());
                    } else if (zgSessionReport.getMax_consistency_group_shot_type() == 1) {
                        if (zgSessionReport.getLife_time_consistency_backhand_scale() != 0.0D) {
                            stringId = consistencyHelper.getBalanceLevel(100D * (zgSessionReport.getMax_consistency_group_percent() - zgSessionReport.getLife_time_consistency_backhand_scale()) / zgSessionReport.getLife_time_consistency_backhand_scale());
                        } else {
                            stringId = consistencyHelper.getBalanceLevel(0.0D);
                        }
                    } else
                    if (zgSessionReport.getLife_time_consistency_forehand_scale() != 0.0D) {
                        stringId = consistencyHelper.getBalanceLevel(100D * (zgSessionReport.getMax_consistency_group_percent() - zgSessionReport.getLife_time_consistency_forehand_scale()) / zgSessionReport.getLife_time_consistency_forehand_scale());
                    } else {
                        stringId = consistencyHelper.getBalanceLevel(0.0D);
                    }
                    // The level string is a format with one argument. It is filled with the
                    // lowercased str70_8 for type 1 and str70_9 for all other types.
                    if (zgSessionReport.getMax_consistency_group_shot_type() == 1) {
                        intensityBottomTv01.setText(String.format(getString(stringId), new Object[]{getString(R.string.str70_8).toLowerCase()}));
                    } else {
                        intensityBottomTv01.setText(String.format(getString(stringId), new Object[]{getString(R.string.str70_9).toLowerCase()}));
                    }
                }
            } else if (zgSessionReport.getMin_consistency_group_shot_type() == 3) {
                if (zgSessionReport.isFirstSession()) {
                    intensityBottomTv01.setText(consistencyHelper.getAccuracyLevel(100D * zgSessionReport.getMin_consistency_group_percent()));
                } else if (zgSessionReport.getLife_time_consistency_serve_scale() != 0.0D) {
                    intensityBottomTv01.setText(getString(consistencyHelper.getIntensityLevel(100D * (zgSessionReport.getMin_consistency_group_percent() - zgSessionReport.getLife_time_consistency_serve_scale()) / zgSessionReport.getLife_time_consistency_serve_scale())));
                } else {
                    intensityBottomTv01.setText(getString(consistencyHelper.getIntensityLevel(0.0D)));
                }
            } else {
                // Same rules as the max branch: the rhythm level on a first session, otherwise the
                // balance level of the relative change, with 0 when the matching scale is zero.
                int stingId = 0;
                if (zgSessionReport.isFirstSession()) {
                    stingId = consistencyHelper.getRhythmLevel(100D * zgSessionReport.getMin_consistency_group_percent());
                } else if (zgSessionReport.getMin_consistency_group_shot_type() == 1) {
                    if (zgSessionReport.getLife_time_consistency_backhand_scale() != 0.0D) {
                        stingId = consistencyHelper.getBalanceLevel(100D * (zgSessionReport.getMin_consistency_group_percent() - zgSessionReport.getLife_time_consistency_backhand_scale()) / zgSessionReport.getLife_time_consistency_backhand_scale());
                    } else {
                        stingId = consistencyHelper.getBalanceLevel(0.0D);
                    }
                } else if (zgSessionReport.getLife_time_consistency_forehand_scale() != 0.0D) {
                    stingId = consistencyHelper.getBalanceLevel(100D * (zgSessionReport.getMin_consistency_group_percent() - zgSessionReport.getLife_time_consistency_forehand_scale()) / zgSessionReport.getLife_time_consistency_forehand_scale());
                } else {
                    stingId = consistencyHelper.getBalanceLevel(0.0D);
                }
                if (zgSessionReport.getMin_consistency_group_shot_type() == 1) {
                    intensityBottomTv01.setText(String.format(getString(stingId), new Object[]{getString(R.string.str70_8).toLowerCase()}));
                } else {
                    intensityBottomTv01.setText(String.format(getString(stingId), new Object[]{getString(R.string.str70_9).toLowerCase()}));
                }
            }
            // The tip page shows the txt chosen in the least-consistent branch. It is loaded as
            // text/html with a null base URL.
            String tip = buildTipHtml("TIP: ", txt);
            webTipView.loadDataWithBaseURL(null, tip, "text/html", "UTF-8", null);
        }
        // Runs even when the report is null, because the videos come from the presenter, not from
        // the report.
        bindVideoList();
    }
    
    public void bindVideoList()
    {
        // Exactly the first three entries are read, so the presenter's list must hold at least
        // three.
        List<TrainCenterData> videoItems = consistencyHelper.getVideos();
        LinearLayout container = (LinearLayout) topView.findViewById(R.id.session_confistency_video_container);
        // Clearing first stops rows from piling up when this runs again on the same header.
        container.removeAllViews();
        for (int i = 0; i < 3; i++) {
            // data is final so that each row's click listener captures its own entry.
            final TrainCenterData data = (TrainCenterData) videoItems.get(i);
            View videoRow = LayoutInflater.from(homeActivity).inflate(R.layout.fragment_session_confistency_video, null);
            RelativeLayout videoView = (RelativeLayout) videoRow.findViewById(R.id.session_confistency_video_view);
            ImageView image = (ImageView) videoRow.findViewById(R.id.video_img_iv);
            TextView tv01 = (TextView) videoRow.findViewById(R.id.video_item_tv_01);
            TextView tv02 = (TextView) videoRow.findViewById(R.id.video_item_tv_02);
            videoRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the player with a one-item list built from this entry, with subtitles
                    // parsed from the entry's hash. Any launch error is printed and not rethrown.
                    try
                    {
                        Intent intent = new Intent(homeActivity, VideoPlayerActivity.class);
                        List videoItems = new ArrayList();
                        VideoItem videoItem = new VideoItem();
                        videoItem.setTitle(data.getTitleString());
                        videoItem.setUrl(data.getVideo_url());
                        String hashStr = data.getUnique_hashString();
                        videoItem.setHash(hashStr);
                        videoItem.setSubtitle(SubtitleParser.getInstance(homeActivity).parseSubtitles(hashStr));
                        videoItems.add(videoItem);
                        intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, (ArrayList) videoItems);
                        homeActivity.startActivity(intent);
                        // The activity's transition is replaced with the slide animations passed
                        // here.
                        homeActivity.overridePendingTransition(R.anim.activity_out_to_left, R.anim.activity_int_to_left);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Tracking sits in its own try, so the event is still sent if starting the
                    // player failed.
                    try {
                        JSONObject object = new JSONObject();
                        object.put("focus_page", "consistency");
                        MixpanelTracker.trackEventWithProperties("event.watch_video", object);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // The row is added before its content is filled, so it stays in the container even if
            // the block below throws.
            container.addView(videoRow);
            // Thumbnail and texts share one try. An exception at any step leaves the rest of that
            // row unset, but the loop goes on to the next entry.
            try {
                Uri img_uri = Uri.parse(data.getVideo_img_url());
                if (img_uri != null) {
                    imageLoader.display(image, img_uri.toString());
                }
                String titleStr = VideoCatalog.getVideoAlternateTitle(data.getTopicString(), data.getUnique_hashString());
                String contentStr = VideoCatalog.getVideoStarring(data.getTopicString(), data.getUnique_hashString());
                tv01.setText(titleStr);
                tv02.setText(contentStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    // Wraps the tip title and text into a styled HTML page for the WebView
    public String buildTipHtml(String title, String tip)
    {
        // title and tip are inserted between the span tags as they stand. The fonts load from the
        // app's assets, and the body background uses the same colour value as the hit points drawn
        // above.
        String html = (new StringBuilder()).append("<html>\n<head>\n").append("<meta charset=\"utf-8\" />\n").append("<meta name=\"format-detection\" content=\"telephone=no\" />\n").append("<meta name=\"msapplication-tap-highlight\" content=\"no\" />\n").append("<meta name=\"viewport\" content=\"user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1, width=device-width, height=device-height, target-densitydpi=device-dpi\" />\n").append("<title>Home Screen</title>\n").append("<style>").append("@font-face{font-family:Avenir-HeavyOblique;src:url('file:///android_asset/font/avenir/avenirltstd_heavyoblique.otf')}").append("@font-face{font-family:Avenir-Roman;src:url('file:///android_asset/font/forza/avenirltstd_roman.otf')}").append("body{-webkit-touch-callout:none;-webkit-text-size-adjust:none;-webkit-user-select:none;background-color:#eaff00;background-attachment:fixed;height:100%;margin:0;padding:0;width:100%}").append("</style>\n").append("</head>\n").append("<body>\n").append("<div style=\"width:100%;height:100%;position:relative;top:0;left:0\">\n").append("<p style=\"position:relative;text-align:left;color:black;font-size:16px;padding:11px 10px 14px\">\n").append("<span style=\"font-family:Avenir-HeavyOblique\">").append(title).append("</span>\n").append("<span style=\"font-family:Avenir-Roman; opacity:0.6\">").append(tip).append("\n").append("</p>\n").append("</div>\n").append("</body>\n").append("</html>").toString();
        return html;
    }
    
    public void bindListeners()
    {
        // Only the cancel button is wired; onClick dispatches by view id.
        session_confistency_cancle.setOnClickListener(this);
    }
    
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.session_confistency_cancle:
                // Closing pops the parent fragment's child back stack, so this fragment must be
                // shown as a child fragment. If getParentFragment() returns null, this throws.
                getParentFragment().getChildFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }
    
    @Override
    public Bitmap getBitmap(int i)
    {
        // Called by the adapter. It works only between onViewCreated and onDestroyView, for
        // indices 0 to 8.
        return bitmaps[i];
    }
    
    @Override
    public void putBitmap(int i, Bitmap bmp)
    {
        // Stores the adapter's bitmap here so that onDestroyView can recycle it with the others.
        bitmaps[i] = bmp;
    }
    /**
     * Set in onAttach and used to inflate video rows, parse subtitles and start the player.
     */
    HomeActivity homeActivity;
    private FinalBitmap imageLoader;
    private Bitmap bitmaps[];
    SessionReportScoreView scoreView;
    TextView scoreBottomTv;
    TextView currentValueTv;
    TextView lifetimeValueTv;
    TextView intensityBottomTv02;
    TextView intensityBottomTv01;
    TextView todayShotsTitleTv;
    TextView mostTv;
    TextView mostValueTv;
    TextView mostAvgMarkTv;
    TextView mostAvgValueTv;
    TextView mostAvgTv;
    TextView mostBottomTv;
    TextView leastTv;
    TextView leastValueTv;
    TextView leastAvgMarkTv;
    TextView leastAvgValueTv;
    TextView leastAvgTv;
    TextView leastBottomTv;
    TextView recommendVideoTitleTv;
    WebView webTipView;
    ImageView mostSweetView;
    ImageView leastSweetView;
    /**
     * The list header that holds every header view. bindVideoList finds its video container here.
     */
    private View topView;
    /**
     * The report read from GlobalState on each bindSessionData; the two data fields below are
     * taken from it.
     */
    private ZgSessionReportData zgSessionReport;
    /**
     * Created in onCreateView and used by bindSessionData and bindVideoList, so both need
     * onCreateView to have run.
     */
    private ConsistencyPresenter consistencyHelper;
    private ConsistencyAdapter listAdapter;
    private ZGSessionData zgSessionData;
    private SessionReportData sessionReportData;
    
    /**
     * Filled by the generated ViewInjector during ButterKnife.inject and cleared by its reset.
     */
    @InjectView(R.id.session_confistency_listView)
    StickyListHeadersListView session_confistency_listView;
    @InjectView(R.id.session_confistency_cancle)
    Button session_confistency_cancle;
    
}
