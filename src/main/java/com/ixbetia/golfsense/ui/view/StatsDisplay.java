/*
 * Declares what a stats screen provides: hide progress, show a list for a period, show stats, or
 * show an error message.
 */
package com.ixbetia.golfsense.ui.view;

import com.ixbetia.golfsense.data.models.StatsData;

import java.util.List;

public interface StatsDisplay {

	void dismissProgress();

	public void showList(List listData, int period);

	public void showStats(StatsData data);

	public void showError(String message);

}
