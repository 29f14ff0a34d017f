/*
 * Keeps the ScoreColors view passed to its constructor; ReportContract declares nothing to
 * implement.
 */
package com.ixbetia.golfsense.ui.presenters;

import com.ixbetia.golfsense.ui.report.ReportContract;
import com.ixbetia.golfsense.ui.view.ScoreColors;

public class ReportPresenter implements ReportContract{

    private ScoreColors view;

    public ReportPresenter(ScoreColors view) {
        this.view = view;
    }
}
