package com.ixbetia.golfsense.ui.presenters.impl;

import android.content.Context;

import com.ixbetia.golfsense.ui.presenters.RacquetDataProvider;
import com.ixbetia.golfsense.ui.view.SessionReportListener;

/**
 * The racquet presenter under the name MyRacketFragment creates it by; all work is done by
 * RacquetDataProvider.
 */
public class RacquetDataProviderImpl extends RacquetDataProvider {

    public RacquetDataProviderImpl(SessionReportListener view, Context context) {
        super(view, context);
    }
}
