/*
 * Plain holder for one feedback entry: an id, the feedback text and an integer rating.
 */
package com.ixbetia.golfsense.data.models;

public class FeedBackBean {
	public long id;
	public String feedback;
	public int rating;
}
