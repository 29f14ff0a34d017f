/*
 * Supplies the consistency report with its data. getConsistencyItems unpacks one
 * ZgSessionReportData into seven ConfistencyData rows, and getVideos returns a fixed list of three
 * training videos. Neither method keeps state; each call builds new lists. The side and type codes
 * match the ones PowerPresenterImpl uses for its power rows, so both reports group shots the same
 * way.
 */
package com.ixbetia.golfsense.ui.presenters;

import com.ixbetia.golfsense.data.models.ConfistencyData;
import com.ixbetia.golfsense.data.models.TrainCenterData;
import com.ixbetia.golfsense.data.models.ZgSessionReportData;
import com.ixbetia.golfsense.ui.report.ConsistencyPresenter;

import java.util.ArrayList;
import java.util.List;

public class ConsistencyPresenterImpl extends SessionReportPresenter implements ConsistencyPresenter {

    @Override
    public List getConsistencyItems(ZgSessionReportData reportData) {
        // Each row gets a side, a type, then the matching scale, size, score and JSON-array
        // getters, plus the report's gender, which is the same on every row.
        List<ConfistencyData> reportDataList = new ArrayList<>();
        // Row order is fixed: side 1 with type 0, then side 2 with types 1 to 3, then side 3 with
        // types 1 to 3, which keeps equal sides adjacent for grouping by side.
        reportDataList.add(new ConfistencyData(1, 0,
                reportData.getConsistency_serve_scale(), reportData.getServe_size(),
                reportData.getConsistency_serve_score(), reportData.getServe_jsonArray(), reportData.getGender()));

        reportDataList.add(new ConfistencyData(2, 1,
                reportData.getConsistency_forehand_flat_scale(), reportData.getForehand_flat_size(),
                reportData.getConsistency_forehand_flat_score(), reportData.getForehand_flat_jsonArray(), reportData.getGender()));

        reportDataList.add(new ConfistencyData(2, 2,
                reportData.getConsistency_forehand_topspin_scale(), reportData.getForehand_topspin_size(),
                reportData.getConsistency_forehand_topspin_score(), reportData.getForehand_topspin_jsonArray(), reportData.getGender()));

        reportDataList.add(new ConfistencyData(2, 3,
                reportData.getConsistency_forehand_slice_scale(), reportData.getForehand_slice_size(),
                reportData.getConsistency_forehand_slice_score(), reportData.getForehand_slice_jsonArray(), reportData.getGender()));

        reportDataList.add(new ConfistencyData(3, 1,
                reportData.getConsistency_backhand_flat_scale(), reportData.getBackhand_flat_size(),
                reportData.getConsistency_backhand_flat_score(), reportData.getBackhand_flat_jsonArray(), reportData.getGender()));

        reportDataList.add(new ConfistencyData(3, 2,
                reportData.getConsistency_backhand_topspin_scale(), reportData.getBackhand_topspin_size(),
                reportData.getConsistency_backhand_topspin_score(), reportData.getBackhand_topspin_jsonArray(), reportData.getGender()));

        reportDataList.add(new ConfistencyData(3, 3,
                reportData.getConsistency_backhand_slice_scale(), reportData.getBackhand_slice_size(),
                reportData.getConsistency_backhand_slice_score(), reportData.getBackhand_slice_jsonArray(), reportData.getGender()));

        return reportDataList;
    }

    /**
     * Each entry carries a topic, a hash string, a thumbnail URL and a video URL written in here
     * as literals, so changing a video means editing these strings.
     */
    @Override
    public List getVideos() {
        List<TrainCenterData> videos = new ArrayList<>();
        // A new TrainCenterData is built for each entry on every call, so a caller can change the
        // returned objects without affecting later calls.
        TrainCenterData proVideos = new TrainCenterData();
        proVideos.setTopicString("pro_videos");
        proVideos.setUnique_hashString("1fe593048c4daeb6aee1f84c71f58a45");
        proVideos.setVideo_img_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/PRO_TENNIS_MILOS_2015_CONSISTENCY_VIDEO_V3.jpg");
        proVideos.setVideo_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/PRO_TENNIS_MILOS_2015_CONSISTENCY_VIDEO_V3.mp4");
        TrainCenterData firstData = new TrainCenterData();
        firstData.setTopicString("consistency");
        firstData.setUnique_hashString("5900c0af8050dd9d0d3605320374f789");
        firstData.setVideo_img_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/CONSISTENCY_1_BETTER_CONTACT_V2.jpg");
        firstData.setVideo_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/CONSISTENCY_1_BETTER_CONTACT_V2.mp4");

        TrainCenterData secondData = new TrainCenterData();
        secondData.setTopicString("consistency");
        secondData.setUnique_hashString("2909adeb0d90269a9c9aa36041ec74b9");
        secondData.setVideo_img_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/CONSISTENCY_2_TACKING_BALL_V2.jpg");
        secondData.setVideo_url("http://cf3.assets.tennis-media.example/video-content/tennis/201504/CONSISTENCY_2_TACKING_BALL_V2.mp4");

        // Added in this order, so index 0 is the pro video tagged pro_videos and the two entries
        // tagged consistency follow.
        videos.add(proVideos);
        videos.add(firstData);
        videos.add(secondData);

        return videos;
    }


}
