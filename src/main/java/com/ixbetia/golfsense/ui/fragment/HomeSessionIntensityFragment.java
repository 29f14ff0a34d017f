/*
 * Shows the intensity part of a session report: scores, active-time percentages, durations,
 * longest rally, shot counts, a text tip and three training videos. Data comes from the report
 * held in GlobalState. loadSessionReport splits it into report and session parts, fills the
 * injected views under null checks, and ends by calling loadTrainingVideos. The lifecycle fixes
 * the order. onAttach keeps the activity and creates the image loader. onCreateView inflates,
 * injects and creates the presenter. onViewCreated then sets fonts, binds the close button and
 * loads the report. Scores and counts are coloured from SessionReportScoreData.getScoreLevel:
 * level 1 is green, 2 is gold or yellow, and any other value is red.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.ui.presenters.IntensityPresenterImpl;
import com.ixbetia.golfsense.ui.report.IntensityPresenter;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.SubtitleParser;
import com.ixbetia.golfsense.util.VideoCatalog;
import com.ixbetia.golfsense.data.models.SessionReportData;
import com.ixbetia.golfsense.data.models.SessionReportScoreData;
import com.ixbetia.golfsense.data.models.TrainCenterData;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.data.models.ZgSessionReportData;
import com.ixbetia.golfsense.ui.view.SessionReportScoreView;
import com.ixbetia.videoplayer.VideoPlayerActivity;
import com.ixbetia.videoplayer.model.VideoItem;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own OnClickListener so one onClick serves the close button, while each video row
 * gets its own anonymous listener.
 */
public class HomeSessionIntensityFragment extends Fragment implements OnClickListener{

    /**
     * Filled by HomeSessionIntensityFragment$$ViewInjector through ButterKnife.inject. They must
     * stay package-private and keep these names for that class to assign them, and they are
     * non-null only after onCreateView.
     */
    @InjectView(R.id.session_report_score_view)                         SessionReportScoreView session_report_score_view;
    @InjectView(R.id.session_intensity_score_bottom_tv)                 TextView session_intensity_score_bottom_tv;
    @InjectView(R.id.session_report_intensity_score_current_value)      TextView session_report_intensity_score_current_value;
    @InjectView(R.id.session_report_intensity_score_lifetime_value)     TextView session_report_intensity_score_lifetime_value;
    @InjectView(R.id.session_report_intensity_comment)                  TextView session_report_intensity_comment;
    @InjectView(R.id.session_report_intensity_comment_tv)               TextView session_report_intensity_comment_tv;
    @InjectView(R.id.session_intensity_web_tip_title)                   WebView session_intensity_web_tip_title;
    @InjectView(R.id.session_intensity_recommend_video_title)           TextView session_intensity_recommend_video_title;
    @InjectView(R.id.session_intensity_video_container)                 LinearLayout session_intensity_video_container;
    @InjectView(R.id.session_intensity_activity_title)                  TextView session_intensity_activity_title;
    @InjectView(R.id.session_intensity_percentage_title)                TextView session_intensity_percentage_title;
    @InjectView(R.id.session_intensity_scale)                           TextView session_intensity_scale;
    @InjectView(R.id.session_intensity_scale_tv)                        TextView session_intensity_scale_tv;
    @InjectView(R.id.session_intensity_lifeTime_scale)                  TextView session_intensity_lifeTime_scale;
    @InjectView(R.id.session_intensity_lifeTime_scale_tv)               TextView session_intensity_lifeTime_scale_tv;
    @InjectView(R.id.session_intensity_time_title)                      TextView session_intensity_time_title;
    @InjectView(R.id.session_intensity_active_value)                    TextView session_intensity_active_value;
    @InjectView(R.id.session_intensity_active_tv)                       TextView session_intensity_active_tv;
    @InjectView(R.id.session_intensity_total_value)                     TextView session_intensity_total_value;
    @InjectView(R.id.session_intensity_total_tv)                        TextView session_intensity_total_tv;
    @InjectView(R.id.session_intensity_longest_rally_title)             TextView session_intensity_longest_rally_title;
    @InjectView(R.id.session_intensity_shots_value)                     TextView session_intensity_shots_value;
    @InjectView(R.id.session_intensity_shots_tv)                        TextView session_intensity_shots_tv;
    @InjectView(R.id.session_intensity_time_value)                      TextView session_intensity_time_value;
    @InjectView(R.id.session_intensity_time_tv)                         TextView session_intensity_time_tv;
    @InjectView(R.id.sessio_intensity_shot_title)                       TextView sessio_intensity_shot_title;
    @InjectView(R.id.session_intensity_today_session_tv)                TextView session_intensity_today_session_tv;
    @InjectView(R.id.session_intensity_today_session_value)             TextView session_intensity_today_session_value;
    @InjectView(R.id.session_intensity_life_time_shot_tv)               TextView session_intensity_life_time_shot_tv;
    @InjectView(R.id.session_intensity_life_time_shot_value)            TextView session_intensity_life_time_shot_value;
    @InjectView(R.id.session_intensity_cancle)                          Button session_intensity_cancle;
    /**
     * Created in onCreateView. It supplies the comment text, the tip string id and the video list,
     * so loadSessionReport and loadTrainingVideos must not run before the view is created.
     */
    private IntensityPresenter adviceHelper;
    /**
     * Both this and zgSessionData are taken from GlobalState in loadSessionReport and keep their
     * values between calls.
     */
    private SessionReportData sessionReportData;
    private ZgSessionReportData zgReportData;
    private ZGSessionData zgSessionData;
    /**
     * Created in onAttach from the activity and used only to load video thumbnails.
     */
    private net.tsz.afinal.FinalBitmap imageLoader;
    /**
     * Kept from onAttach as the context for inflating video rows.
     */
    Activity activity;
    private String TAG = HomeSessionIntensityFragment.class.getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Creating the loader here ensures it exists before loadTrainingVideos runs from
        // onViewCreated.
        imageLoader = net.tsz.afinal.FinalBitmap.create(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.logInfo(TAG, "onCreateView_time= " + System.currentTimeMillis());
        // Inflated with a null parent, so the layout root gets no layout parameters from
        // container; the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_session_intensity, null);
        // Must precede any use of the fields, as it assigns every injected view from rootView.
        ButterKnife.inject(this, rootView);

        adviceHelper = new IntensityPresenterImpl();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logInfo(TAG, "onViewCreated_time_01= " + System.currentTimeMillis());
        // All three steps need the injected views; loadSessionReport also needs adviceHelper from
        // onCreateView.
        loadTypefaces();
        bindListeners();
        loadSessionReport();
        LogUtil.logInfo(TAG, "onViewCreated_time_02= " + System.currentTimeMillis());
    }

    /**
     * Applies fonts from the FontManager singleton to every text view except the recommended-video
     * title. Heavy and Forza fonts go on titles and values, Roman and Medium on units and body
     * text. The score view, web tip, video container and button are not touched.
     */
    public void loadTypefaces() {
        session_intensity_score_bottom_tv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        session_report_intensity_score_current_value.setTypeface(FontManager.getInstance().getAvenirRoman());
        session_report_intensity_score_lifetime_value.setTypeface(FontManager.getInstance().getAvenirRoman());
        session_report_intensity_comment.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        session_report_intensity_comment_tv.setTypeface(FontManager.getInstance().getAvenirMedium());
        session_intensity_activity_title.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        session_intensity_percentage_title.setTypeface(FontManager.getInstance().getAvenirHeavy());
        session_intensity_scale.setTypeface(FontManager.getInstance().getForzaBlack());
        session_intensity_scale_tv.setTypeface(FontManager.getInstance().getAvenirRoman());
        session_intensity_lifeTime_scale.setTypeface(FontManager.getInstance().getForzaBlack());
        session_intensity_lifeTime_scale_tv.setTypeface(FontManager.getInstance().getAvenirRoman());
        session_intensity_time_title.setTypeface(FontManager.getInstance().getAvenirHeavy());
        session_intensity_active_value.setTypeface(FontManager.getInstance().getForzaBlack());
        session_intensity_active_tv.setTypeface(FontManager.getInstance().getAvenirRoman());
        session_intensity_total_value.setTypeface(FontManager.getInstance().getForzaBlack());
        session_intensity_total_tv.setTypeface(FontManager.getInstance().getAvenirRoman());
        session_intensity_longest_rally_title.setTypeface(FontManager.getInstance().getAvenirHeavy());
        session_intensity_shots_value.setTypeface(FontManager.getInstance().getForzaBlack());
        session_intensity_shots_tv.setTypeface(FontManager.getInstance().getAvenirRoman());
        session_intensity_time_value.setTypeface(FontManager.getInstance().getForzaBlack());
        session_intensity_time_tv.setTypeface(FontManager.getInstance().getAvenirRoman());
        sessio_intensity_shot_title.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        session_intensity_today_session_tv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        session_intensity_today_session_value.setTypeface(FontManager.getInstance().getForzaBold());
        session_intensity_life_time_shot_tv.setTypeface(FontManager.getInstance().getAvenirHeavy());
        session_intensity_life_time_shot_value.setTypeface(FontManager.getInstance().getForzaBold());
        // Sent on every call, so each view creation counts as one page view.
        MixpanelTracker.trackEventIfAllowed("page_view.session_report_intensity");
    }

    /**
     * Reads the current report and fills the report views. If the report is null, or either of its
     * parts is missing, the sections needing that data are skipped and their views keep the
     * layout's defaults. The training videos are loaded in every case.
     */
    public void loadSessionReport() {
        zgReportData = GlobalState.getInstance().getSessionReport();
        if (zgReportData != null) {
            sessionReportData = zgReportData.getSessionReportData();
            zgSessionData = zgReportData.getZgSessionData();
        }

        //Intensity scores
        if ((zgSessionData != null) && (sessionReportData != null)) {
            // With no profile sessions the lifetime score passed is 0.0. Otherwise the +1 counts
            // this session alongside the profile's: total_intensity_score 150, current 60 and
            // total_sessions 2 give (150 + 60) / 3 = 70.
            if(sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() == 0){
                session_report_score_view.setScores(sessionReportData.getSession().getSwings().getScore().getIntensity_score(), 0.0);
            }else{
                session_report_score_view.setScores(sessionReportData.getSession().getSwings().getScore().getIntensity_score(),
                        (sessionReportData.getProfile_snapshot().getSwings().getScores().getTotal_intensity_score() + sessionReportData.getSession().getSwings().getScore().getIntensity_score())/( sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() + 1 ));
            }
        }

        if (sessionReportData != null) {
        // Only the report is needed here. The current intensity score picks a green, yellow or red
        // circle shown beside the current-score text.
        int colorLevel = SessionReportScoreData.getScoreLevel(sessionReportData.getSession().getSwings().getScore().getIntensity_score());
        Drawable drawable;
        if (colorLevel == 1) {
            drawable = getResources().getDrawable(R.drawable.session_report_green_circle);
        } else if (colorLevel == 2) {
            drawable = getResources().getDrawable(R.drawable.session_report_yellow_circle);
        } else {
            drawable = getResources().getDrawable(R.drawable.session_report_red_circle);
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first; with empty bounds the circle would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // This set the controll CompoundDrawable to the left side
        session_report_intensity_score_current_value.setCompoundDrawables(drawable, null, null, null);
        }

        //Durations
        int totalShotsToday = 0;
        // totalShotsToday stays 0 unless this block runs. The shot-count block below adds it to
        // the lifetime total and scores with it.
        if ((zgSessionData != null) && (sessionReportData != null)) {

            // The presenter turns the intensity score into a short comment.
            session_report_intensity_comment.setText(adviceHelper.getSpinLevel(sessionReportData.getSession().getSwings().getScore().getIntensity_score()));
            // Fills the string resource with the report's total shots, then the formatted active
            // time; the resource's placeholders must expect them in that order.
            session_report_intensity_comment_tv.setText(String.format(getString(R.string.strIntensity_comments_1), zgReportData.getTotal_shots(), DateUtils.formatTimestamp(zgReportData.getSessionReportData().getSession().getActive_time())));

            // The fraction is scaled to 0 to 100 and rounded by %.0f, so 0.734 shows as "73%".
            session_intensity_scale.setText(String.format("%.0f", zgReportData.getSession_active_time_percentage() * 100.0) + "%");

            // The colour comes from the separate intensity time score, not from the percentage
            // just shown.
            int level = SessionReportScoreData.getScoreLevel(zgReportData.getIntensity_time_score());
            if (level == 1) {
                session_intensity_scale.setTextColor(AppConstants.colorLightGreen);
            } else if (level == 2) {
                session_intensity_scale.setTextColor(AppConstants.colorGold);
            } else {
                session_intensity_scale.setTextColor(AppConstants.colorBrightRed);
            }

            session_intensity_active_value.setText(DateUtils.formatTimestamp(zgReportData.getSessionReportData().getSession().getActive_time()));
            session_intensity_total_value.setText(DateUtils.formatTimestamp(zgReportData.getSessionReportData().getSession().getTotal_time()));
            session_report_intensity_score_current_value.setText(getString(R.string.strwireframe_33) + ":" + String.format("%.0f", sessionReportData.getSession().getSwings().getScore().getIntensity_score()));

            // With no profile sessions both lifetime values show "--". Otherwise they show the
            // lifetime percentage and the same averaged score given to the score view, rounded by
            // %.0f.
            if(sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() == 0){
                session_report_intensity_score_lifetime_value.setText(getString(R.string.strwireframe_34) + ":--");
                session_intensity_lifeTime_scale.setText("--");

            }else{
                session_intensity_lifeTime_scale.setText(String.format("%.0f", zgReportData.getLifetime_active_time_percentage() * 100.0) + "%");
                session_report_intensity_score_lifetime_value.setText(getString(R.string.strwireframe_34) + ":" + String.format("%.0f", (sessionReportData.getProfile_snapshot().getSwings().getScores().getTotal_intensity_score() + sessionReportData.getSession().getSwings().getScore().getIntensity_score()) / (sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() + 1)));
            }
            // Today's count is the session's own total shots; its colour is set later in the
            // shot-count block.
            totalShotsToday = zgSessionData.getTotal_shots();
            session_intensity_today_session_value.setText(String.valueOf(totalShotsToday));
        }

        //Longest rally and shot counts
        if (sessionReportData != null) {

            // Longest rally as a swing count, with its duration formatted by DateUtils.
            session_intensity_shots_value.setText(String.valueOf(sessionReportData.getSession().getLongest_rally_swings()));
            session_intensity_time_value.setText(DateUtils.formatTimestamp(sessionReportData.getSession().getLongest_rally_time()));

            // Lifetime shots are the sum of the profile's seven swing counts: flat, topspin and
            // slice for forehand and backhand, plus serves.
            int totalShots = sessionReportData.getProfile_snapshot().getSwings().getForehand().getFlat_swings() +
                    sessionReportData.getProfile_snapshot().getSwings().getForehand().getTopspin_swings() +
                    sessionReportData.getProfile_snapshot().getSwings().getForehand().getSlice_swings() +
                    sessionReportData.getProfile_snapshot().getSwings().getBackhand().getFlat_swings() +
                    sessionReportData.getProfile_snapshot().getSwings().getBackhand().getTopspin_swings() +
                    sessionReportData.getProfile_snapshot().getSwings().getBackhand().getSlice_swings() +
                    sessionReportData.getProfile_snapshot().getSwings().getServe().getServe_swings();

            // Adding today's shots before dividing by total_sessions + 1 averages over the
            // profile's sessions plus this one: 400 lifetime shots, 50 today and 4 sessions give
            // 450 / 5 = 90.
            totalShots += totalShotsToday;

            double intensityAverage;
            // With no history, only today's count and the match and game types feed the score.
            // Otherwise the rounded average is passed too, so 89.6 becomes 90.
            if (sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() == 0) {
                session_intensity_life_time_shot_value.setText("--");
                intensityAverage = SessionReportScoreData.getIntensitySwingScoreFirstSession(totalShotsToday, sessionReportData.getSession().getMatch_type(), sessionReportData.getSession().getGame_type());
            } else {
                // The cast to double avoids integer division: 449 / 5 gives 89.8 rather than 89,
                // and %.0f then shows "90".
                double fAverage = totalShots / (double) (sessionReportData.getProfile_snapshot().getSwings().getTotal_sessions() + 1);
                session_intensity_life_time_shot_value.setText(String.format("%.0f", fAverage));
                intensityAverage = SessionReportScoreData.getIntensitySwingScoreNotFirstSession(totalShotsToday, (int) Math.round(fAverage), sessionReportData.getSession().getMatch_type(), sessionReportData.getSession().getGame_type());
            }


            // This colours today's shot count, which was set earlier only when the session data
            // was present.
            int cLevel = SessionReportScoreData.getScoreLevel(intensityAverage);
            if (cLevel == 1) {
                session_intensity_today_session_value.setTextColor(AppConstants.colorLightGreen);
            } else if (cLevel == 2) {
                session_intensity_today_session_value.setTextColor(AppConstants.colorGold);
            } else {
                session_intensity_today_session_value.setTextColor(AppConstants.colorBrightRed);
            }

            // getTempoLevel returns a string resource id chosen from the intensity score, which
            // becomes the tip body after the "TIP: " label.
            String intensityStuds = getString(adviceHelper.getTempoLevel(sessionReportData.getSession().getSwings().getScore().getIntensity_score()));
            String intensityStudsTitle = "TIP: ";
            String htmlString = buildTipHtml(intensityStudsTitle, intensityStuds);
            session_intensity_web_tip_title.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
        }

        // Runs whether or not any report data was found.
        loadTrainingVideos();
    }

    /**
     * Replaces the container's children with one row for each of the presenter's first three
     * videos. The list must hold at least three entries, or get(i) throws. Removing existing rows
     * first keeps repeated calls from stacking them.
     */
    public void loadTrainingVideos() {
        List<TrainCenterData> trainDataList = adviceHelper.getVideos();
        session_intensity_video_container.removeAllViews();
        for (int i = 0; i < 3; i++) {
            // Declared final so the click listener below can capture it.
            final TrainCenterData centerData = trainDataList.get(i);
            View videoItem = LayoutInflater.from(activity).inflate(R.layout.fragment_session_confistency_video, null);
            ImageView thumb = (ImageView) videoItem.findViewById(R.id.video_img_iv);
            TextView title = (TextView) videoItem.findViewById(R.id.video_item_tv_01);
            TextView starring = (TextView) videoItem.findViewById(R.id.video_item_tv_02);
            videoItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Builds a one-item playlist: the video URL, the asset folder taken from the
                    // unique hash string, and subtitles parsed from that folder. It then opens the
                    // player with a slide transition.
                    Intent playIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                    ArrayList<VideoItem> videoItems_list = new ArrayList<VideoItem>();
                    try {
                        VideoItem myVideo = new VideoItem();
                        myVideo.setVideoUrl(centerData.getVideo_url());
                        String assetFolder = centerData.getUnique_hashString();
                        myVideo.setAssetFolder(assetFolder);
                        myVideo.setSubtitles(SubtitleParser.getInstance(getActivity()).parseSubtitles(assetFolder));
                        videoItems_list.add(myVideo);
                        playIntent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, videoItems_list);
                        getActivity().startActivity(playIntent);
                        getActivity().overridePendingTransition(R.anim.activity_out_to_left, R.anim.activity_int_to_left);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // In its own try so the watch-video event, tagged with focus_page intensity,
                    // is still sent when launching the player fails.
                    try{
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("focus_page","intensity");
                        MixpanelTracker.trackEventWithProperties("event.watch_video", jsonObject);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            });
            // The row is added before its thumbnail and texts are filled, so it stays in the
            // container even if that loading throws.
            session_intensity_video_container.addView(videoItem);
            // load thumbnail, title and starring text
            try {
                // Only a non-null parse result is passed on, as a string, to the image loader for
                // the thumb view.
                Uri uri = Uri.parse(centerData.getVideo_img_url());
                if (uri != null) {
                    imageLoader.display(thumb, uri.toString());
                }
                // Title and starring text are looked up by the video's topic and unique hash.
                String titleText = VideoCatalog.getVideoTitle(centerData.getTopicString(), centerData.getUnique_hashString());
                String starringText = VideoCatalog.getVideoStarring(centerData.getTopicString(), centerData.getUnique_hashString());
                title.setText(titleText);
                starring.setText(starringText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the tip in a full HTML page, with first in the heavy-oblique font and rest in the
     * roman font at 60% opacity. The page has a solid background, with text selection, callouts
     * and zoom turned off. Both strings are inserted verbatim, so any markup characters in them
     * are read as HTML.
     */
    public String buildTipHtml(String first, String rest){

        final String HOME_HTML_SUMMARY =  "<html>\n" +
                "<head>\n" +
                "<meta charset=\"utf-8\" />\n" +
                "<meta name=\"format-detection\" content=\"telephone=no\" />\n" +
                "<meta name=\"msapplication-tap-highlight\" content=\"no\" />\n" +
                "<meta name=\"viewport\" content=\"user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1, width=device-width, height=device-height, target-densitydpi=device-dpi\" />\n" +
                "<title>Home Screen</title>\n" +
                "<style>" +
                "@font-face{font-family:Avenir-HeavyOblique;src:url('file:///android_asset/font/avenir/avenirltstd_heavyoblique.otf')}" +
                "@font-face{font-family:Avenir-Roman;src:url('file:///android_asset/font/forza/avenirltstd_roman.otf')}" +
                "body{-webkit-touch-callout:none;-webkit-text-size-adjust:none;-webkit-user-select:none;background-color:#eaff00;background-attachment:fixed;height:100%;margin:0;padding:0;width:100%}" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div style=\"width:100%;height:100%;position:relative;top:0;left:0\">\n" +
                "<p style=\"position:relative;text-align:left;color:black;font-size:16px;padding:11px 10px 14px\">\n" +
                "<span style=\"font-family:Avenir-HeavyOblique\">" + first +  "</span>\n" +
                "<span style=\"font-family:Avenir-Roman; opacity:0.6\">" + rest + "\n" +
                "</p>\n" +
                "</div>\n" +
                "</body>\n" +
                "</html>";

        return HOME_HTML_SUMMARY;
    }

    public void bindListeners() {
        // The only listener this fragment binds through itself; onClick must handle this id.
        session_intensity_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the close button is routed here. Popping the parent fragment's child back stack
        // removes this screen, so the fragment must be hosted as a child of another fragment.
        switch (view.getId()){
            case R.id.session_intensity_cancle:
                getParentFragment().getChildFragmentManager().popBackStack();
                break;
        }
    }
}
