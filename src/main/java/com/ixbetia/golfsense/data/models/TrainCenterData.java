/*
 * Holds the details of one training video as a plain bean: topic, title, alternate title, starring
 * text, a unique hash, the video and image URLs, an index code and a watch count. Every field is
 * read and written only through its getter and setter, with no checks, so strings stay null and
 * the two ints stay 0 until something sets them.
 */
package com.ixbetia.golfsense.data.models;

public class TrainCenterData {

	private String topicString;

	private int index_code;

	private String starringString;

	private String unique_hashString;

	private String video_url;

	private String video_img_url;

	private String titleString;

	/**
	 * Starts at 0 and changes only through setWatched_times; nothing in this class increments it.
	 */
	private int watched_times;

	private String alternate_title;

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

	public int getWatched_times() {
		return watched_times;
	}

	public void setWatched_times(int watched_times) {
		this.watched_times = watched_times;
	}

	public int getIndex_code() {
		return index_code;
	}

	public void setIndex_code(int index_code) {
		this.index_code = index_code;
	}

	public String getAlternate_title() {
		return alternate_title;
	}

	public void setAlternate_title(String alternate_title) {
		this.alternate_title = alternate_title;
	}

}
