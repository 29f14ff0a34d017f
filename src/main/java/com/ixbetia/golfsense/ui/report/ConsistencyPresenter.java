/*
 * Consistency report contract: shot rows from a session report, videos, plus inherited
 * ScoreCalculator methods.
 */
package com.ixbetia.golfsense.ui.report;

import com.ixbetia.golfsense.data.models.ZgSessionReportData;

import java.util.List;

public interface ConsistencyPresenter extends ScoreCalculator {
    List getConsistencyItems(ZgSessionReportData sessionReportData);
    List getVideos();
}
