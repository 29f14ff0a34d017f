/*
 * Declares a one-method callback that receives a loaded session report's data.
 */
package com.ixbetia.golfsense.ui.view;

import com.ixbetia.golfsense.data.models.ZgSessionReportData;

public interface SessionReportCallback {
    void onReportLoaded(ZgSessionReportData data);
}
