/*
 * Empty interface; ReportPresenter implements it without gaining any methods.
 */
package com.ixbetia.golfsense.ui.report;

public interface ReportContract {
}
