/*
 * Supplies the intensity report with its training videos. Each call builds a new list of three
 * TrainCenterData: a pro video tagged pro_videos, then two clips tagged intensity. Apart from what
 * it inherits, getVideos is the only method it adds.
 */
package com.ixbetia.golfsense.ui.presenters;

import com.ixbetia.golfsense.data.models.TrainCenterData;
import com.ixbetia.golfsense.ui.report.IntensityPresenter;

import java.util.ArrayList;
import java.util.List;

public class IntensityPresenterImpl extends SessionReportPresenter implements IntensityPresenter {

    @Override
    public List getVideos() {
        // Each entry takes its topic, hash string, thumbnail URL and video URL from literals here,
        // so a video change means editing these strings.
        List<TrainCenterData> videos = new ArrayList<>();
        TrainCenterData proVideos = new TrainCenterData();
        proVideos.setTopicString("pro_videos");
        proVideos.setUnique_hashString("9c8bcd1f29c8d6a45884deabc3a8b55b");
        proVideos.setVideo_img_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/PRO_TENNIS_MILOS_2015_INTENSITY_VIDEO_V3.jpg");
        proVideos.setVideo_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/PRO_TENNIS_MILOS_2015_INTENSITY_VIDEO_V3.mp4");
        TrainCenterData firstData = new TrainCenterData();
        firstData.setTopicString("intensity");
        firstData.setUnique_hashString("2e9b578ac32eaac1c753dad548de8efc");
        firstData.setVideo_img_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/INTENSITY_1_KEEP_DANCING_V2.jpg");
        firstData.setVideo_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/INTENSITY_1_KEEP_DANCING_V2.mp4");

        TrainCenterData secondData = new TrainCenterData();
        secondData.setTopicString("intensity");
        secondData.setUnique_hashString("64bda4f439a9aaa69a494e3e01ff867a");
        secondData.setVideo_img_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/INTENSITY_2_VOLLEY_OVERHEAD_V2.jpg");
        secondData.setVideo_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/INTENSITY_2_VOLLEY_OVERHEAD_V2.mp4");

        // The add order fixes the pro video at index 0, matching the consistency and power
        // presenters, with the two intensity clips after it.
        videos.add(proVideos);
        videos.add(firstData);
        videos.add(secondData);
        return videos;
    }
}
