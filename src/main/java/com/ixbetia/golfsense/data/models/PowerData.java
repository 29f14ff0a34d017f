/*
 * Builds power statistics for one user's swing group. It queries the swing table through
 * DatabaseManager and reduces each result list to a maximum, a mean and, for most categories, an
 * ordered array of powers. initPowerData is the only method that fills the object: it runs five
 * queries, each filtered by the group_id and user_id of the given swing and sorted by
 * client_created ascending, and writes the results through the setters. The other methods are
 * plain accessors over that state. A category with no matching rows keeps its defaults, 0 for
 * numbers and null for arrays.
 */
package com.ixbetia.golfsense.data.models;

import com.ixbetia.golfsense.data.logic.DatabaseManager;

import java.util.List;

public class PowerData {

	private double allShotsMaxPower;
	private double backMaxPower;
	private double foreMaxPower;
	private double serveMaxPower;
	private double smashMaxPower;

	private double allShotsAvgPower;
	private double backAvgPower;
	private double foreAvgPower;
	private double serveAvgPower;
	private double smashAvgPower;

	private double[] backHandsPowers;
	private double[] foreHandsPowers;
	private double[] servePowers;
	private double[] smashsPowers;
	private int allShotSize;

	/**
	 * Only the group and user ids of swingsBean are read. All five query results are needed before
	 * this returns, so each call costs five database reads.
	 */
	public static PowerData initPowerData(ZGSwingsBean swingsBean) {
		PowerData powerData = new PowerData();

		List<ZGSwingsBean> allShotsList = DatabaseManager
				.getInstance()
				.querySwings(
						"group_id=? "
								+ " and user_id=? ",
						new String[] {
								Long.toString(swingsBean.getGroup_id()),
								Long.toString(swingsBean.getUser_id()) },
						"client_created ASC ");
		// max, sum and swingAvg are reused by every category below, so each block resets them
		// first. Because max starts at 0, a category whose powers are all zero or negative reports
		// a maximum of 0.
		double max = 0;
		double sum = 0;
		double swingAvg = 0;
		// On an empty list the division is skipped, so the average never becomes NaN (0.0 / 0) and
		// the all-shots fields stay 0.
		if (allShotsList.size() > 0) {
			powerData.setAllShotSize(allShotsList.size());
			for (int i = 0; i < allShotsList.size(); i++) {
				ZGSwingsBean swing = allShotsList.get(i);
				if (swing.getPower() > max)
					max = swing.getPower();

				sum = sum + swing.getPower();

			}
			powerData.setAllShotsMaxPower(max);
			// Example: powers 40, 55 and 61 give max 61 and average 156 / 3 = 52.0.
			swingAvg = sum / allShotsList.size();
			powerData.setAllShotsAvgPower(swingAvg);

			powerData.setAllShotSize(allShotsList.size());

		}

		// Back-hand category: rows with swing_side 1 whose swing_type is neither 3 nor 4.
		List<ZGSwingsBean> backShotsList = DatabaseManager
				.getInstance()
				.querySwings(
						"group_id=? "
								+ " and user_id=? "
								+ " and swing_side=? "
								+ " and swing_type!=? "
								+ " and swing_type!=? ",
						new String[] {
								Long.toString(swingsBean.getGroup_id()),
								Long.toString(swingsBean.getUser_id()),
								Integer.toString(1),
								Integer.toString(3),
								Integer.toString(4) },
						"client_created ASC ");
		max = 0;
		sum = 0;
		swingAvg = 0;
		if (backShotsList.size() > 0) {
			// The array is sized to the query result and filled in client_created order, so index
			// 0 holds the oldest matching swing.
			double[] backPowers = new double[backShotsList.size()];
			for (int i = 0; i < backShotsList.size(); i++) {
				ZGSwingsBean swing = backShotsList.get(i);
				if (swing.getPower() > max)
					max = swing.getPower();
				sum = sum + swing.getPower();
				backPowers[i] = swing.getPower();

			}
			powerData.setBackHandsPowers(backPowers);
			powerData.setBackMaxPower(max);
			swingAvg = sum / backShotsList.size();

			powerData.setBackAvgPower(swingAvg);

		}

		// Fore-hand category: same filter as the back-hand one, but with swing_side 0.
		List<ZGSwingsBean> foreShotsList = DatabaseManager
				.getInstance()
				.querySwings(
						"group_id=? "
								+ " and user_id=? "
								+ " and swing_side=? "
								+ " and swing_type!=? "
								+ " and swing_type!=? ",
						new String[] {
								Long.toString(swingsBean.getGroup_id()),
								Long.toString(swingsBean.getUser_id()),
								Integer.toString(0),
								Integer.toString(3),
								Integer.toString(4) },
						"client_created ASC ");
		max = 0;
		sum = 0;
		swingAvg = 0;
		if (foreShotsList.size() > 0) {
			double[] forePowers = new double[foreShotsList.size()];
			for (int i = 0; i < foreShotsList.size(); i++) {
				ZGSwingsBean swing = foreShotsList.get(i);
				if (swing.getPower() > max)
					max = swing.getPower();
				sum = sum + swing.getPower();
				forePowers[i] = swing.getPower();

			}
			powerData.setForeHandsPowers(forePowers);
			powerData.setForeMaxPower(max);
			swingAvg = sum / foreShotsList.size();

			powerData.setForeAvgPower(swingAvg);

		}

		// Serve category: rows whose swing_type is 3, with no swing_side filter, so swings from
		// both sides are counted.
		List<ZGSwingsBean> serveShotsList = DatabaseManager
				.getInstance()
				.querySwings(
						"group_id=? "
								+ " and user_id=? "
								+ " and swing_type=? "
								+ " and swing_type!=? ",
						new String[] { Long.toString(swingsBean.getGroup_id()),
								Long.toString(swingsBean.getUser_id()),
								Integer.toString(3),
								Integer.toString(4) },
						"client_created ASC ");
		max = 0;
		sum = 0;
		swingAvg = 0;
		if (serveShotsList.size() > 0) {
			double[] servePowers = new double[serveShotsList.size()];
			for (int i = 0; i < serveShotsList.size(); i++) {
				ZGSwingsBean swing = serveShotsList.get(i);
				if (swing.getPower() > max)
					max = swing.getPower();
				sum = sum + swing.getPower();
				servePowers[i] = swing.getPower();

			}
			powerData.setServePowers(servePowers);
			powerData.setServeMaxPower(max);
			swingAvg = sum / serveShotsList.size();

			powerData.setServeAvgPower(swingAvg);

		}

		// Smash category: rows whose swing_type is 4, also counted over both sides.
		List<ZGSwingsBean> smashShotsList = DatabaseManager
				.getInstance()
				.querySwings(
						"group_id=? "
								+ " and user_id=? "
								+ " and swing_type!=? "
								+ " and swing_type=? ",
						new String[] { Long.toString(swingsBean.getGroup_id()),
								Long.toString(swingsBean.getUser_id()),
								Integer.toString(3),
								Integer.toString(4) },
						"client_created ASC ");
		max = 0;
		sum = 0;
		swingAvg = 0;
		if (smashShotsList.size() > 0) {
			double[] smashPowers = new double[smashShotsList.size()];
			for (int i = 0; i < smashShotsList.size(); i++) {
				ZGSwingsBean swing = smashShotsList.get(i);
				if (swing.getPower() > max)
					max = swing.getPower();
				sum = sum + swing.getPower();
				smashPowers[i] = swing.getPower();

			}
			powerData.setSmashsPowers(smashPowers);
			powerData.setSmashMaxPower(max);
			swingAvg = sum / smashShotsList.size();

			powerData.setSmashAvgPower(swingAvg);

		}

		return powerData;

	}

	/**
	 * Returns the stored array itself, not a copy, so changes the caller makes show up in this
	 * object. It is null when initPowerData found no back-hand rows.
	 */
	public double[] getBackHandsPowers() {
		return backHandsPowers;
	}

	public void setBackHandsPowers(double[] backHandsPowers) {
		this.backHandsPowers = backHandsPowers;
	}

	public double[] getForeHandsPowers() {
		return foreHandsPowers;
	}

	public void setForeHandsPowers(double[] foreHandsPowers) {
		this.foreHandsPowers = foreHandsPowers;
	}

	public double[] getServePowers() {
		return servePowers;
	}

	public void setServePowers(double[] servePowers) {
		this.servePowers = servePowers;
	}

	public double[] getSmashsPowers() {
		return smashsPowers;
	}

	public void setSmashsPowers(double[] smashsPowers) {
		this.smashsPowers = smashsPowers;
	}

	/**
	 * 0 when the user has no swings in the group, because the setter is then never called.
	 */
	public double getAllShotsMaxPower() {
		return allShotsMaxPower;
	}

	public void setAllShotsMaxPower(double allShotsMaxPower) {
		this.allShotsMaxPower = allShotsMaxPower;
	}

	public double getBackMaxPower() {
		return backMaxPower;
	}

	public void setBackMaxPower(double backMaxPower) {
		this.backMaxPower = backMaxPower;
	}

	public double getForeMaxPower() {
		return foreMaxPower;
	}

	public void setForeMaxPower(double foreMaxPower) {
		this.foreMaxPower = foreMaxPower;
	}

	public double getServeMaxPower() {
		return serveMaxPower;
	}

	public void setServeMaxPower(double serveMaxPower) {
		this.serveMaxPower = serveMaxPower;
	}

	public double getSmashMaxPower() {
		return smashMaxPower;
	}

	public void setSmashMaxPower(double smashMaxPower) {
		this.smashMaxPower = smashMaxPower;
	}

	public double getAllShotsAvgPower() {
		return allShotsAvgPower;
	}

	public void setAllShotsAvgPower(double allShotsAvgPower) {
		this.allShotsAvgPower = allShotsAvgPower;
	}

	public double getBackAvgPower() {
		return backAvgPower;
	}

	public void setBackAvgPower(double backAvgPower) {
		this.backAvgPower = backAvgPower;
	}

	public double getForeAvgPower() {
		return foreAvgPower;
	}

	public void setForeAvgPower(double foreAvgPower) {
		this.foreAvgPower = foreAvgPower;
	}

	public double getServeAvgPower() {
		return serveAvgPower;
	}

	public void setServeAvgPower(double serveAvgPower) {
		this.serveAvgPower = serveAvgPower;
	}

	public double getSmashAvgPower() {
		return smashAvgPower;
	}

	public void setSmashAvgPower(double smashAvgPower) {
		this.smashAvgPower = smashAvgPower;
	}

	/**
	 * Number of rows returned by the first, unfiltered query; 0 when there were none.
	 */
	public int getAllShotSize() {
		return allShotSize;
	}

	public void setAllShotSize(int allShotSize) {
		this.allShotSize = allShotSize;
	}
}
