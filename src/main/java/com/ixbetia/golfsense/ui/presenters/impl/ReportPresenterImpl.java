package com.ixbetia.golfsense.ui.presenters.impl;

import com.ixbetia.golfsense.ui.presenters.ReportPresenter;
import com.ixbetia.golfsense.ui.view.ScoreColors;

/**
 * The home screen's report presenter: a ReportPresenter holding the activity as its view.
 */
public class ReportPresenterImpl extends ReportPresenter {

    public ReportPresenterImpl(ScoreColors view) {
        super(view);
    }
}
