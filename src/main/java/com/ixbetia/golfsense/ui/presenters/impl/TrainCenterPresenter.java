package com.ixbetia.golfsense.ui.presenters.impl;

import com.ixbetia.golfsense.data.models.TrainCenterData;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.report.ItemSource;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.VideoCatalog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Training-center list source. Every video of the catalogue read by VideoCatalog becomes one
 * TrainCenterData; its index_code is the position of its topic in the catalogue, so the rows come
 * out ordered by topic as the sticky headers need.
 */
public class TrainCenterPresenter implements ItemSource {
    private static final String TAG = TrainCenterPresenter.class.getSimpleName();

    private HomeActivity activity;

    public TrainCenterPresenter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public List getItems() {
        List<TrainCenterData> items = new ArrayList<TrainCenterData>();
        try {
            JSONArray topics = VideoCatalog.loadVideoJson();
            for (int i = 0; i < topics.length(); i++) {
                JSONObject topic = topics.getJSONObject(i);
                JSONArray videos = topic.getJSONArray("videos");
                for (int j = 0; j < videos.length(); j++) {
                    JSONObject video = videos.getJSONObject(j);
                    TrainCenterData data = new TrainCenterData();
                    data.setTopicString(topic.getString("topic"));
                    data.setIndex_code(i);
                    data.setTitleString(video.getString("title"));
                    data.setStarringString(video.getString("starring"));
                    data.setAlternate_title(video.optString("alternate_title"));
                    data.setUnique_hashString(video.getString("unique_hash"));
                    data.setVideo_url(toUrl(video.getString("video_url")));
                    data.setVideo_img_url(toUrl(video.getString("video_img_url")));
                    items.add(data);
                }
            }
        } catch (Exception e) {
            // An unreadable catalogue leaves the list with what was read so far.
            LogUtil.logInfo(TAG, "video catalogue not read: " + e);
        }
        return items;
    }

    /**
     * Catalogue names are relative to the backend host; full URLs are kept as they are.
     */
    private static String toUrl(String name) {
        return name.contains("://") ? name : NetworkConfig.BASE_URL + name;
    }
}
