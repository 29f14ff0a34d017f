/*
 * Contract with one no-argument method, refresh, callable on any implementer.
 */
package com.ixbetia.golfsense.ui.report;

public interface Refreshable {
    void refresh();
}
