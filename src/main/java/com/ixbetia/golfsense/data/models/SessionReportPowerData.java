/*
 * Holds one row of a session report's power figures: swing side and type, average and maximum
 * speed, spin and an average speed score. Values arrive through the constructor and can be changed
 * through setters; nothing is computed here.
 */
package com.ixbetia.golfsense.data.models;

public class SessionReportPowerData {

	/**
	 * SERVES, FOREHANDS and BACKHANDS share the values 1 to 3 with FLAT, TOPSPIN and SLICE, so a
	 * number's meaning depends on which field holds it.
	 */
	public static final int SERVES = 1;
	public static final int FOREHANDS = 2;
	public static final int BACKHANDS = 3;
	public static final int FLAT = 1;
	public static final int TOPSPIN = 2;
	public static final int SLICE = 3;

	/**
	 * The constructor does not set this; it stays 0 until setUser_id is called.
	 */
	private int user_id;
	private int side;
	private int type;
	private double average_speed;
	private double max_speed;
	private int spin;
	private double avg_speed_score;

	public SessionReportPowerData(int side, int type, double average_speed,
			double max_speed, int spin, double avg_speed_score) {
		this.side = side;
		this.type = type;
		this.average_speed = average_speed;
		this.max_speed = max_speed;
		this.spin = spin;
		this.avg_speed_score = avg_speed_score;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getSide() {
		return side;
	}

	public void setSide(int side) {
		this.side = side;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getAverage_speed() {
		return average_speed;
	}

	public void setAverage_speed(double average_speed) {
		this.average_speed = average_speed;
	}

	public double getMax_speed() {
		return max_speed;
	}

	public void setMax_speed(double max_speed) {
		this.max_speed = max_speed;
	}

	public int getSpin() {
		return spin;
	}

	public void setSpin(int spin) {
		this.spin = spin;
	}

	public double getAvg_speed_score() {
		return avg_speed_score;
	}

	public void setAvg_speed_score(double avg_speed_score) {
		this.avg_speed_score = avg_speed_score;
	}

}
