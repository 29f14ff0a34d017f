package com.ixbetia.videoplayer.model;

import com.ixbetia.videoplayer.util.TimeFormatter;

import java.io.Serializable;

/**
 * One timed subtitle line read from a subtitle file: its begin and end times as written there
 * (for example "00:01:02.500"), its text and the style it was given. Cues sort by begin time.
 */
public class SubtitleCue implements Serializable, Comparable<SubtitleCue> {

    private String beginTime;
    private String endTime;
    private String fontSize;
    private String styleId;
    private String text;

    public String getStartTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int compareTo(SubtitleCue other) {
        return Integer.compare(TimeFormatter.parseTime(beginTime), TimeFormatter.parseTime(other.beginTime));
    }
}
