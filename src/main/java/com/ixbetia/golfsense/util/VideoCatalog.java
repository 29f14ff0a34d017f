/*
 * Loads the training-center video catalog once from a locale-specific JSON asset and caches it in
 * a static array. Topics and videos are looked up in that array to read the title, starring and
 * alternate-title fields. Every lookup passes through loadVideoJson, so the first call reads the
 * asset and later calls reuse the cache. The public getters return an empty string when no video
 * matches, but null when the matched field is empty.
 */
package com.ixbetia.golfsense.util;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class provides a set of methods used to load Video files and Video Json files.
 *
 */
public class VideoCatalog {
    static JSONArray videoJson = null;

    public static JSONArray loadVideoJson() throws IOException, JSONException {

        if(videoJson == null) {
            AssetManager am = AppContext.getAppContext().getResources().getAssets();
            // The asset name comes from trainingCenterLocale: locale zh gives
            // training_center/videos.zh.js. Because the array is cached, a later locale change
            // still serves the catalog loaded first.
            InputStream stream = am.open("training_center/videos." +AppContext.getAppContext().getString(R.string.trainingCenterLocale)+".js");
            // The file is read with a single read call into a buffer sized by available(), then
            // decoded with the platform default charset.
            int fileLen = stream.available();
            byte[] buffer = new byte[fileLen];
            stream.read(buffer);
            stream.close();

            String json = new String(buffer);
            videoJson = new JSONArray(json);
            LogUtil.logInfo("VideoJson", "json init success");
        }
        return videoJson;
    }

    static JSONObject findTopic(String topic) throws IOException, JSONException {
        loadVideoJson();
        JSONObject topicObj = null;

        // A linear scan returns the first entry whose topic equals the argument, or null. An entry
        // without a topic key makes getString throw JSONException.
        for (int i=0; i<videoJson.length(); ++i) {
            JSONObject tmp = videoJson.getJSONObject(i);
            if (tmp.getString("topic").equals(topic)) {
                topicObj = tmp;
                break;
            }
        }
        return topicObj;
    }

    static JSONObject findVideo(String topic, String uniqueHash) throws IOException, JSONException {
        JSONObject topicObj = findTopic(topic);
        JSONObject videoObj = null;

        if (topicObj != null) {
            JSONArray videoArray = topicObj.getJSONArray("videos");
            if (videoArray != null) {
                for (int i=0; i<videoArray.length(); ++i) {
                    JSONObject tmp = videoArray.getJSONObject(i);
                    // Matches unique_hash only within the chosen topic, so a hash stored under a
                    // different topic is not found.
                    if (tmp.getString("unique_hash").equals(uniqueHash)) {
                        videoObj = tmp;
                        break;
                    }
                }
            }
        }
        return videoObj;
    }

    public static String getVideoTitle(String topic, String uniqueHash)throws IOException, JSONException {
        JSONObject videoObj = findVideo(topic, uniqueHash);
        if (videoObj == null) {
            return "";
        } else {
            // getString throws JSONException when the title key is absent, rather than returning a
            // default.
            String title = videoObj.getString("title");
            if (TextUtils.isEmpty(title)) {
                title = null;
            }
            return title;
        }
    }

    public static String getVideoStarring(String topic, String uniqueHash)throws IOException, JSONException {
        JSONObject videoObj = findVideo(topic, uniqueHash);
        if (videoObj == null) {
            return "";
        } else {
            String starring = videoObj.getString("starring");
            if (TextUtils.isEmpty(starring)) {
                starring = null;
            }
            return starring;
        }

    }

    public static String getVideoAlternateTitle(String topic, String uniqueHash)throws IOException, JSONException {
        JSONObject videoObj = findVideo(topic, uniqueHash);
        if (videoObj == null) {
            return "";
        } else {
            String alternateTitle = videoObj.getString("alternate_title");
            if (TextUtils.isEmpty(alternateTitle)) {
                alternateTitle = null;
            }
            return alternateTitle;
        }

    }
}
