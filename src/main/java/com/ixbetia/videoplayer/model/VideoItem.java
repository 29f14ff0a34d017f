package com.ixbetia.videoplayer.model;

import java.io.Serializable;
import java.util.List;

/**
 * One video handed to VideoPlayerActivity in the EXTRA_VIDEO_LIST extra: its title, the address
 * it streams from, the key its cached copy and subtitles are filed under, and its subtitle cues.
 * Callers name the same values differently, so several setters fill one field.
 */
public class VideoItem implements Serializable {

    private String title;
    private String url;
    private String cacheKey;
    private List subtitles;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrl(String url) {
        setUrl(url);
    }

    /**
     * The video's unique hash, checksum or asset folder name; the player looks up its cached file
     * by it.
     */
    public String getCacheKey() {
        return cacheKey;
    }

    public void setUniqueHash(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setHash(String cacheKey) {
        setUniqueHash(cacheKey);
    }

    public void setChecksum(String cacheKey) {
        setUniqueHash(cacheKey);
    }

    public void setAssetFolder(String cacheKey) {
        setUniqueHash(cacheKey);
    }

    /**
     * SubtitleCue items sorted by start time, or null when the video has none.
     */
    public List getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List subtitles) {
        this.subtitles = subtitles;
    }

    public void setSubtitle(List subtitles) {
        setSubtitles(subtitles);
    }
}
