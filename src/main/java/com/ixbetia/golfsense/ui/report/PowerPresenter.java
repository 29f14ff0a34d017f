/*
 * Power report contract: per-shot power rows from a session report, videos, and ScoreCalculator
 * methods.
 */
package com.ixbetia.golfsense.ui.report;

import com.ixbetia.golfsense.data.models.ZgSessionReportData;

import java.util.List;

public interface PowerPresenter extends ScoreCalculator{

    List getPowerItems(ZgSessionReportData sessionReportData);
    List getVideos();
}
