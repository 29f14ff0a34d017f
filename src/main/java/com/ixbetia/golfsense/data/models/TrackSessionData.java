/*
 * Computes, for the current user and one swing group, what percentage of that group's swings falls
 * into each of three categories, and which category is largest and which smallest.
 * initTrackPlayData runs four swing queries through DatabaseManager, turns each category count
 * into a rounded percentage of the group total, forces a nonzero category to show at least 1, then
 * shifts the rounding remainder onto the largest share so the three add up to 100. The percentages
 * and total go into the returned instance, while max_code and min_code are static and so are
 * shared by all instances and overwritten by each run.
 */
package com.ixbetia.golfsense.data.models;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;

import java.util.List;

public class TrackSessionData {

	/**
	 * Category codes 1, 2 and 3; each MIN equals its MAX, and initTrackPlayData stores only the
	 * MIN values into max_code and min_code.
	 */
	public static final int SERVE_MIN = 1;
	public static final int SERVE_MAX = 1;
	public static final int FOREHAND_MIN = 2;
	public static final int FOREHAND_MAX = 2;
	public static final int BACKHAND_MIN = 3;
	public static final int BACKHAND_MAX = 3;

	private int session_size;

	private double server_scale;

	private double forehand_scale;

	private double backhand_scale;

	/**
	 * Static, so every instance reports the result of the most recent initTrackPlayData run; runs
	 * with groupID ≤ 0 or no swings leave the previous values in place.
	 */
	private static int max_code = 0, min_code = 0;

	public int getSession_size() {
		return session_size;
	}

	public void setSession_size(int session_size) {
		this.session_size = session_size;
	}

	public double getServer_scale() {
		return server_scale;
	}

	public void setServer_scale(double server_scale) {
		this.server_scale = server_scale;
	}

	public double getForehand_scale() {
		return forehand_scale;
	}

	public void setForehand_scale(double forehand_scale) {
		this.forehand_scale = forehand_scale;
	}

	public double getBackhand_scale() {
		return backhand_scale;
	}

	public void setBackhand_scale(double backhand_scale) {
		this.backhand_scale = backhand_scale;
	}

	public int getMax_code() {
		return max_code;
	}

	public int getMin_code() {
		return min_code;
	}

	/**
	 * Computes the serve, forehand and backhand percentages of the current
	 * user's swings in the given group.
	 * 
	 * @param groupID
	 * @return
	 */
	public static TrackSessionData initTrackPlayData(long groupID) {

		// Stays all zero when groupID is not positive or the group has no swings.
		TrackSessionData data = new TrackSessionData();

		if (groupID > 0) {
			// The denominator: every swing of the current user in this group, with no sort order.
			List swingList = DatabaseManager.getInstance()
					.querySwings(
							"user_id=?  AND group_id=? ",
							new String[] {
									String.valueOf(GlobalState.getInstance()
											.getCurrentUser().get__id()),
									String.valueOf(groupID) }, null);
			String selection = "user_id=?  AND group_id=? "
					+ " AND " + "swing_type"
					+ "=? ";
			// Swings whose swing_type is 3, whatever their side; this count becomes server_scale.
			List backList = DatabaseManager
					.getInstance()
					.querySwings(
							selection,
							new String[] {
									String.valueOf(GlobalState.getInstance()
											.getCurrentUser().get__id()),
									String.valueOf(groupID),
									String.valueOf(3) },
							null);

			// 正拍数据
			String selection_fore = "user_id=?  AND group_id=? "
					+ " AND " + "swing_side"
					+ "=? "
					+ " AND " + "swing_type"
					+ "!=? "
					+ " AND " + "swing_type"
					+ "!=? ";
			// Side 0 with types 3 and 4 excluded; this count becomes forehand_scale.
			List foreList = DatabaseManager
					.getInstance()
					.querySwings(
							selection_fore,
							new String[] {
									String.valueOf(GlobalState.getInstance()
											.getCurrentUser().get__id()),
									String.valueOf(groupID),
									String.valueOf(0),
									String.valueOf(3),
									String.valueOf(4)}, null); // 正拍

			// Same filter as the side-0 query but with swing_side 1; this count becomes
			// backhand_scale.
			String selection_serve = "user_id=?  AND group_id=? "
					+ " AND " + "swing_side"
					+ "=? "
					+ " AND " + "swing_type"
					+ "!=? "
					+ " AND " + "swing_type"
					+ "!=? ";
			List serList = DatabaseManager
					.getInstance()
					.querySwings(
							selection_serve,
							new String[] {
									String.valueOf(GlobalState.getInstance()
											.getCurrentUser().get__id()),
									String.valueOf(groupID),
									String.valueOf(1),
									String.valueOf(3),
									String.valueOf(4) }, null);

			// Guards the divisions below against a zero total.
			if (swingList != null && swingList.size() > 0) {

				double server_scale = 0, forehand_scale = 0, backhand_scale = 0;

				if (backList != null) {
					// Rounded whole-number percentage, e.g. 1 of 3 swings gives 33.333… and rounds
					// to 33.
					server_scale = Math.round(backList.size() * 100.0
							/ swingList.size());
				}
				if (foreList != null) {
					forehand_scale = Math.round(foreList.size() * 100.0
							/ swingList.size());
				}
				if (serList != null) {
					backhand_scale = Math.round(serList.size() * 100.0
							/ swingList.size());
				}

				// A category that has swings but rounds below 1 is raised to 1, e.g. 1 of 300
				// swings gives 0.33, which rounds to 0 and becomes 1.
				if (backList != null && backList.size() > 0 && server_scale < 1) {
					server_scale = 1;
				}
				if (foreList != null && foreList.size() > 0 && forehand_scale < 1) {
					forehand_scale = 1;
				}
				if (serList != null && serList.size() > 0 && backhand_scale < 1) {
					backhand_scale = 1;
				}

				// The excess over 100 is subtracted from the largest share, first in serve,
				// forehand, backhand order on ties; e.g. 1, 1, 1 of 3 give 33 each, total is -1
				// and server_scale becomes 34, and swings outside the three filters leave a gap
				// that the largest share also absorbs.
				double total = server_scale + forehand_scale + backhand_scale - 100;

				if (server_scale >= forehand_scale
						&& server_scale >= backhand_scale) {
					server_scale -= total;

				} else if (forehand_scale >= server_scale
						&& forehand_scale >= backhand_scale) {
					forehand_scale -= total;
				} else if (backhand_scale >= server_scale
						&& backhand_scale >= forehand_scale) {
					backhand_scale -= total;
				}

				double max = Math.max(Math.max(server_scale, forehand_scale),
						backhand_scale);
				double min = Math.min(Math.min(server_scale, forehand_scale),
						backhand_scale);

				// The comparisons use the adjusted values, and ties resolve in serve, forehand,
				// backhand order for both max_code and min_code.
				if (max == server_scale) {
					max_code = TrackSessionData.SERVE_MIN;
				} else if (max == forehand_scale) {
					max_code = TrackSessionData.FOREHAND_MIN;
				} else if (max == backhand_scale) {
					max_code = TrackSessionData.BACKHAND_MIN;
				}

				if (min == server_scale) {
					min_code = TrackSessionData.SERVE_MIN;
				} else if (min == forehand_scale) {
					min_code = TrackSessionData.FOREHAND_MIN;
				} else if (min == backhand_scale) {
					min_code = TrackSessionData.BACKHAND_MIN;
				}

				data.setSession_size(swingList.size());
				data.setServer_scale(server_scale);
				data.setBackhand_scale(backhand_scale);
				data.setForehand_scale(forehand_scale);
			}

		}
		return data;
	}

}
