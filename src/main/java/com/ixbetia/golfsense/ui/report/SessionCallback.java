/*
 * Callback pair: show a session's data, and report progress for a session id.
 */
package com.ixbetia.golfsense.ui.report;

import com.ixbetia.golfsense.data.models.ZGSessionData;

public interface SessionCallback {
    void showSession(ZGSessionData sessionData);
    void updateSessionProgress(long sessionId, int progress);
}
