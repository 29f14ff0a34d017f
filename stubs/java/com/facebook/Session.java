/*
 * Stand-in for the Facebook Android SDK 3.x com.facebook.Session. Facebook sign-in is an outside
 * sign-in service that cannot be reached here, so no session ever opens: opening the active
 * session makes it active and reports the login as cancelled to the callback (state
 * CLOSED_LOGIN_FAILED with a FacebookOperationCanceledException), the way the SDK reports a login
 * the user backed out of. There is never an access token.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class Session {

    /**
     * Receives every change of a session's state.
     */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session activeSession;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SessionState state = SessionState.CREATED;

    /**
     * Returns the session made active by the last openActiveSession, or null before the first.
     */
    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * Makes a new session active and tries to open it for reading with the given permissions. The
     * sign-in service is not available, so the attempt ends as a cancelled login, reported to the
     * callback on the main thread as the SDK does.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, List permissions,
                                            final StatusCallback callback) {
        final Session session = new Session();
        activeSession = session;
        session.state = SessionState.CLOSED_LOGIN_FAILED;
        session.handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.call(session, SessionState.CLOSED_LOGIN_FAILED,
                            new FacebookOperationCanceledException("Log in attempt aborted."));
                }
            }
        });
        return null;
    }

    /**
     * Closes the session and forgets its token; a closed session stays closed.
     */
    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
    }

    /**
     * The token of an opened session; no session opens here, so there is none.
     */
    public String getAccessToken() {
        return null;
    }

    /**
     * Hands the result of the login activity to the session. No login activity is ever started
     * here, so no result belongs to it.
     */
    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
