/*
 * Holds eight values describing one item: sport type, index code, topic, title, starring text,
 * video and image URLs, and a unique hash. They sit in private fields behind matching getter and
 * setter pairs with no other logic.
 */
package com.ixbetia.golfsense.data.models;

public class ZeppAcademyData {

    /**
     * No constructor is declared, so a new instance has both int fields at 0 and every String
     * field null until its setter runs; nothing here checks the URLs or the hash.
     */
    private int sport_type;
    private int index_code;
    private String topicString;
    private String titleString;
    private String starringString;
    private String video_url;
    private String video_img_url;
    private String unique_hashString;

    public String getTopicString() {
        return topicString;
    }

    public void setTopicString(String topicString) {
        this.topicString = topicString;
    }

    public String getUnique_hashString() {
        return unique_hashString;
    }

    public void setUnique_hashString(String unique_hashString) {
        this.unique_hashString = unique_hashString;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_img_url() {
        return video_img_url;
    }

    public void setVideo_img_url(String video_img_url) {
        this.video_img_url = video_img_url;
    }

    public String getStarringString() {
        return starringString;
    }

    public void setStarringString(String starringString) {
        this.starringString = starringString;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public int getIndex_code() {
        return index_code;
    }

    public void setIndex_code(int index_code) {
        this.index_code = index_code;
    }

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }
}
