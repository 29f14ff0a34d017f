/*
 * Supplies the power report. getPowerItems unpacks one ZgSessionReportData into seven
 * SessionReportPowerData rows of the kind SessionPowerAdapter renders, and getVideos returns three
 * fixed training videos. Each row carries a side, a type, average and maximum speed, a ball-spin
 * value and a score, all read from the matching serve, forehand or backhand getters. Both methods
 * build new lists on each call and keep no state.
 */
package com.ixbetia.golfsense.ui.presenters;

import com.ixbetia.golfsense.data.models.SessionReportPowerData;
import com.ixbetia.golfsense.data.models.TrainCenterData;
import com.ixbetia.golfsense.data.models.ZgSessionReportData;
import com.ixbetia.golfsense.ui.report.PowerPresenter;

import java.util.ArrayList;
import java.util.List;

public class PowerPresenterImpl extends SessionReportPresenter implements PowerPresenter {

    @Override
    public List getPowerItems(ZgSessionReportData reportData) {
        // Rows go in side order 1, 2, 2, 2, 3, 3, 3 because the adapter uses side as its
        // sticky-header id; a different order would split one side under several headers.
        List<SessionReportPowerData> reportDataList = new ArrayList<>();
        // The serve row is the only side-1 row and uses type 0, which the adapter never shows
        // because side 1 hides the type label.
        reportDataList.add(new SessionReportPowerData(1, 0, reportData.getPower_serve_average_speed(), // 1 is serve
                reportData.getPower_serve_max_speed(), reportData.getPower_serve_ball_spin(), reportData.getPower_serve_score()));

        // Flat rows pass a literal 0 for spin; the adapter never displays it, because for sides 2
        // and 3 with type 1 it puts a fixed label in the spin slot.
        reportDataList.add(new SessionReportPowerData(2, 1, reportData.getPower_forehand_flat_average_speed(), // 2 is forehand, 1 is flat
                reportData.getPower_forehand_flat_max_speed(), 0, reportData.getPower_forehand_flat_score()));

        reportDataList.add(new SessionReportPowerData(2, 2, reportData.getPower_forehand_topspin_average_speed(), // 2 is forehand
                reportData.getPower_forehand_topspin_max_speed(), reportData.getPower_forehand_topspin_ball_spin(), reportData.getPower_forehand_topspin_score()));

        reportDataList.add(new SessionReportPowerData(2, 3, reportData.getPower_forehand_slice_average_speed(),
                reportData.getPower_forehand_slice_max_speed(), reportData.getPower_forehand_slice_ball_spin(), reportData.getPower_forehand_slice_score()));

        reportDataList.add(new SessionReportPowerData(3, 1, reportData.getPower_backhand_flat_average_speed(),  // 3 is backhand, flat
                reportData.getPower_backhand_flat_max_speed(), 0, reportData.getPower_backhand_flat_score()));

        reportDataList.add(new SessionReportPowerData(3, 2, reportData.getPower_backhand_topspin_average_speed(),
                reportData.getPower_backhand_topspin_max_speed(), reportData.getPower_backhand_topspin_ball_spin(), reportData.getPower_backhand_topspin_score()));

        reportDataList.add(new SessionReportPowerData(3, 3, reportData.getPower_backhand_slice_average_speed(),
                reportData.getPower_backhand_slice_max_speed(), reportData.getPower_backhand_slice_ball_spin(), reportData.getPower_backhand_slice_score()));

        return reportDataList;
    }

    /**
     * Same shape as the other presenters' lists: the pro video tagged pro_videos at index 0, then
     * two clips tagged power, each with hash, thumbnail URL and video URL literals.
     */
    @Override
    public List getVideos() {
        List<TrainCenterData> videos = new ArrayList<>();
        TrainCenterData proVideos = new TrainCenterData();
        proVideos.setTopicString("pro_videos");
        proVideos.setUnique_hashString("aae75f357843435c6556d2d8d82cfff8");
        proVideos.setVideo_img_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/PRO_TENNIS_MILOS_2015_POWER_VIDEO_V3.jpg");
        proVideos.setVideo_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/PRO_TENNIS_MILOS_2015_POWER_VIDEO_V3.mp4");
        TrainCenterData firstData = new TrainCenterData();
        firstData.setTopicString("power");
        firstData.setUnique_hashString("d76b9674bd59359990a291b43e2e5434");
        firstData.setVideo_img_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/POWER_1_PREPARE_EARLY_V2.jpg");
        firstData.setVideo_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/POWER_1_PREPARE_EARLY_V2.mp4");

        TrainCenterData secondData = new TrainCenterData();
        secondData.setTopicString("power");
        secondData.setUnique_hashString("6661084d8cc7ce6b3db38b222c6b8c1e");
        secondData.setVideo_img_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/POWER_2_CONTACT_POINT_V2.jpg");
        secondData.setVideo_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/POWER_2_CONTACT_POINT_V2.mp4");

        videos.add(proVideos);
        videos.add(firstData);
        videos.add(secondData);
        return videos;
    }
}
